package game;

// "Thoát": leaves the farm for the city.
public final class ExitFarmAction implements Callback {
	ExitFarmAction(FarmScreen2 owner) {
	}

	public final void run() {
		FarmScreen2.exitFarm();
	}
}

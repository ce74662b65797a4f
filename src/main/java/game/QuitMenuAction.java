package game;

// "Thoát" of the city menu: asks first.
public final class QuitMenuAction implements Callback {
	private final CityScene owner;

	QuitMenuAction(CityScene owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.showExitConfirm();
	}
}

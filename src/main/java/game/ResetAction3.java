package game;

public final class ResetAction3 implements Callback {
    private ResetAction2 owner;

    ResetAction3(final ResetAction2 owner) {
		this.owner = owner;
	}

	public final void run() {
        (this.owner).target.popup.close();
        (this.owner).target.popup = null;
	}
}

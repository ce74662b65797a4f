package game;

public final class UpdateAction implements Callback {
    private ResetAction2 owner;

    UpdateAction(final ResetAction2 owner) {
		this.owner = owner;
	}

	public final void run() {
        (this.owner).target.select((this.owner).target.find((this.owner).target.selectedIndex));
	}
}

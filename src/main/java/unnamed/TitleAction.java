package unnamed;

// A face of the face menu: the face item TitleButton.FIRST_FACE + slot.
public final class TitleAction implements Action
{
	private final int slot;

	TitleAction(VillageScreen owner, int slot)
	{
		this.slot = slot;
	}

	public final void run()
	{
		// Slot 0 applies TitleButton.FIRST_FACE itself; slot 2 applies the face two past it.
		VillageScreen.applyFace(TitleButton.FIRST_FACE + slot);
	}
}

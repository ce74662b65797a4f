package unnamed;

// "Cảm xúc": the faces one can pull.
public final class EmotionsMenuAction implements Action
{
	private final VillageScreen owner;

	EmotionsMenuAction(VillageScreen owner)
	{
		this.owner = owner;
	}

	/**
	 * Hands the key to the owner screen, which shows its title menu.
	 */
	public final void run()
	{
		owner.openTitleMenu();
	}
}

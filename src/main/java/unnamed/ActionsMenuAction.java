package unnamed;

// "Hành động": jump, lie down, sit, kneel.
public final class ActionsMenuAction implements Action
{
	private final VillageScreen owner;

	ActionsMenuAction(VillageScreen owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		// The skill menu belongs to the owning VillageScreen, not to this action.
		owner.openSkillMenu();
	}
}

package unnamed;

// An entry of the action menu (Strings.menuLabels): states 10 (jump) to 13.
public final class SkillAction implements Action
{
	private final int index;

	SkillAction(VillageScreen owner, int index)
	{
		this.index = index;
	}

	public final void run()
	{
		VillageScreen.changeState((byte) (10 + index));
	}
}

package unnamed;

// Visits the farm of the friend chosen in the friend list.
public final class VisitAction implements Action
{
    VisitAction(Farm farm)
    {
    }

    public final void run()
    {
        Unit friend = FriendScreen.getByIndex(FriendScreen.getInstance().selectedIndex);
        if (friend != null)
        {
            // another farm's animals: none shown, so that PacketRouter makes new ones (it keeps those shown when their number is the same)
            for (int i = 0; i < Farm.animals.size(); ++i)
            {
                GameMap.mobs.removeElement(Farm.animals.elementAt(i));
            }
            Farm.animals.removeAllElements();
            Monster.leftCount = Monster.rightCount = 0;
            Monster.spawnCount = PlantTask.progress = HarvestTask.progress = HarvestTask.cooldown = 0;
            Farm.visit(friend.id);
        }
    }
}

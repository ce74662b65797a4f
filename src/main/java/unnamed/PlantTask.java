package unnamed;

import main.GameMidlet;
import main.GameView;

// The farm's dog (kind 53): progress counts the dogs (the kennel at spot shows when there are any). On a
// friend's farm, once the visitor has stolen, the dog runs after them; when it catches them, what they stole
// is lost and they are sent out (ResumeAction).
public final class PlantTask extends Entity
{
    public static int progress;
    public static Point spot;
    private boolean caught;

    static
    {
        Static.regClass(43);
        cinitclone();
    }

    public static void cinitclone()
    {
        progress = 0;
    }

    public PlantTask(int index)
    {
        // The start point is x = 360 + 4*randomInt(10), y = 130 + 4*randomInt(6), which puts it on
        // a 4-px grid.
        super(360 + (MathUtil.randomInt(10) << 2), 130 + (MathUtil.randomInt(6) << 2), index, (byte) 53);
        // Every dog built adds one. Only clears() and cinitclone() set the count back to 0.
        ++progress;
    }

    public final void chooseTarget()
    {
        // The dog chases only while the player is stealing on someone else's farm. The target is
        // taken from the player's current position on every call.
        if (Farm.stealing && Farm.ownerId != GameMidlet.player.id)
        {
            speed = 2;
            moveTo(new Point(GameMidlet.player.x, GameMidlet.player.y));
            return;
        }
        super.chooseTarget();
    }

    // Eats at its bowl once it has been filled (FeedAction).
    public final void checkActivation()
    {
        // Feeder slot 3 is the dog's bowl. hungry is cleared first, so the dog is fed once per
        // filling.
        if (hungry && Entity.feederFilled[3])
        {
            hungry = false;
            Farm.feedAnimal(3, slot);
        }
    }

    public final void update()
    {
        super.update();
        // caught makes the chase end only once per dog, and the message shows at a distance under
        // 20.
        if (Farm.stealing && !caught && Farm.ownerId != GameMidlet.player.id
                && MathUtil.distance(x, y, GameMidlet.player.x, GameMidlet.player.y) < 20)
        {
            caught = true;
            GameView.showOk("B\u1ea1n \u0111\u00e3 b\u1ecb b\u1eaft trong l\u00fac \u0111ang \u0103n tr\u1ed9m.", new ResumeAction(this));
        }
    }

    public static void clears()
    {
        progress = 0;
        spot = null;
    }
}

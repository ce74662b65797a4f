/*
 * Action that calls Farm.leaveCaught; the constructor ignores its argument.
 */
package unnamed;

public final class ResumeAction implements Action
{
    ResumeAction(PlantTask dog)
    {

    }

    public final void run()
    {
        Farm.getInstance().leaveCaught();
    }
}

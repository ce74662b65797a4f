/*
 * Stores a farm, a tool code and a plot when built, and hands all three unchanged to Farm.useTool
 * when run.
 */
package unnamed;

// Tills (0, 2 once confirmed) or waters (1) a plot.
public final class ToolAction implements Action
{
    private final Farm farm;
    private final int code;
    private final PlotData plot;

    ToolAction(Farm farm, int code, PlotData plot)
    {
        this.farm = farm;
        this.code = code;
        this.plot = plot;
    }

    public final void run()
    {
        farm.useTool(code, plot);
    }
}

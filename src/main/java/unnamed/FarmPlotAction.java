/*
 * Action that, when run, asks the farm to buy item code + 101 with a fixed argument of 2.
 */
package unnamed;

public final class FarmPlotAction implements Action {
    private Farm farm;
    private final int code;

    FarmPlotAction(Farm farm, int code) {
        this.farm = farm;
        this.code = code;
    }

    public final void run() {
        Farm.buyItemFrom(farm, this.code + 101, 2);
    }
}

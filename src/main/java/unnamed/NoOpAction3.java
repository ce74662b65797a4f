/*
 * Action whose run does nothing; the farm argument is not kept.
 */
package unnamed;

public final class NoOpAction3 implements Action {

    NoOpAction3(Farm farm) {
    }

    public final void run() {
    }
}

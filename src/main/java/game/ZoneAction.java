package game;

import game.main.GameCanvas;

// A zone of the zone list: joins it in the current area.
public final class ZoneAction implements Callback {
	private final int zone;

	ZoneAction(FilterManager owner, int zone) {
		this.zone = zone;
	}

	public final void run() {
		// The home screen is shown before the join request for the zone goes out.
		GameCanvas.showHome();
		EventBus.getInstance().joinMap(SocialScreen.areaId, zone);
	}
}

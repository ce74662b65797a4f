package game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

// A farm plot (FarmScreen2's plots, drawn among LevelMap.effects): the crop in it (-1: none), its age in seconds,
// what has been taken from it (100: harvested), its manure, whether it is dry or has bugs or weeds, and the tile
// and growth stage FarmScreen2 gives it (0-5 growing, 5 ripe, 6 withered).
public final class Task extends MapObject {
	public int cropId = -1;
	public int age;
	public int takenAmount;
	public int fertilizer;
	public boolean needsWater;
	public boolean hasBugs;
	public boolean hasWeeds;
	public int col;
	public int row;
	public int stage;
	public byte tileId;

	public void paint(Graphics g) {
		// Draws nothing for an empty plot or an unknown crop id, or for a plot more than 12 px
		// outside the view on either side.
		if (cropId < 0 || cropId >= World.crops.length || x + 12 < MapCamera.viewX || x - 12 > MapCamera.viewX + GameCanvas.screenWidth) {
			return;
		}
		SpriteFrame crop = World.getCrop(cropId);
		// Any stage past 6 draws the withered frame.
		int frame = stage > 6 ? 6 : stage;
		crop.drawSprite(g, frame, x, y, Graphics.BOTTOM | Graphics.HCENTER);
		// Withered crops get no water, weed or bug marks. The marks wait until the images are
		// loaded.
		if (stage < 6 && FarmScreen2.cropImages != null) {
			if (needsWater) {
				g.drawImage(FarmScreen2.cropImages[0], x - 6, y - 18, Graphics.HCENTER | Graphics.VCENTER);
			}
			if (hasWeeds) {
				g.drawImage(FarmScreen2.cropImages[1], x + 6, y - 4, Graphics.HCENTER | Graphics.VCENTER);
			}
			if (hasBugs) {
				// The bug frame switches every 4 ticks.
				FarmScreen2.wgSprite.drawFrame(GameCanvas.ticks / 4 % 2, x + 4, y - 16, 0, Graphics.HCENTER | Graphics.VCENTER, g);
			}
		}
	}
}

package game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

// The farm's data, sent in service 10 (FarmListener): the crops (56; a crop's id is its index), the supplies with
// their prices (56), the animals (56), and the frames (55) and images (54) the crops are drawn from.
// state: 0 the data is complete; 1 the versions (51) differ from the data held and new data is coming.
public final class World {
	/**
	 * 0 the data is complete; 1 the versions differ from the data held and new data is coming. The
	 * class comment says this too, so this line is optional.
	 */
	public static int state;
	public static SpriteFrame[] crops;
	public static ItemInfo[] supplies;
	public static Vector animalTemplates;
	public static SpriteFrame2[] regions;
	public static Image[] sheets;
	private static short[] versions;

	static {
		Static.regClass(5);
		cinitclone();
	}

	public static void cinitclone() {
		crops = new SpriteFrame[0];
		supplies = new ItemInfo[0];
		animalTemplates = new Vector();
		regions = new SpriteFrame2[0];
		sheets = new Image[0];
	}

	/**
	 * Leaves every array null, so the lookups below fail until cinitclone runs again.
	 */
	public static void clears() {
		state = 0;
		crops = null;
		supplies = null;
		animalTemplates = null;
		regions = null;
		sheets = null;
		versions = null;
	}

	// 51: the version of each part of the data
	public static void setVersions(short[] values) {
		state = 0;
		for (int i = 0; i < values.length; i++) {
			// A differing entry, a different count, or no versions held yet marks the data as
			// stale. An empty array leaves state at 0.
			if (versions == null || versions.length != values.length || versions[i] != values[i]) {
				state = 1;
			}
		}
		versions = values;
	}

	// 54: an image the frames are cut from
	public static void setSheet(int id, byte[] png) {
		// Grows to id + 1 and keeps the earlier images, so sheets can arrive in any order. Ids
		// that are skipped stay null.
		if (id >= sheets.length) {
			Image[] grown = new Image[id + 1];
			System.arraycopy(sheets, 0, grown, 0, sheets.length);
			sheets = grown;
		}
		sheets[id] = Image.createImage(png, 0, png.length);
	}

	public static SpriteFrame getCrop(int index) {
		return crops[index];
	}

	/**
	 * Matches the id field, not the index. Returns null when no crop has that id.
	 */
	public static SpriteFrame findCrop(int id) {
		for (int i = 0; i < crops.length; i++) {
			if (crops[i].id == id) {
				return crops[i];
			}
		}
		return null;
	}

	public static AnimalTemplate getAnimal(int type) {
		for (int i = 0; i < animalTemplates.size(); i++) {
			AnimalTemplate template = (AnimalTemplate) animalTemplates.elementAt(i);
			if (template.type == type) {
				return template;
			}
		}
		return null;
	}

	public static ItemInfo getShopItem(int id) {
		for (int i = 0; i < supplies.length; i++) {
			if (supplies[i].id == id) {
				return supplies[i];
			}
		}
		return null;
	}
}

package game;

import java.util.Vector;

// The tiles (Move offsets from its own tile) that a placed item of this type covers.
public final class ItemDef {
	public short typeId;
	public Vector footprint = new Vector();
}

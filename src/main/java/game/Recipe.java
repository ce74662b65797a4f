package game;

// An item whose frames animate it (the parts worn on an avatar, pets): frame ids and offsets per animation
// frame, the level needed to use it, and its tier (the gender of a body, the speed of a pet).
public final class Recipe extends Item {
	public short[] frameIds = new short[0];
	public short[] offsetX = new short[0];
	public short[] offsetY = new short[0];
	public byte tier;
}

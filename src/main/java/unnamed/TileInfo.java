package unnamed;

import java.util.Vector;

// A piece of house furniture of the item database (SpriteSheet.tiles): its name, xu and luong prices, the
// cells it covers next to its own, where it may stand and the frame it is drawn with.
public final class TileInfo {
    public short id;
    public String name;
    // Point offsets (in cells) of the other cells the piece covers.
    public Vector cells = new Vector();
    // Price in xu and in luong.
    public int xuPrice;
    public int luongPrice;
    // 2 = must stand against the wall.
    public byte placement;
    // Cell type of the covered cells: 1 = 38, 2 = 67, else 39 (walkable).
    public byte kind;
    public short frameIndex;
    public byte offsetX;
    public byte offsetY;
}

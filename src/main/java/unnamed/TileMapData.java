package unnamed;

import javax.microedition.lcdui.Image;

// The house tile sheet (message -73) and its id, cached in RMS "avatarTileMap".
public final class TileMapData {
    public short id;
    public Image image;
}

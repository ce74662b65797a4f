/*
 * Writes one byte record to MathUtil.saveBytes: the map width, the tile count and each tile as a
 * byte, then the piece count and each piece. Any exception is printed and save returns normally.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

// Keeps the house last shown in HouseEditor (width, tiles, furniture: the layout of -65) in RMS "avatarHome",
// after each change the server confirmed.
public final class SaveManager {

    public static void save() {
        Vector pieces = HouseEditor.getOwnedItems(HouseEditor.getInstance());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeByte(GameMap.mapWidth);
            out.writeShort(GameMap.mapTiles.length);
            for (int i = 0; i < GameMap.mapTiles.length; i++) {
                out.writeByte(GameMap.mapTiles[i]);
            }
            out.writeShort(pieces.size());
            for (int i = 0; i < pieces.size(); i++) {
                PieceSprite piece = (PieceSprite) pieces.elementAt(i);
                out.writeShort(piece.tileId);
                // Positions are kept in 24-pixel tile units, so x 72 is stored as column 3. Each
                // piece takes a short id and two bytes.
                out.writeByte(piece.x / 24);
                out.writeByte(piece.y / 24);
            }
            MathUtil.saveBytes("avatarHome", bytes.toByteArray());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

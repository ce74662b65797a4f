package unnamed;

import java.util.Vector;

import main.GameMidlet;
import main.GameView;

// Sender of the house messages, the emote and the data requests. Ids and
// layouts: stubs/src/stubs/Protocol.java; the house replies reach HomeMessageHandler.
public final class HouseCommandSender extends CommandSender
{
	private static HouseCommandSender instance;

	static
	{
		Static.regClass(68);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

	public static void clears()
	{
		instance = null;
	}

	/**
	 * Created on first use. clears drops it, so the next call makes a new one.
	 */
	public static HouseCommandSender getInstance()
	{
		if (instance == null)
		{
			instance = new HouseCommandSender();
		}
		return instance;
	}

	public final void requestStats()
	{
		begin((byte) -40);
		send();
	}

	// The player's state, or pose + 100; only sent in a map (state 9 or 11)
	public final void sendEmote(int mode)
	{
		if (GameMidlet.state == 9 || GameMidlet.state == 11)
		{
			begin((byte) 57);
			putInt(mode);
			send();
		}
	}

	// Buys a part in a shop: currency 1 xu, 2 luong
	public final void buyPart(int partId, int currency)
	{
		begin((byte) -24);
		putShort(partId);
		putByte(currency);
		send();
	}

	// The furniture names and prices
	public final void requestTilePrices()
	{
		begin((byte) -43);
		send();
	}

	public final void requestHouseTypes()
	{
		begin((byte) -44);
		send();
	}

	public final void buyHouse(int houseType)
	{
		begin((byte) -45);
		putInt(houseType);
		send();
	}

	// Saves the house: its tiles and every piece, {id, col, row, currency of a piece bought in this edit}
	public final void sendBatchUpdate(short[] tiles, Vector owned, Vector placed, int cost)
	{
		begin((byte) -46);
		// The cost goes out as a single byte.
		putByte(cost);
		// The tile count is a short, then each tile is a byte.
		putShort(tiles.length);
		for (int i = 0; i < tiles.length; i++)
		{
			putByte(tiles[i]);
		}
		// One count covers both lists: the owned pieces first, then the placed ones, in that
		// order.
		putShort(owned.size() + placed.size());
		for (int i = 0; i < owned.size() + placed.size(); i++)
		{
			// With 3 owned and 2 placed, i = 3 reads placed[0] and i = 4 reads placed[1].
			PieceSprite piece = (PieceSprite) (i < owned.size() ? owned.elementAt(i) : placed.elementAt(i - owned.size()));
			putShort(piece.tileId);
			// Pixel position becomes a grid cell at 24 pixels per cell: x = 50 gives column 2, y =
			// 72 gives row 3.
			putByte(piece.x / 24);
			putByte(piece.y / 24);
			putByte(piece.type);
		}
		send();
	}

	// Visits the house of a player
	public final void visitHouse(int playerId)
	{
		// The dialog closes before the request goes out.
		GameView.closeDialog();
		begin((byte) -65);
		putByte(playerId);
		send();
	}

	// Takes a piece back
	public final void takeBack(int tileId, int col, int row)
	{
		begin((byte) -66);
		putShort(tileId);
		putByte(col);
		putByte(row);
		send();
	}

	// 0: own house, 1: the friends' houses
	public final void requestHouseInfo(int type)
	{
		begin((byte) -67);
		putInt(type);
		send();
	}

	// Sends a visitor out
	public final void kickVisitor(int playerId)
	{
		begin((byte) -69);
		putByte(playerId);
		send();
	}

	public final void sendPetState(int playerId)
	{
		begin((byte) -70);
		putByte(playerId);
		send();
	}

	public final void sendMoveItem(int tile, int x, int y, int col, int row)
	{
		begin((byte) -71);
		putShort(tile);
		putByte(x);
		putByte(y);
		putByte(col);
		putByte(row);
		send();
	}

	public final void requestTileMap()
	{
		begin((byte) -73);
		send();
	}
}

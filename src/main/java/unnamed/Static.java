/*
 * Registry and dispatcher for per-class static state, keyed by small integer indices. A class
 * registers its index through regClass from its static block, as NetCommandSender does with 0, and
 * cinitclones or clears then route that index to the class's cinitclone or clears method. Both
 * switches use the same index-to-class table, so a class added to one needs the same index in the
 * other. Indices with no case, such as 6, 7, 24, 25, 56, 59, 65 to 67, 76 and 78, fall to the
 * default and do nothing.
 */
package unnamed;

import java.util.Vector;

import main.GameMidlet;
import main.GameView;
import main.GameHost;
import main.ScaledCanvas;

public final class Static
{
	/**
	 * Holds each registered index as an Integer in registration order; duplicates are kept.
	 */
	private static Vector staticvector;

	/**
	 * Being static, a call here first triggers Static's class initialisation, so the vector exists
	 * even when the first call comes from another class's static block.
	 */
	public static void regClass(int classIndex)
	{
		// The int is wrapped in an Integer because Vector holds objects.
		staticvector.addElement(new Integer(classIndex));
	}

	// Runs the static initialisation of the class registered under the given index.
	public final void cinitclones(int classIndex)
	{
		// Instance method, unlike regClass, so a Static object is needed to call it.
		switch (classIndex)
		{
			// Index 0 matches the value NetCommandSender passes to regClass in its static block;
			// its cinitclone has an empty body.
			case 0:
				NetCommandSender.cinitclone();
				break;
			case 1:
				Network.cinitclone();
				break;
			case 2:
				FontSet.cinitclone();
				break;
			// GameHost, like ScaledCanvas, GameMidlet and GameView at 57, 58 and 79, comes from
			// the main package imported above.
			case 3:
				GameHost.cinitclone();
				break;
			case 4:
				SoundPlayer.cinitclone();
				break;
			case 5:
				WorldLoader.cinitclone();
				break;
			case 8:
				ChatWindow.cinitclone();
				break;
			case 9:
				ListScreen.cinitclone();
				break;
			case 10:
				FriendScreen.cinitclone();
				break;
			case 11:
				PacketHandler.cinitclone();
				break;
			case 12:
				Inventory.cinitclone();
				break;
			case 13:
				TextField.cinitclone();
				break;
			case 14:
				TableSelectScreen.cinitclone();
				break;
			case 15:
				FarmScreen.cinitclone();
				break;
			case 16:
				Unit.cinitclone();
				break;
			case 17:
				LoginScreen.cinitclone();
				break;
			case 18:
				Farm.cinitclone();
				break;
			case 19:
				PacketRouter.cinitclone();
				break;
			case 20:
				Camera.cinitclone();
				break;
			case 21:
				ResourceLoader.cinitclone();
				break;
			case 22:
				PlayerPanel.cinitclone();
				break;
			case 23:
				StallScreen.cinitclone();
				break;
			case 26:
				AlertScreen.cinitclone();
				break;
			case 27:
				ScrollPanel.cinitclone();
				break;
			case 28:
				ChoiceDialog.cinitclone();
				break;
			case 29:
				ItemShop.cinitclone();
				break;
			case 30:
				SettingsScreen.cinitclone();
				break;
			case 31:
				BusAnimation.cinitclone();
				break;
			case 32:
				ChatPanel.cinitclone();
				break;
			case 33:
				FarmerSprite.cinitclone();
				break;
			case 34:
				MessagePopup.cinitclone();
				break;
			case 35:
				Connection2.cinitclone();
				break;
			case 36:
				PopupPanel.cinitclone();
				break;
			case 37:
				HarvestTask.cinitclone();
				break;
			case 38:
				// HouseEditor holds the cursor, pending point and soft keys that the placing
				// actions change.
				HouseEditor.cinitclone();
				break;
			case 39:
				InfoPanel.cinitclone();
				break;
			case 40:
				Message.cinitclone();
				break;
			case 41:
				Hud.cinitclone();
				break;
			case 42:
				SoundIds.cinitclone();
				break;
			case 43:
				PlantTask.cinitclone();
				break;
			case 44:
				ChatPopup.cinitclone();
				break;
			case 45:
				SubScreen.cinitclone();
				break;
			case 46:
				Strings.cinitclone();
				break;
			case 47:
				BattleScreen.cinitclone();
				break;
			case 48:
				LevelTable.cinitclone();
				break;
			case 49:
				GameScreen.cinitclone();
				break;
			// LayoutSlot is the slot type that NetCommandSender.sendLayout reads.
			case 50:
				LayoutSlot.cinitclone();
				break;
			case 51:
				ItemMenu.cinitclone();
				break;
			case 52:
				Entity.cinitclone();
				break;
			case 53:
				CardTable.cinitclone();
				break;
			case 54:
				ItemPanel.cinitclone();
				break;
			case 55:
				GameRoom.cinitclone();
				break;
			case 57:
				ScaledCanvas.cinitclone();
				break;
			case 58:
				GameMidlet.cinitclone();
				break;
			case 60:
				Effect.cinitclone();
				break;
			case 61:
				GameMap.cinitclone();
				break;
			case 62:
				ServerClient.cinitclone();
				break;
			case 63:
				ScrollList.cinitclone();
				break;
			case 64:
				ProgressBar.cinitclone();
				break;
			// HouseCommandSender is the sender the house actions call for moving items and kicking
			// visitors.
			case 68:
				HouseCommandSender.cinitclone();
				break;
			case 69:
				Monster.cinitclone();
				break;
			case 70:
				SpriteSheet.cinitclone();
				break;
			case 71:
				MathUtil.cinitclone();
				break;
			case 72:
				SplashScreen.cinitclone();
				break;
			case 73:
				Player.cinitclone();
				break;
			case 74:
				HomeMessageHandler.cinitclone();
				break;
			case 75:
				ScrollPanel2.cinitclone();
				break;
			case 77:
				VillageScreen.cinitclone();
				break;
			case 79:
				GameView.cinitclone();
				break;
			// Unassigned indices, including negatives and anything above 79, are ignored without
			// error.
			default:
				break;
		}
	}

	// Resets the static state of the class registered under the given index.
	public final void clears(int classIndex)
	{
		// Routes each index to the same class as cinitclones. For index 0 it nulls the
		// NetCommandSender singleton, so its next getInstance call builds a new one.
		switch (classIndex)
		{
			case 0:
				NetCommandSender.clears();
				break;
			case 1:
				Network.clears();
				break;
			case 2:
				FontSet.clears();
				break;
			case 3:
				GameHost.clears();
				break;
			case 4:
				SoundPlayer.clears();
				break;
			case 5:
				WorldLoader.clears();
				break;
			case 8:
				ChatWindow.clears();
				break;
			case 9:
				ListScreen.clears();
				break;
			case 10:
				FriendScreen.clears();
				break;
			case 11:
				PacketHandler.clears();
				break;
			case 12:
				Inventory.clears();
				break;
			case 13:
				TextField.clears();
				break;
			case 14:
				TableSelectScreen.clears();
				break;
			case 15:
				FarmScreen.clears();
				break;
			case 16:
				Unit.clears();
				break;
			case 17:
				LoginScreen.clears();
				break;
			case 18:
				Farm.clears();
				break;
			case 19:
				PacketRouter.clears();
				break;
			case 20:
				Camera.clears();
				break;
			case 21:
				ResourceLoader.clears();
				break;
			case 22:
				PlayerPanel.clears();
				break;
			case 23:
				StallScreen.clears();
				break;
			case 26:
				AlertScreen.clears();
				break;
			case 27:
				ScrollPanel.clears();
				break;
			case 28:
				ChoiceDialog.clears();
				break;
			case 29:
				ItemShop.clears();
				break;
			case 30:
				SettingsScreen.clears();
				break;
			case 31:
				BusAnimation.clears();
				break;
			case 32:
				ChatPanel.clears();
				break;
			case 33:
				FarmerSprite.clears();
				break;
			case 34:
				MessagePopup.clears();
				break;
			case 35:
				Connection2.clears();
				break;
			case 36:
				PopupPanel.clears();
				break;
			case 37:
				HarvestTask.clears();
				break;
			case 38:
				HouseEditor.clears();
				break;
			case 39:
				InfoPanel.clears();
				break;
			case 40:
				Message.clears();
				break;
			case 41:
				Hud.clears();
				break;
			case 42:
				SoundIds.clears();
				break;
			case 43:
				PlantTask.clears();
				break;
			case 44:
				ChatPopup.clears();
				break;
			case 45:
				SubScreen.clears();
				break;
			case 46:
				Strings.clears();
				break;
			case 47:
				BattleScreen.clears();
				break;
			case 48:
				LevelTable.clears();
				break;
			case 49:
				GameScreen.clears();
				break;
			case 50:
				LayoutSlot.clears();
				break;
			case 51:
				ItemMenu.clears();
				break;
			case 52:
				Entity.clears();
				break;
			case 53:
				CardTable.clears();
				break;
			case 54:
				ItemPanel.clears();
				break;
			case 55:
				GameRoom.clears();
				break;
			case 57:
				ScaledCanvas.clears();
				break;
			case 58:
				GameMidlet.clears();
				break;
			case 60:
				Effect.clears();
				break;
			case 61:
				GameMap.clears();
				break;
			case 62:
				ServerClient.clears();
				break;
			case 63:
				ScrollList.clears();
				break;
			case 64:
				ProgressBar.clears();
				break;
			case 68:
				HouseCommandSender.clears();
				break;
			case 69:
				Monster.clears();
				break;
			case 70:
				SpriteSheet.clears();
				break;
			case 71:
				MathUtil.clears();
				break;
			case 72:
				SplashScreen.clears();
				break;
			case 73:
				Player.clears();
				break;
			case 74:
				HomeMessageHandler.clears();
				break;
			case 75:
				ScrollPanel2.clears();
				break;
			case 77:
				VillageScreen.clears();
				break;
			case 79:
				GameView.clears();
				break;
			// As in cinitclones, an index with no case leaves all state untouched.
			default:
				break;
		}
	}

	/**
	 * Runs once when Static is initialised, before any regClass call can add to the vector.
	 */
	static
	{
		staticvector = new Vector();
	}
}

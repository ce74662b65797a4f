/*
 * Runs a singleton shop screen that previews and buys wearable items on a copy of a unit.
 * loadItems filters the global icon table by panel mode and the target's tier into a main list and
 * three beauty lists (slots 50, 40, 30), each sorted by first price. open then copies the target
 * into a preview unit and enters beauty mode (modes where mode % 5 == 2) or buying mode; open's
 * buying path reads items, so loadItems must run first. Input moves a selection that dresses the
 * preview, buyItem asks for confirmation, and onPurchaseResult applies the server reply to the
 * player and the preview.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;
import main.GameView;

// In-game shop screen for buying clothing and beauty items
public final class ItemShop extends GameScreen {
	/**
	 * Single shared instance, created lazily by getInstance and dropped by clears.
	 */
	private static ItemShop instance;
	private GameScreen parentScreen;
	private int mode = 0;
	private int hairIndex = 0;
	private int eyeIndex = 0;
	private int tabIndex = 0;
	private int faceIndex = 0;
	public Vector items;
	private Vector hairItems;
	private Vector eyeItems;
	private Vector faceItems;
	private int savedCameraY;
	private int defaultHeight = 30;
	private int scrollOffset;
	/**
	 * Kept for the camera: row r shows items[r - 2], so the first item sits at row 2 and the last
	 * at items.size() + 1.
	 */
	private int selectedPos;
	private int popupX;
	private int popupY;
	/**
	 * Only switched between 10 and 20 by toggleCategory, and only used as a slot filter in modes 1
	 * and 6.
	 */
	private int selectedRow;
	/**
	 * Holds a slot number, not an item id, so equipSelected can find and remove the previously
	 * tried-on piece in modes 3 and 8.
	 */
	private int category = 10;
	/**
	 * Set to -3/3 or -2/2 by input and moved one step toward zero per update, nudging the matching
	 * arrow in drawOptions for a few frames.
	 */
	private int equippedId = -1;
	private int horizontalBounce;
	private int verticalBounce;
	private int itemSpacing = 30;
	private MenuItem closeButton;
	private MenuItem selectButton;
	/**
	 * Preview copy of the target unit built by open; try-ons change only this copy.
	 */
	private boolean loaded;
	private Unit counterpart;
	private boolean beautyMode = false;
	boolean buying = false;
	private int animFrame = 0;
	private String itemTitle = "";
	/**
	 * Marquee state: offset and direction for titles wider than the panel.
	 */
	private static Image sprite;
	private int nameScrollX = 0;
	private int nameScrollDir = -1;
	private int priceScrollX = 0;
	private int priceScrollDir = -1;

	static {
		// Runs once on class load; clears nulls sprite, so cinitclone has to run again before
		// drawing.
		Static.regClass(29);
		cinitclone();
	}

	public static void cinitclone() {
		ResourceLoader.open("/effect.av");
		sprite = ResourceLoader.loadImage("arW");
		ResourceLoader.close();
	}

	public final void returnToMain() {
		GameView.map.setFrame(57 + mode);
		GameMidlet.player.setAvatar(4);
		leftButton = VillageScreen.getInstance().menuButton;
		GameView.closeDialog();
	}

	public static ItemShop getInstance() {
		if (instance == null) {
			instance = new ItemShop();
		}
		return instance;
	}

	public ItemShop() {
		closeButton = new MenuItem("Đóng", new CloseShopAction(this));
		selectButton = new MenuItem("Chọn", new SelectItemAction(this));
	}

	protected final void reset() {
		leftButton = VillageScreen.getInstance().menuButton;
		rightButton = null;
		centerButton = null;
		beautyMode = false;
	}

	/**
	 * An icon qualifies when it has a nonzero price, its tier (its parent's layer when it has a
	 * parent, else its own) equals target.tier or is 0, and its category equals panelMode. Slots
	 * 50, 40 and 30 go to the beauty lists; in modes 1 and 6 the rest must also match category, in
	 * other modes all of it goes to items.
	 */
	public final void loadItems(int panelMode, Unit target) {
		Icon icon;
		equippedId = -1;
		mode = panelMode;
		animFrame = 0;
		items = new Vector();
		eyeItems = new Vector();
		hairItems = new Vector();
		faceItems = new Vector();

		for (int i = 0; i < SpriteSheet.icons.length; i++) {
			if (SpriteSheet.icons[i].parentIndex != -2) {
				icon = SpriteSheet.icons[i];
				int tier = 0;
				tier = icon.parentIndex >= 0
						? ((TileSprite) SpriteSheet.icons[icon.parentIndex]).layer
						: ((TileSprite) icon).layer;
				if (icon != null && (icon.prices[0] > 0 || icon.prices[1] > 0)
						&& (target.tier == tier || tier == 0)
						&& panelMode == icon.category) {
					if (icon.slot == 50) {
						hairItems.addElement(icon);
					} else if (icon.slot == 40) {
						eyeItems.addElement(icon);
					} else if (icon.slot == 30) {
						faceItems.addElement(icon);
					} else if (icon.parentIndex > -2 && icon.slot == category && (mode == 1 || mode == 6)) {
						items.addElement(icon);
					} else if (mode != 1 && mode != 6) {
						items.addElement(icon);
					}
				}
			}
		}

		items = sortItems(items);
		eyeItems = sortItems(eyeItems);
		hairItems = sortItems(hairItems);
		faceItems = sortItems(faceItems);
		savedCameraY = Camera.y;
		loaded = false;
		scrollOffset = 0;
		selectedPos = 0;
	}

	/**
	 * Exchange sort in place, ascending by prices[0]: whenever a later element is cheaper than the
	 * one at i they swap. For example, prices 30, 10, 20 become 10, 30, 20 after i = 0, then 10,
	 * 20, 30. Returns the same vector.
	 */
	private static Vector sortItems(Vector v) {
		int n = v.size();
		for (int i = 0; i < n - 1; i++) {
			Icon min_icon = ((Icon) v.elementAt(i));
			for (int j = i + 1; j < n; j++) {
				Icon j_icon = ((Icon) v.elementAt(j));
				if (j_icon.prices[0] < min_icon.prices[0]) {
					v.setElementAt(j_icon, i);
					v.setElementAt(min_icon, j);
					min_icon = j_icon;
				}
			}
		}
		return v;
	}

	/**
	 * itemId -1 signals failure and leaves everything else untouched. On success the balance goes
	 * to setValue or setTier depending on currencyId, and the item replaces whatever the player
	 * has in its slot, or is added and resorted. Slot -1 is handled through the pet id and a pet
	 * state message instead.
	 */
	public final void onPurchaseResult(short itemId, int balance, byte currencyId) {
		Icon icon;
		Item item;
		if (itemId == -1) {
			GameView.showMessage("Giao dịch không thành công.");
			return;
		}

		GameView.showMessage("Bạn đã mua vật phẩm thành công.");
		if (currencyId == 1) {
			GameMidlet.player.setValue(balance);
		} else if (currencyId == 2) {
			GameMidlet.player.setTier(balance);
		}

		icon = SpriteSheet.findIcon(itemId);
		if (icon.parentIndex != -2) {
			item = SpriteSheet.findItem(icon.slot, GameMidlet.player.items);
			if (item != null) {
				item.id = itemId;
			} else if (icon.slot == -1 && GameMidlet.player.petId != -1) {
				GameMidlet.player.setPetId(itemId);
				HouseCommandSender.getInstance().sendPetState(GameMidlet.player.id);
			} else {
				GameMidlet.player.addItem(new Item(itemId));
				GameMidlet.player.sortItems();
			}
			GameMidlet.player.setAvatar(11);
			// Mirrors the purchase onto the preview so it keeps showing what was just bought.
			if (counterpart != null) {
				Item counterItem = SpriteSheet.findItem(icon.slot, counterpart.items);
				if (counterItem != null) {
					counterItem.id = itemId;
				} else {
					counterpart.addItem(new Item(itemId));
					counterpart.sortItems();
				}
			}

			if (icon.slot == -1 && GameMidlet.player.petId == -1) {
				GameMidlet.player.detach();
				HouseCommandSender.getInstance().sendPetState(GameMidlet.player.id);
			}
		}
		GameMidlet.pendingItem = null;
	}

	public static void showShopScreen() {
		Network.getInstance().enterState(9);
	}

	/**
	 * In beauty mode the current hair, eye or face choice is written onto the preview every frame,
	 * so the preview follows moveCursor and switchTab with no separate equip step.
	 */
	public final void update() {
		GameView.map.update();
		Item item;
		Icon selected = null;
		if (beautyMode) {
			selected = null;
			if (tabIndex == 0) {
				if (hairIndex < hairItems.size()) {
					selected = ((Icon) hairItems.elementAt(hairIndex));
				}
			} else if (tabIndex == 1) {
				if (eyeIndex < eyeItems.size()) {
					selected = ((Icon) eyeItems.elementAt(eyeIndex));
				}
			} else if (faceIndex < faceItems.size()) {
				selected = ((Icon) faceItems.elementAt(faceIndex));
			}

			if (selected != null) {
				item = SpriteSheet.findItem(selected.slot, counterpart.items);
				if (item != null) {
					item.id = selected.id;
				} else {
					counterpart.addItem(new Item(selected.id));
				}
			}
		}

		if (horizontalBounce < 0) {
			horizontalBounce++;
		} else if (horizontalBounce > 0) {
			horizontalBounce--;
		}

		if (verticalBounce < 0) {
			verticalBounce++;
		} else if (verticalBounce > 0) {
			verticalBounce--;
		}

	}

	/**
	 * Wraps around: stepping below 0 jumps to the last entry and stepping past the end returns to
	 * 0. With an empty list, size - 1 is -1, so the second check forces the index back to 0.
	 */
	private void moveCursor(int delta) {
		if (tabIndex == 0) {
			hairIndex += delta;
			if (hairIndex < 0) {
				hairIndex = hairItems.size() - 1;
			}

			if (hairIndex > hairItems.size() - 1 || hairIndex < 0) {
				hairIndex = 0;
			}
		} else if (tabIndex == 1) {
			eyeIndex += delta;
			if (eyeIndex < 0) {
				eyeIndex = eyeItems.size() - 1;
			}

			if (eyeIndex > eyeItems.size() - 1 || eyeIndex < 0) {
				eyeIndex = 0;
			}
		} else {
			faceIndex += delta;
			if (faceIndex < 0) {
				faceIndex = faceItems.size() - 1;
			}

			if (faceIndex > faceItems.size() - 1 || faceIndex < 0) {
				faceIndex = 0;
			}
		}

	}

	/**
	 * Cycles over the three beauty tabs 0, 1 and 2 with wraparound.
	 */
	private void switchTab(int delta) {
		tabIndex += delta;
		if (tabIndex < 0) {
			tabIndex = 2;
		}

		if (tabIndex > 2) {
			tabIndex = 0;
		}

	}

	public final void handleInput() {
		super.handleInput();
		// Key 4 and key 6 move one item and clamp to rows 2 to items.size() + 1; each move
		// re-dresses the preview. Keys 2 and 8 both flip the category.
		if (buying) {
			if (GameView.consumeKey(4)) {
				--selectedRow;
				if (selectedRow < 2) {
					selectedRow = 2;
				}

				GameView.camera.setSelected(selectedRow);
				equipSelected();
				verticalBounce = -2;
				return;
			}

			if (GameView.consumeKey(6)) {
				++selectedRow;
				if (selectedRow >= items.size() + 2) {
					selectedRow = items.size() + 1;
				}

				equipSelected();
				GameView.camera.setSelected(selectedRow);
				verticalBounce = 2;
				return;
			}

			if (GameView.consumeKey(2)) {
				horizontalBounce = -3;
				toggleCategory();
				return;
			}

			if (GameView.consumeKey(8)) {
				toggleCategory();
				horizontalBounce = 3;
				return;
			}
		} else if (beautyMode) {
			if (GameView.consumeKey(2)) {
				switchTab(-1);
			} else if (GameView.consumeKey(4)) {
				moveCursor(-1);
			} else if (GameView.consumeKey(6)) {
				moveCursor(1);
			} else if (GameView.consumeKey(8)) {
				switchTab(1);
			}

			// Taps inside the 120x140 panel: outside the 20-pixel tab strip (which moves 5 pixels
			// per tab), a tap above it goes to the previous tab and one below goes to the next.
			// Inside the strip, more than 20 pixels left or right of centre steps the item, and
			// the middle runs the center button.
			if (GameView.pointerReleased) {
				if (GameView.isPointerIn(GameView.centerX - 60, GameView.centerY - 70, 120, 140)) {
					if (!GameView.isPointerIn(GameView.centerX - 60, GameView.centerY - 40 + tabIndex * 5 - 5, 120, 20)) {
						if (GameView.pointerY < GameView.centerY - 40 + tabIndex * 5 - 5) {
							switchTab(-1);
						} else {
							switchTab(1);
						}

						return;
					}

					int val = GameView.pointerX - GameView.centerX;
					if (val < -20) {
						moveCursor(-1);
					} else if (val > 20) {
						moveCursor(1);
					} else if (centerButton != null) {
						centerButton.action.run();
					}

					return;
				}
			}
		} else {
			GameMidlet.player.handleInput();
		}

	}

	/**
	 * Only swaps 10 and 20; any other category is left alone and nothing reloads. After a swap the
	 * list is rebuilt and the selection and camera are reset, just as open does.
	 */
	private void toggleCategory() {
		int newCategory = category;
		if (category == 10) {
			newCategory = 20;
		} else if (category == 20) {
			newCategory = 10;
		}

		if (newCategory != category) {
			category = newCategory;
			loadItems(mode, counterpart);
			selectedRow = Math.min(3, items.size() + 1);
			GameView.camera.init(popupX, popupY, itemSpacing, 30, (items.size() + 3) * itemSpacing, 30, 120, 30, items.size() + 3);
			GameView.camera.setSelected(selectedRow);
		}

	}

	/**
	 * Needs a non-empty items list and selectedRow of at least 2. If the preview has an item in
	 * the same slot, only its id is changed; otherwise replaceItem adds one.
	 */
	private void equipSelected() {
		Item item;
		if ((mode == 3 || mode == 8)
				&& equippedId != -1
				&& (item = SpriteSheet.findItem(equippedId, counterpart.items)) != null) {
			counterpart.items.removeElement(item);
		}

		Icon selectedIcon = (Icon) items.elementAt(selectedRow - 2);
		equippedId = selectedIcon.slot;
		Item existingItem = SpriteSheet.findItem(selectedIcon.slot, counterpart.items);
		if (existingItem != null) {
			existingItem.id = selectedIcon.id;
		} else {
			counterpart.replaceItem(new Item(selectedIcon.id));
		}

		counterpart.sortItems();
	}

	/**
	 * id -1 means the current beauty selection: a confirm prompt is built from the tab's string
	 * and shown, then the same checks run anyway. Any other id is looked up directly. Owning the
	 * exact item, or a level below the TileSprite's kind, stops the purchase with a message.
	 */
	public final void useItem(int id) {
		String prompt;
		Item item;
		Icon icon;
		if (id == -1) {
			prompt = Strings.prompts[0];
			if (tabIndex == 0) {
				prompt = new StringBuffer(String.valueOf(prompt)).append(Strings.prompts[1]).toString();
				icon = (Icon) hairItems.elementAt(hairIndex);
			} else if (tabIndex == 1) {
				prompt = new StringBuffer(String.valueOf(prompt)).append(Strings.prompts[2]).toString();
				icon = (Icon) eyeItems.elementAt(eyeIndex);
			} else {
				prompt = new StringBuffer(String.valueOf(prompt)).append(Strings.prompts[3]).toString();
				icon = (Icon) faceItems.elementAt(faceIndex);
			}

			GameView.showConfirm(prompt, new NoOpAction(this));
		} else {
			icon = SpriteSheet.findIcon((short) id);
		}

		item = SpriteSheet.findItem(icon.slot, GameMidlet.player.items);
		if (item != null && icon.id == item.id) {
			GameView.showMessage("Bạn đang sử dụng loại này.");
			return;
		}

		if (icon instanceof TileSprite && GameMidlet.stats.level < ((TileSprite) icon).kind) {
			GameView.showMessage("Bạn chưa đủ cấp độ.");
		} else {
			buyItem(icon);
		}

	}

	public static void buyItem(Icon icon) {
		GameView.confirmBuy(icon.prices[0], icon.prices[1], new ConfirmBuyAction(icon), new CancelBuyAction(icon));
	}

	/**
	 * Item ids are copied into fresh Item objects, so later try-ons never change the unit that was
	 * passed in.
	 */
	public final void open(Unit nextCounterpart) {
		counterpart = new Unit();
		counterpart.items = new Vector();
		counterpart.dirX = 0;
		counterpart.tier = nextCounterpart.tier;

		Item item;
		for (int i = 0; i < nextCounterpart.items.size(); i++) {
			item = new Item();
			item.id = ((Item) nextCounterpart.items.elementAt(i)).id;
			counterpart.addItem(item);
		}

		if (mode % 5 == 2) {
			leftButton = null;
			centerButton = selectButton;
			rightButton = closeButton;
			beautyMode = true;
			ScrollPanel.getInstance().open("Thẩm mỹ viện", 120, 140, 1);
		} else {
			buying = true;
			ScrollPanel.getInstance().open("Đồ", 120, 140, 1);
			popupX = GameView.centerX - 60;
			popupY = GameView.centerY - 70;
			// Starts on the second item when there are at least two (row 3) and on the first
			// otherwise; for example, 5 items give row 3, which is items[1].
			selectedRow = Math.min(3, items.size() + 1);
			equipSelected();
			GameView.camera.init(popupX, popupY, itemSpacing, 30, (items.size() + 3) * itemSpacing, 30, 120, 30, items.size() + 3);
			GameView.camera.setSelected(selectedRow);
			centerButton = new MenuItem("Mua", new BuyItemAction(this));
			rightButton = new MenuItem("Đóng", new CloseDetailAction(this));
			leftButton = null;
			// Refreshes the screen only when the shop is not already the active scene.
			if (GameView.gameScene != instance) {
				updateScreen();
			}

		}
	}

	public final void paint(Graphics g) {
		drawOptions(g);
		super.paint(g);
	}

	public final void drawOptions(Graphics g) {
		GameView.map.paint(g);
		GameView.map.paintOverlay(g);
		GameView.setupClip(g);
		int i;
		Icon icon;
		if (buying) {
			ScrollPanel.getInstance().paint(g);
			g.translate(popupX, popupY);
			ScrollPanel.fillColorRect(4, 40, 112, 30, 6201499, g);
			if (mode == 1 || mode == 6) {
				// Category arrows appear only in the modes where toggleCategory has an effect.
				g.drawRegion(sprite, 0, 0, 6, 11, 7, 59, 26 + (horizontalBounce < 0 ? horizontalBounce : 0), 3);
				g.drawRegion(sprite, 0, 0, 6, 11, 4, 59, 75 + (horizontalBounce > 0 ? horizontalBounce : 0), 3);
			}

			g.drawRegion(sprite, 0, 0, 6, 11, 2, 9 + (verticalBounce < 0 ? verticalBounce : 0), 56, 3);
			g.drawRegion(sprite, 0, 0, 6, 11, 1, 110 + (verticalBounce > 0 ? verticalBounce : 0), 55, 3);
			g.setClip(12, 20, 95, 130);
			g.translate(60 - ScrollPanel2.scrollX, 0);
			// Draws at most four icons, starting one slot before the scroll position. For example,
			// scrollX 90 with spacing 30 gives indices 2 to 5. The selected icon is skipped
			// because the preview unit is wearing it.
			i = ScrollPanel2.scrollX / itemSpacing - 1;
			if (i < 0) {
				i = 0;
			}

			int end = i + 4;
			if (end >= items.size()) {
				end = items.size();
			}

			for (int n = i; n < end; n++) {
				if (n != selectedRow - 2) {
					((Icon) items.elementAt(n)).drawIcon(g, n * itemSpacing, 55, 3);
				}
			}

			// Drops all translation back to the popup origin before drawing the preview and text.
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.translate(popupX, popupY);
			g.setClip(0, 0, 114, 135);
			counterpart.paintAt(g, 60, 65, false);
			icon = (Icon) items.elementAt(selectedRow - 2);
			itemTitle = "";
			if (icon.slot == 20) {
				itemTitle = "áo ";
			} else if (icon.slot == 10) {
				itemTitle = "Quần ";
			}

			itemTitle = new StringBuffer(String.valueOf(itemTitle)).append(SpriteSheet.describe(icon)).toString();
			i = FontSet.font.getWidth(itemTitle);
			// Titles wider than 120 pixels bounce between offset 5 and -(width + 15 - 120). For
			// example, width 150 scrolls down to -45, then turns back.
			if (i > 120) {
				if (nameScrollDir == 1) {
					--nameScrollX;
					if (nameScrollX < -(i + 15 - 120)) {
						nameScrollDir = -1;
					}
				} else if (nameScrollDir == -1) {
					++nameScrollX;
					if (nameScrollX > 5) {
						nameScrollDir = 1;
					}
				}
			} else {
				nameScrollX = 0;
			}

			FontSet.font.drawString(g, itemTitle, 5 + nameScrollX, 78, 0);
			FontSet.font.drawString(g, GameView.formatQuantity(icon.prices[0], icon.prices[1]), 5, 92, 0);
			i = 0;
			// Level requirement: the icon's own kind when it has no parent, otherwise its parent
			// sprite's kind.
			if (icon.parentIndex == -1) {
				i = ((TileSprite) icon).kind;
			} else {
				i = SpriteSheet.getSprite(icon.parentIndex).kind;
			}

			FontSet.font.drawString(g, new StringBuffer(String.valueOf(Strings.statLabels[0])).append(i).toString(), 5, 106, 0);
			String money = GameView.formatQuantity(GameMidlet.player.values[0], GameMidlet.player.values[2]);
			i = FontSet.font.getWidth(money);
			if (i > 120) {
				if (priceScrollDir == 1) {
					--priceScrollX;
					if (priceScrollX < -(i + 5 - 120)) {
						priceScrollDir = -1;
					}
				} else if (priceScrollDir == -1) {
					++priceScrollX;
					if (priceScrollX > 5) {
						priceScrollDir = 1;
					}
				}
			} else {
				priceScrollX = 0;
			}

			FontSet.font.drawString(g, money, 5 + priceScrollX, 120, 0);
		} else if (beautyMode) {
			ScrollPanel.getInstance().paint(g);
			counterpart.paintAt(g, GameView.centerX - 5, GameView.centerY - 6, false);
			if (animFrame >= 8) {
				animFrame = 0;
			}

			// animFrame runs 0 to 7, so animFrame / 4 makes each arrow jiggle by one pixel.
			ScrollPanel.arrowUpImage.drawFrame(0, GameView.centerX - 29 + animFrame / 4, GameView.centerY - 40 + tabIndex * 5, 4, g);
			ScrollPanel.arrowUpImage.drawFrame(0, GameView.centerX + 15 - animFrame / 4, GameView.centerY - 40 + tabIndex * 5, 7, g);
			++animFrame;
			icon = null;
			String text = "";
			if (tabIndex == 0) {
				if (hairIndex < hairItems.size()) {
					icon = (Icon) hairItems.elementAt(hairIndex);
				}

				text = "Tóc ";
			} else if (tabIndex == 1) {
				if (eyeIndex < eyeItems.size()) {
					icon = (Icon) eyeItems.elementAt(eyeIndex);
				}

				text = "Mắt ";
			} else {
				if (faceIndex < faceItems.size()) {
					icon = (Icon) faceItems.elementAt(faceIndex);
				}

				text = "mặt  ";
			}

			if (icon != null) {
				text = SpriteSheet.describe(icon);
				i = 0;
				if (icon.parentIndex >= 0) {
					i = SpriteSheet.getSprite(icon.parentIndex).kind;
				} else {
					i = ((TileSprite) icon).kind;
				}

				FontSet.font.drawString(g, new StringBuffer("Cấp độ sử dụng: ").append(i).toString(), GameView.centerX, GameView.centerY + 14, 2);
				FontSet.font.drawString(g, text, GameView.centerX, GameView.centerY - 2, 2);
				FontSet.font.drawString(g, new StringBuffer("Giá: ").append(GameView.formatQuantity(icon.prices[0], icon.prices[1])).toString(), GameView.centerX, GameView.centerY + 29, 2);
				FontSet.font.drawString(g, new StringBuffer("Tiền: ").append(GameMidlet.player.label).toString(), GameView.centerX, GameView.centerY + 44, 2);
			}
		}
	}

	public final void closeShop() {
		// Modes above 3 return to map 12, all others to map 9.
		if (mode > 3) {
			Inventory.getInstance().joinMap(12, -1);
		} else {
			Inventory.getInstance().joinMap(9, -1);
		}
		VillageScreen.pendingAction = -1;
	}

	public static void enterMap(byte zoneId, byte zone, short posX, short posY, Vector units) {
		VillageScreen.getInstance().updateScreen();
		VillageScreen.getInstance().enterZone(zoneId, zone, units);
		GameView.closeDialog();
	}

	/**
	 * Package-level accessors for the action callbacks that hold this shop.
	 */
	static int getSelected(ItemShop shop) {
		return shop.selectedRow;
	}

	static GameScreen getOwner(ItemShop shop) {
		return shop.parentScreen;
	}

	static void setOwner(ItemShop shop, GameScreen screen) {
		shop.parentScreen = screen;
	}

	public static void clears() {
		instance = null;
		sprite = null;
	}
}

/*
 * Singleton shop screen with two modes: an item counter and a three-tab salon. loadItems builds
 * the item lists from Player.templates. openCounter copies the player into a preview actor and
 * opens either the horizontal item dialog or the salon. handleInput and update move the selection
 * and dress the preview in the item under it. A purchase runs from selectItem through confirmUse
 * to the purchase dialog, and onPurchaseResult applies the bought item to the player and the
 * preview. loadItems must run before openCounter, because the dialog path reads items straight
 * away.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ShopScreen extends GameScreen {
	private static ShopScreen instance;

	/**
	 * Only read and cleared through the static accessors at the end of the class.
	 */
	private GameScreen       pendingScreen;
	/**
	 * Shop category; it picks the map level (57 + category), the closing map and the mode in
	 * openCounter.
	 */
	private int              category    = 0;
    private int              hairIndex    = 0;
    private int              eyeIndex    = 0;
    private int              tabIndex    = 0;
    private int              faceIndex    = 0;
    public Vector items = null;
    private Vector hairItems, eyeItems, faceItems;

    private int              savedViewY;
    private int              listHeight  = 30;
    private int              listOffsetX;
    private int              listOffsetY;
    private int              dialogX;
    private int              dialogY;
    /**
     * Viewport cell of the highlighted item, offset by two, so the item index is selectedSlot - 2
     * and the valid range is 2 to items.size() + 1.
     */
    private int              selectedSlot;
    /**
     * Slot type kept in categories 1 and 6; toggleFilter swaps it between 10 and 20, which
     * paintOverlay labels as trousers and shirt.
     */
    private int              filterType  = 10;
    /**
     * Slot type last put on the preview by equipSelected, or -1 for none; categories 3 and 8 use
     * it to take that item off again.
     */
    private int              equippedSlotType  = -1;
    /**
     * Nudges for the dialog arrows, set to ±2 or ±3 on a key press and stepped one unit toward
     * zero per frame by update.
     */
    private int              arrowOffsetY;
    private int              arrowOffsetX;
    private int              cellWidth  = 30;
	private MenuItem closeButton;
    private MenuItem            chooseButton;
    private boolean            dirty;
    /**
     * Copy of the player that the shop dresses in candidate items without touching the player's
     * own item list.
     */
    private Actor preview;
    private boolean            salonOpen   = false;
    boolean                           dialogOpen  = false;
    /**
     * Counts 0 to 7 in salon painting; animFrame / 4 gives the 0 or 1 pixel wobble of the tab
     * arrows.
     */
    private int              animFrame   = 0;
    private String           itemTitle   = "";
    private static Image  sheet;
    /**
     * Scroll offset and direction for the item title marquee; textOffset2 and textDir2 do the same
     * for the money line.
     */
    private int textOffset = 0;
    private int              textDir     = -1;
    private int   textOffset2 = 0;
    private int             textDir2    = -1;

	static {
		Static.regClass(29);
		cinitclone();
	}

	/**
	 * Opens the effect pack, takes the arrow sprite sheet from it, then releases the pack.
	 */
	public static void cinitclone() {
		ResourceLoader.load("/effect.av");
		sheet = ResourceLoader.loadImage("arW");
		ResourceLoader.release();
	}

	/**
	 * Loads the shop map level for the current category, for example level 59 for category 2, and
	 * hands the left softkey to the social screen's menu button.
	 */
	public final void loadRoom() {
		GameCanvas.map.loadLevel(57 + this.category);
		GameMidlet.player.setPose(4);
		leftCommand = SocialScreen.getInstance().menuButton;
		GameCanvas.hideDialog();
	}

	public static ShopScreen getInstance() {
		if (instance == null) {
			instance = new ShopScreen();
		}

		return instance;
	}

	public ShopScreen() {
        closeButton = new MenuItem("Đóng", new RestartAction(this));
        chooseButton = new MenuItem("Chọn", new CancelAction2(this));
	}

	/**
	 * Clears the salon flag but not dialogOpen, so an item dialog stays open across a reload.
	 */
	protected final void reload() {
		leftCommand = SocialScreen.getInstance().menuButton;
		rightCommand = null;
		centerCommand = null;
        salonOpen = false;
	}

    /**
     * Rebuilds all four lists for a category, keeping only items the given actor's tier may use.
     * openCounter passes the player here and toggleFilter passes the preview, which shares the
     * player's tier.
     */
    public final void loadItems(int category, Actor player) {
        equippedSlotType = -1;
		this.category = category;
		animFrame = 0;
        items = new Vector();
        hairItems = new Vector();
        eyeItems = new Vector();
        faceItems = new Vector();
		for (int i = 0; i < Player.templates.length; i++) {
			if (Player.templates[i].parentIndex == -2) {
				continue;
			}
			Item item = Player.templates[i];
			int x = 0;
			byte tier = 0;
			// Variants take their tier from the parent recipe; top-level entries must themselves
			// be Recipes, or the cast throws.
			if (item.parentIndex >= 0) {
				tier = ((Recipe) Player.templates[item.parentIndex]).tier;
			} else {
				tier = ((Recipe) item).tier;
			}
			// Drops items with no positive price, items of another tier (tier 0 fits every tier)
			// and items of another category.
			if (item == null
					|| (item.prices[0] <= 0 && item.prices[1] <= 0)
					|| (player.tier != tier && tier != 0)
					|| category != item.category) {
				continue;
			}

            // Slot types 50, 40 and 30 feed the salon tabs for hair, eyes and face. In categories
            // 1 and 6 every other item must match filterType; for example, with filter 10 an item
            // of slot type 20 is skipped. In all other categories every remaining item is kept.
            if (item.slotType == 50) {
                this.hairItems.addElement(item);
            } else if (item.slotType == 40) {
                this.eyeItems.addElement(item);
            } else if (item.slotType == 30) {
                this.faceItems.addElement(item);
            } else if (item.parentIndex > -2 && item.slotType == this.filterType && (this.category == 1 || this.category == 6)) {
                this.items.addElement(item);
			} else if (this.category == 1 || this.category == 6) {
				continue;
            } else {
                this.items.addElement(item);
		}
		}

        // Each list ends up ordered by its first price, lowest first.
        sortByPrice(this.items);
        sortByPrice(this.eyeItems);
        sortByPrice(this.hairItems);
        sortByPrice(this.faceItems);
        savedViewY = MapCamera.viewY;
		dirty = false;
		listOffsetX = 0;
		listOffsetY = 0;
	}

    /**
     * In-place exchange sort on prices[0] only; prices[1] plays no part. It returns the same
     * vector. Trace for the prices [5,3,4]: at i=0, 3 swaps in front, giving [3,5,4]; at i=1, 4
     * swaps with 5, giving [3,4,5].
     */
    private static Vector sortByPrice(Vector vector) {
        int count = vector.size();
        for (int i = 0; i < count - 1; ++i) {
            Item item = (Item) vector.elementAt(i);
            for (int j = i + 1; j < count; ++j) {
                Item item2 = (Item) vector.elementAt(j);
                if (item2.prices[0] < item.prices[0]) {
                    vector.setElementAt(item2, i);
                    vector.setElementAt(item, j);
                    item = item2;
                }
            }
        }
        return vector;
    }

	/**
	 * Server reply to a purchase; itemId -1 means failure, and that path returns without clearing
	 * GameMidlet.pendingRequest.
	 */
	public final void onPurchaseResult(short itemId, int quantity, byte costType) {
		if (itemId == -1) {
			GameCanvas.showMessage("Giao dịch không thành công.");
			return;
		}
		GameCanvas.showMessage("Bạn đã mua vật phẩm thành công.");
		// costType 1 passes quantity to setMoney and costType 2 passes it to setGold; any other
		// value leaves both untouched.
		if (costType == 1) {
			GameMidlet.player.setMoney(quantity);
		} else if (costType == 2) {
			GameMidlet.player.setGold(quantity);
		}
		Item recipe = Player.getItem(itemId);
        // Items with parentIndex -2 only update the balance; everything else is also applied to
        // the player and the preview.
        if (recipe.parentIndex != -2) {
			Item2 item;
            // An equipped item in the same slot is re-pointed to the new id rather than added as a
            // second item.
            if ((item = Player.findEquipment(recipe.slotType, GameMidlet.player.items)) != null) {
				item.id = itemId;
            } else if (recipe.slotType == -1 && GameMidlet.player.dropId != -1) {
                GameMidlet.player.setDropId(itemId);
                RequestSender.getInstance().expirePet(GameMidlet.player.id);
            } else {
                GameMidlet.player.addItem(new Item2(itemId));
				GameMidlet.player.sortItems();
			}
			GameMidlet.player.setPose(11);
			// Mirrors the purchase on the preview so the counter keeps showing what was bought.
			if (preview != null) {
				if ((item = Player.findEquipment(recipe.slotType, preview.items)) != null) {
					item.id = itemId;
				} else {
                    preview.addItem(new Item2(itemId));
                    preview.sortItems();
				}
            }
            // Slot type -1 with no drop id refreshes the player's items and sends an expirePet
            // request.
            if(recipe.slotType == -1 && GameMidlet.player.dropId == -1){
                GameMidlet.player.refreshItems();
                RequestSender.getInstance().expirePet(GameMidlet.player.id);
            }
        }
        GameMidlet.pendingRequest = null;
	}

	public static void openShop() {
		MenuScreen.getInstance().showScreen(9);
	}

	/**
	 * Each frame in the salon puts the item under the active tab's cursor onto the preview. The
	 * size checks skip empty lists.
	 */
	public final void update() {
		GameCanvas.map.update();
		if (this.salonOpen) {
			Item source = null;
			if (this.tabIndex == 0) {
				if (this.hairIndex < this.hairItems.size()) {
					source = (Item) this.hairItems.elementAt(this.hairIndex);
				}
			} else if (this.tabIndex == 1) {
				if (this.eyeIndex < this.eyeItems.size()) {
					source = (Item) this.eyeItems.elementAt(this.eyeIndex);
				}
			} else if (this.faceIndex < this.faceItems.size()) {
				source = (Item) this.faceItems.elementAt(this.faceIndex);
			}
			if (source != null) {
				Item2 target;
				if ((target = Player.findEquipment(source.slotType, this.preview.items)) != null) {
					target.id = source.id;
				} else {
					this.preview.addItem(new Item2(source.id));
				}
			}
		}
        // Steps each arrow nudge one unit toward zero; for example, -2 becomes -1 and then 0 over
        // two frames.
        if (this.arrowOffsetY < 0) {
            ++this.arrowOffsetY;
        } else if (this.arrowOffsetY > 0) {
            --this.arrowOffsetY;
		}
        if (this.arrowOffsetX < 0) {
            ++this.arrowOffsetX;
            return;
        }
        if (this.arrowOffsetX > 0) {
            --this.arrowOffsetX;
		}
	}

    /**
     * Moves the active tab's cursor by i and wraps at both ends. With 4 items, index 0 - 1 becomes
     * 3 and index 3 + 1 becomes 0. An empty list goes -1, then size - 1 = -1, then 0, so its index
     * stays 0.
     */
    private void scrollList(final int i) {
        if (this.tabIndex == 0) {
            this.hairIndex += i;
            if (this.hairIndex < 0) {
                this.hairIndex = this.hairItems.size() - 1;
            }
            if (this.hairIndex > this.hairItems.size() - 1 || this.hairIndex < 0) {
                this.hairIndex = 0;
            }
        } else if (this.tabIndex == 1) {
            this.eyeIndex += i;
            if (this.eyeIndex < 0) {
                this.eyeIndex = this.eyeItems.size() - 1;
            }
            if (this.eyeIndex > this.eyeItems.size() - 1 || this.eyeIndex < 0) {
                this.eyeIndex = 0;
            }
		} else {
            this.faceIndex += i;
            if (this.faceIndex < 0) {
                this.faceIndex = this.faceItems.size() - 1;
            }
            if (this.faceIndex > this.faceItems.size() - 1 || this.faceIndex < 0) {
                this.faceIndex = 0;
			}
		}
	}

	/**
	 * Cycles the salon tab through 0, 1 and 2, which paintOverlay titles as hair, eyes and face.
	 */
	private void switchTab(final int dir) {
        this.tabIndex += dir;
        if (this.tabIndex < 0) {
            this.tabIndex = 2;
		}
        if (this.tabIndex > 2) {
            this.tabIndex = 0;
		}
	}

    /**
     * Key codes 4 and 6 move sideways and 2 and 8 move vertically. With no dialog or salon open,
     * input goes to the player.
     */
    public final void handleInput() {
        super.handleInput();
        if (this.dialogOpen) {
            // Clamps the cursor to slot 2, the first item, before dressing the preview.
            if (GameCanvas.wasPressed(4)) {
                --this.selectedSlot;
                if (this.selectedSlot < 2) {
                    this.selectedSlot = 2;
                }
                GameCanvas.viewport.setPosition(this.selectedSlot);
                this.equipSelected();
                this.arrowOffsetX = -2;
                return;
            }
            // Clamps the cursor to slot items.size() + 1, the last item.
            if (GameCanvas.wasPressed(6)) {
                ++this.selectedSlot;
                if (this.selectedSlot >= this.items.size() + 2) {
                    this.selectedSlot = this.items.size() + 1;
                }
                this.equipSelected();
                GameCanvas.viewport.setPosition(this.selectedSlot);
                this.arrowOffsetX = 2;
                return;
            }
            // Both vertical keys only swap the trousers/shirt filter; they differ only in the
            // arrow that nudges.
            if (GameCanvas.wasPressed(2)) {
                this.arrowOffsetY = -3;
                this.toggleFilter();
                return;
            }
            if (GameCanvas.wasPressed(8)) {
                this.toggleFilter();
                this.arrowOffsetY = 3;
                return;
            }
        } else if (this.salonOpen) {
            if (GameCanvas.wasPressed(2)) {
                this.switchTab(-1);
            } else if (GameCanvas.wasPressed(4)) {
                this.scrollList(-1);
            } else if (GameCanvas.wasPressed(6)) {
                this.scrollList(1);
            } else if (GameCanvas.wasPressed(8)) {
                this.switchTab(1);
            }
            // Taps inside the 120x140 panel: a tap outside the 20-pixel band at centerY - 45 +
            // tabIndex * 5 switches tab, to the previous one if above the band or the next one if
            // below. Inside the band, more than 20 pixels left or right of centre scrolls the
            // list, and the middle runs the centre command.
            if (GameCanvas.pointerUp && GameCanvas.isPointerIn(GameCanvas.centerX - 60, GameCanvas.centerY - 70, 120, 140)) {
                if (!GameCanvas.isPointerIn(GameCanvas.centerX - 60, GameCanvas.centerY - 40 + this.tabIndex * 5 - 5, 120, 20)) {
                    if (GameCanvas.pointerY < GameCanvas.centerY - 40 + this.tabIndex * 5 - 5) {
                        this.switchTab(-1);
                        return;
                    }
                    this.switchTab(1);
                    return;
                } else {
                    final int x = GameCanvas.pointerX - GameCanvas.centerX;
                    if (x < -20) {
                        this.scrollList(-1);
                        return;
                    }
                    if (x > 20) {
                        this.scrollList(1);
                        return;
                    }
                    if (this.centerCommand != null) {
                        this.centerCommand.action.run();
                        return;
                    }
                }
            }
        } else {
            // Outside any shop overlay, the player character takes the input as usual.
            GameMidlet.player.handleInput();
        }
    }

    /**
     * Swaps the filter between 10 and 20 and reloads the list. Any other filter value leaves
     * everything unchanged.
     */
    private void toggleFilter() {
        int newFilter = this.filterType;
        if (newFilter == 10) {
            newFilter = 20;
        } else if (newFilter == 20) {
            newFilter = 10;
        }
        if (newFilter != this.filterType) {
            this.filterType = newFilter;
            this.loadItems(this.category, preview);
            // Puts the cursor on the second item when there are at least two, otherwise on the
            // first: size 5 gives slot 3 (item 1), size 1 gives slot 2 (item 0).
            this.selectedSlot = Math.min(3, this.items.size() + 1);
            // Sets up a 120-pixel window over items.size() + 3 cells of cellWidth pixels, so the
            // cursor range 2 to items.size() + 1 lies inside it.
            GameCanvas.viewport.setup(
                    this.dialogX,
                    this.dialogY,
                    this.cellWidth,
                    30,
                    (this.items.size() + 3) * this.cellWidth,
                    30,
                    120,
                    30,
                    this.items.size() + 3);
            GameCanvas.viewport.setPosition(this.selectedSlot);
        }
    }

    /**
     * Dresses the preview in the item under the cursor; selectedSlot must point at an existing
     * item.
     */
    private void equipSelected() {
        Item2 target;
        // In categories 3 and 8 the previously previewed item is removed first, so trying items of
        // different slot types does not stack them.
        if ((this.category == 3 || this.category == 8) && this.equippedSlotType != -1 && (target = Player.findEquipment(this.equippedSlotType, preview.items)) != null) {
            preview.items.removeElement(target);
        }
        final Item item = (Item) this.items.elementAt(this.selectedSlot - 2);
        this.equippedSlotType = item.slotType;
        // Re-points an item already in the same slot, otherwise hands a new one to replaceItem.
        if ((target = Player.findEquipment(item.slotType, preview.items)) != null) {
            target.id = item.id;
        } else {
            preview.replaceItem(new Item2(item.id));
        }
        this.preview.sortItems();
    }

    /**
     * i == -1 buys the salon item under the cursor and first shows a confirmation built from the
     * shared warning plus the tab's own text. Any other i is an item id and is narrowed to short.
     */
    public final void selectItem(int i) {
        Item item = null;
        if (i == -1) {
            String warning = GameStrings.changeWarnings[0];
            if (this.tabIndex == 0) {
                warning = String.valueOf(warning) + GameStrings.changeWarnings[1];
                item = (Item) this.hairItems.elementAt(this.hairIndex);
            } else if (this.tabIndex == 1) {
                warning = String.valueOf(warning) + GameStrings.changeWarnings[2];
                item = (Item) this.eyeItems.elementAt(this.eyeIndex);
            } else {
                warning = String.valueOf(warning) + GameStrings.changeWarnings[3];
                item = (Item) this.faceItems.elementAt(this.faceIndex);
            }
            GameCanvas.showConfirm(warning, new NoOpAction(this));
        } else {
            item = Player.getItem((short)i);
        }
        Item2 target;
        // Refuses an item the player already wears with the same id, or a Recipe above the
        // player's level; only then does the purchase dialog open.
        if ((target = Player.findEquipment(item.slotType, GameMidlet.player.items)) != null && item.id == target.id) {
            GameCanvas.showMessage("Bạn đang sử dụng loại này.");
        } else if (item instanceof Recipe && GameMidlet.stats.level < ((Recipe)item).level) {
            GameCanvas.showMessage("Bạn chưa đủ cấp độ.");
        } else {
            confirmUse(item);
        }
    }

    /**
     * Shows the purchase dialog with both prices and gives each of the two callbacks the same
     * item.
     */
    public static void confirmUse(final Item item) {
        GameCanvas.showPurchase(
                item.prices[0],
                item.prices[1],
                new FirstTeamAction(item),
                new SecondTeamAction(item)
        );
    }

    /**
     * Must follow loadItems for the same category.
     */
    public final void openCounter(final Actor player) {
        // Copies only the item ids into new Item2 objects, so dressing the preview never changes
        // the player's own items.
        this.preview = new Actor();
        this.preview.items = new Vector();
        this.preview.state = 0;
        this.preview.tier = player.tier;
        for (int i = 0; i < player.items.size(); ++i) {
            final Item2 item = new Item2();
            item.id = ((Item2)player.items.elementAt(i)).id;
            this.preview.addItem(item);
        }
        // Categories 2 and 7 (category % 5 == 2) open the salon with Choose and Close softkeys.
        // Every other category opens the item dialog.
        if (this.category % 5 == 2) {
            leftCommand = null;
            centerCommand = this.chooseButton;
            rightCommand = this.closeButton;
            this.salonOpen = true;
            ScrollPanel.getInstance().init("Thẩm mỹ viện", 120, 140, 1);
        } else {
            // Centres a 120x140 dialog; equipSelected here needs at least one item in the list.
            this.dialogOpen = true;
            ScrollPanel.getInstance().init("Đồ", 120, 140, 1);
            this.dialogX = GameCanvas.centerX - 60;
            this.dialogY = GameCanvas.centerY - 70;
            this.selectedSlot = Math.min(3, this.items.size() + 1);
            this.equipSelected();
            GameCanvas.viewport.setup(
                    this.dialogX,
                    this.dialogY,
                    this.cellWidth,
                    30,
                    (this.items.size() + 3) * this.cellWidth,
                    30,
                    120,
                    30,
                    this.items.size() + 3);
            GameCanvas.viewport.setPosition(this.selectedSlot);
            centerCommand = new MenuItem("Mua", new PrevPageAction(this));
            rightCommand = new MenuItem("Đóng", new ResetSessionAction(this));
            leftCommand = null;
            // Calls onEnter only when the shop is not already the current screen.
            if (GameCanvas.screen != ShopScreen.instance) {
                onEnter();
            }
        }
    }

    /**
     * Draws the overlay first, then the base screen's painting.
     */
    public final void paint(final Graphics g) {
        this.paintOverlay(g);
        super.paint(g);
    }

    public final void paintOverlay(final Graphics g) {
        GameCanvas.map.drawMap(g);
        GameCanvas.map.drawAll(g);
        GameCanvas.resetClip(g);
        if (this.dialogOpen) {
            ScrollPanel.getInstance().paint(g);
            g.translate(this.dialogX, this.dialogY);
            ScrollPanel.fillRectColor(4, 40, 112, 30, 6201499, g);
            // The vertical filter arrows appear only in categories 1 and 6, where the filter
            // applies.
            if (this.category == 1 || this.category == 6) {
                g.drawRegion(ShopScreen.sheet, 0, 0, 6, 11, 7, 59, 26 + ((this.arrowOffsetY < 0) ? this.arrowOffsetY : 0), 3);
                g.drawRegion(ShopScreen.sheet, 0, 0, 6, 11, 4, 59, 75 + ((this.arrowOffsetY > 0) ? this.arrowOffsetY : 0), 3);
            }
            // Each arrow moves only for a nudge in its own direction; arrowOffsetX = -2 shifts the
            // left arrow 2 pixels and leaves the right one still.
            g.drawRegion(ShopScreen.sheet, 0, 0, 6, 11, 2, 9 + ((this.arrowOffsetX < 0) ? this.arrowOffsetX : 0), 56, 3);
            g.drawRegion(ShopScreen.sheet, 0, 0, 6, 11, 1, 110 + ((this.arrowOffsetX > 0) ? this.arrowOffsetX : 0), 55, 3);
            // Clips to the strip and shifts by 60 - scrollX, so the item at index k draws at k *
            // cellWidth.
            g.setClip(12, 20, 95, 130);
            g.translate(60 - ScrollViewport.scrollX, 0);

            // Draws only the up to four items near the window: with scrollX 90 and cellWidth 30,
            // indices 2 to 5. The index stops at items.size().
            int j = -1 + ScrollViewport.scrollX / this.cellWidth;
            if (j < 0) {
                j = 0;
            }
            int n = j + 4;
            if (n >= this.items.size()) {
                n = this.items.size();
            }
            for (int slot = j; slot < n; ++slot) {
                // The selected item is skipped in the strip because the preview wears it.
                if (slot != this.selectedSlot - 2) {
                    final Item item = (Item) this.items.elementAt(slot);
                    item.draw(g, slot * this.cellWidth, 55, 3);
                }
            }
            // Undoes every translation so far and returns to the dialog origin for the text block.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.translate(this.dialogX, this.dialogY);
            g.setClip(0, 0, 114, 135);
            this.preview.drawAt(g, 60, 65, false);

            final Item selected = (Item) this.items.elementAt(this.selectedSlot - 2);
            this.itemTitle = "";
            if (selected.slotType == 20) {
                this.itemTitle = "áo ";
            } else if (selected.slotType == 10) {
                this.itemTitle = "Quần ";
            }
            this.itemTitle = String.valueOf(this.itemTitle) + Player.getName(selected);
            // Texts wider than the panel scroll back and forth
            int width = Fonts.normal.stringWidth(this.itemTitle);
            // Titles wider than 120 pixels bounce: the offset climbs past 5, then falls below
            // -(width - 105). For width 150 it swings between 6 and -46.
            if (width > 120) {
                if (this.textDir == 1) {
                    --this.textOffset;
                    if (this.textOffset < -(width + 15 - 120)) {
                        this.textDir = -1;
                    }
                } else if (this.textDir == -1) {
                    ++this.textOffset;
                    if (this.textOffset > 5) {
                        this.textDir = 1;
                    }
                }
            } else {
                this.textOffset = 0;
            }
            Fonts.normal.drawString(g, this.itemTitle, 5 + this.textOffset, 78, 0);
            Fonts.normal.drawString(g, GameCanvas.formatMoney(selected.prices[0], selected.prices[1]), 5, 92, 0);
            // Variants show their parent recipe's use level; top-level items show their own.
            int useLevel = 0;
            if (selected.parentIndex == -1) {
                useLevel = ((Recipe)selected).level;
            } else {
                useLevel = Player.getRecipe(selected.parentIndex).level;
            }
            Fonts.normal.drawString(g, String.valueOf(GameStrings.statLabels[0]) + useLevel, 5, 106, 0);
            String amount = GameCanvas.formatMoney(GameMidlet.player.values[0], GameMidlet.player.values[2]);
            width = Fonts.normal.stringWidth(amount);
            // The money line bounces the same way with a 5-pixel margin instead of 15.
            if (width > 120) {
                if (this.textDir2 == 1) {
                    --this.textOffset2;
                    if (this.textOffset2 < -(width + 5 - 120)) {
                        this.textDir2 = -1;
                    }
                } else if (this.textDir2 == -1) {
                    ++this.textOffset2;
                    if (this.textOffset2 > 5) {
                        this.textDir2 = 1;
                    }
                }
            } else {
                this.textOffset2 = 0;
            }
            Fonts.normal.drawString(g, amount, 5 + this.textOffset2, 120, 0);
        } else if (this.salonOpen) {
            ScrollPanel.getInstance().paint(g);
            this.preview.drawAt(g, GameCanvas.centerX - 5, GameCanvas.centerY - 6, false);
            // Wraps the frame counter at 8, so animFrame / 4 is always 0 or 1.
            if (this.animFrame >= 8) {
                this.animFrame = 0;
            }
            ScrollPanel.arrowUpImage.drawFrame(0, GameCanvas.centerX - 29 + this.animFrame / 4, GameCanvas.centerY - 40 + this.tabIndex * 5, 4, g);
            ScrollPanel.arrowUpImage.drawFrame(0, GameCanvas.centerX + 15 - this.animFrame / 4, GameCanvas.centerY - 40 + this.tabIndex * 5, 7, g);
            ++this.animFrame;
            Item focused = null;
            this.itemTitle = "";
            if (this.tabIndex == 0) {
                if (this.hairIndex < this.hairItems.size()) {
                    focused = (Item) this.hairItems.elementAt(this.hairIndex);
                }
                this.itemTitle = "Tóc ";
            } else if (this.tabIndex == 1) {
                if (this.eyeIndex < this.eyeItems.size()) {
                    focused = (Item) this.eyeItems.elementAt(this.eyeIndex);
                }
                this.itemTitle = "Mắt ";
            } else {
                if (this.faceIndex < this.faceItems.size()) {
                    focused = (Item) this.faceItems.elementAt(this.faceIndex);
                }
                this.itemTitle = "mặt  ";
            }
            // The level, name, price and money lines are drawn only when the active tab has an
            // item.
            if (focused != null) {
                this.itemTitle = Player.getName(focused);
                int useLevel = 0;
                if (focused.parentIndex >= 0) {
                    useLevel = Player.getRecipe(focused.parentIndex).level;
                } else {
                    useLevel = ((Recipe)focused).level;
                }
                Fonts.normal.drawString(g, "Cấp độ sử dụng: " + useLevel, GameCanvas.centerX, GameCanvas.centerY + 14, 2);
                Fonts.normal.drawString(g, this.itemTitle, GameCanvas.centerX, GameCanvas.centerY - 2, 2);
                Fonts.normal.drawString(g, "Giá: " + GameCanvas.formatMoney(focused.prices[0], focused.prices[1]), GameCanvas.centerX, GameCanvas.centerY + 29, 2);
                Fonts.normal.drawString(g, "Tiền: " + GameMidlet.player.values[0], GameCanvas.centerX, GameCanvas.centerY + 44, 2);
            }
        }
    }

    /**
     * Leaves the shop: categories above 3 join map 12 and the rest join map 9. The pending social
     * room is cleared as well.
     */
    public final void closeShop() {
        if (this.category > 3) {
            EventBus.getInstance().joinMap(12, -1);
        } else {
            EventBus.getInstance().joinMap(9, -1);
        }
        SocialScreen.pendingRoom = -1;
    }

    /**
     * Re-enters the social screen and places the given players in the area before hiding any
     * dialog.
     */
    public static void enterMap(final byte map, final byte zone, final short x, final short y, final Vector players) {
        SocialScreen.getInstance().onEnter();
        SocialScreen.getInstance().enterArea(map, zone, players);
        GameCanvas.hideDialog();
    }

    /**
     * Returns the raw cursor, which is the item index plus 2.
     */
    static int getSelectedIndex(final ShopScreen shopScreen) {
        return shopScreen.selectedSlot;
    }

    static GameScreen getPendingScreen(final ShopScreen shopScreen) {
        return shopScreen.pendingScreen;
    }

    static void clearPendingScreen(final ShopScreen shopScreen, final GameScreen gameScreen) {
        shopScreen.pendingScreen = null;
    }

    /**
     * Drops the singleton and the sprite sheet; see the static block for reloading the sheet.
     */
    public static void clears() {
        instance = null;
        sheet = null;
    }
}

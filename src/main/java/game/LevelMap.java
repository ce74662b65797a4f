/*
 * Loads, updates and draws the current tile map. loadLevel reads a per-level map resource into
 * tileIndexes and derives a behavior type per cell in tileTypes. While doing so it places static
 * objects, labels and markers into effects and puts the player beside the tile that matches the
 * previous level. update advances actors, particles, effects and clouds each frame and keeps
 * target on one piece within three tiles of the player. drawMap paints the sky, parallax
 * background and visible tiles, and drawAll merges the three depth-sorted lists. handleCommand
 * turns the tile type under a pixel position into a screen or network action. Nearly all state is
 * static and shared with other screens, so loadLevel must run before any tile lookup or draw;
 * clears nulls it all.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelMap {
	/**
	 * Zero-based index of the loaded level, -1 before the first load. Inside loadLevel it still
	 * holds the previous level's index, which the spawn search uses, and becomes level - 1 only
	 * near the end.
	 */
	public static int currentLevel;
	public static Image denImage;
	/**
	 * 96x96 tile composed by loadLevel from a sky band and two images; null when the level has no
	 * background, in which case drawMap fills the view with a flat color instead.
	 */
	private static Image backgroundImage;
	/**
	 * Static object images indexed by the imageId passed to addStaticObject; every slot is cleared
	 * at the start of each level load.
	 */
	public static Image[] tileImages;
	public static SpriteSheet tileSet;
    /** Tile indices into {@link #tileSet} for each map cell. */
    public static short[] tileIndexes;
    /** Map width in tiles (not pixels). */
    public static short mapWidth;
    /** Map height in tiles (not pixels). */
    public static short mapHeight;
	/**
	 * Behavior type per cell, same row * mapWidth + col layout as tileIndexes; read by
	 * getTileType, isWalkable and handleCommand.
	 */
	public static byte[] tileTypes;
	/**
	 * Indexed by zero-based level; each value is both the switch for a background and the number
	 * used in its resource name.
	 */
	public static byte[] backgroundIds;
	/**
	 * 0 from 06:00 to 17:59 local time, otherwise 1; it indexes skyColors and picks the tile set
	 * and background images, so only these two values are valid.
	 */
	public static byte dayNight;
	/**
	 * -1 means no event; any other value is handed to HintPanel and enables the night dots.
	 */
	public static byte pendingEvent;
	/**
	 * Static objects, labels, markers and placed items. It is sorted by y once after loading and
	 * is not resorted by update.
	 */
	public static Vector effects;
    /** Players and their shadows, depth-sorted on each update. */
    public static Vector actors;
    /** Short-lived effects added by {@link #addBumpEffect}. */
	public static Vector particles;
    /**
     * Random 0 or 1 chosen in the constructor; initDots adds dots only when it is non-zero.
     */
    private static int weatherState;
	/**
	 * Four cloud positions in map pixels, or null at night.
	 */
	private Move[] clouds;
	/**
	 * One-pixel points drawn in the parallax layer; each Move's anchor is an index into palette.
	 */
	private static Vector dots;
	private static int[] palette;
    /** Nearby piece currently selected; a marker is drawn above it. */
	public static Piece target;
	public static MenuItem menu;
	public static Image signImage;
    /** Frames of the "hit" effect. */
    private static SpriteSheet hitEffectSheet;
    /** Sky colors indexed by {@link #dayNight}: 0 = day, 1 = night. */
    private static int[] skyColors;
    /** {@link #dayNight} value the current {@link #tileSet} was loaded for. */
	public static int loadedDayNight;
    /** Last loaded {@link #backgroundIds} value; avoids redundant asset loads. */
	private static int loadedBackground;
	/**
	 * Updated and painted only while BusPassing.active is true; started from exit tiles and from
	 * handleCommand type -1.
	 */
	private static BusPassing effectManager;
	/**
	 * Scratch heads of the three lists during the drawAll merge.
	 */
	private Sprite drawMover;
	private Sprite drawEffect;
	private Sprite drawParticle;
	/**
	 * Placed at y 10000, so any real entry with a smaller y is painted before it when a list runs
	 * out during the merge.
	 */
	private Piece sentinel;
	private MapObject sentinelEffect;
	/**
	 * Read positions into actors, effects and particles; reset at the start of each drawAll.
	 */
	private int moverIndex;
	private int effectIndex;
	private int particleIndex;
    /** Animation phase for the target bob offset (0..5). */
    private int targetBobTick;

	static {
		Static.regClass(61);
		// cinitclone sets the lists, tables and load flags. Images come from the constructor and
		// loadLevel.
		cinitclone();
	}

	public static void cinitclone() {
		currentLevel = -1;
		tileImages = new Image[16];
        // Background id per level index; -1 means no background.
        byte[] backgroundTable = new byte[26];
        // Entries left unset stay 0, which is a valid id, not "none": only -1 disables the
        // background. Indices 9, 20, 21 and 22 therefore use id 0.
        backgroundTable[0] = 1;
        backgroundTable[1] = 1;
        backgroundTable[2] = 1;
        backgroundTable[3] = 1;
        backgroundTable[4] = 1;
        backgroundTable[5] = 1;
        backgroundTable[6] = 1;
        backgroundTable[7] = 1;
        backgroundTable[8] = 1;
        backgroundTable[10] = -1;
        backgroundTable[11] = 1;
        backgroundTable[12] = 1;
        backgroundTable[13] = 3;
        backgroundTable[14] = 3;
        backgroundTable[15] = 3;
        backgroundTable[16] = 3;
        backgroundTable[17] = 1;
        backgroundTable[18] = -1;
        backgroundTable[19] = -1;
        backgroundTable[23] = -1;
        backgroundTable[24] = 2;
        backgroundTable[25] = 2;
        backgroundIds = backgroundTable;
		dayNight = 0;
		pendingEvent = -1;
		effects = new Vector();
		actors = new Vector();
		particles = new Vector();
		weatherState = 0;
		dots = new Vector();
		// Four dot colors picked by each dot's anchor (0..3).
		palette = new int[] {15853390, 15006199, 8183509, 12254198};
        skyColors = new int[] { 6143735, 21 };
        // -1 differs from both dayNight values, so the first loadLevel always loads the tile set
        // and background.
        loadedDayNight = -1;
        loadedBackground = -1;
		effectManager = new BusPassing();
	}

	/**
	 * Builds the depth-merge endpoints at y 10000, then loads the hit frames and two images from
	 * one resource pack. The pack is released afterwards, so each loadImage here must run between
	 * load and release.
	 */
	public LevelMap() {
        this.sentinel = new Piece();
        this.sentinelEffect = new MapObject(10000, 10000);
        new NpcEntity(10000, 10000);
        this.targetBobTick = 0;
        ResourceLoader.load("/effect.av");
        hitEffectSheet = SpriteSheet.load("hit", 50, 48);
        denImage = ResourceLoader.loadImage("den");
        signImage = ResourceLoader.loadImage("s0");
        ResourceLoader.release();
		menu = new MenuItem("Tiếp", new UpdateTargetAction(this));
		// Shared by all maps because the field is static; each new map rolls it again.
		weatherState = MathUtil.randomBelow(2);
	}

	/**
	 * The camera follows first, so the cloud wrap below uses this frame's viewX. Actors are sorted
	 * after their update so drawAll sees fresh depths, while particles are sorted before theirs.
	 */
	public final void update() {
		MapCamera.getInstance().follow();
		if(actors.size() > 0) {
			for(int i = 0; i < actors.size(); ++i) {
				((Sprite)actors.elementAt(i)).update();
			}
			sortByDepth(actors);
		}

		if(particles.size() > 0) {
			sortByDepth(particles);
			for(int i = 0; i < particles.size(); ++i) {
				((Sprite)particles.elementAt(i)).update();
			}
		}

		if(effects.size() > 0) {
			for(int i = 0; i < effects.size(); ++i) {
				((Sprite)effects.elementAt(i)).update();
			}
		}

		// Each cloud drifts left one pixel per frame. Once it is more than 100 px left of the
		// view, it respawns 30 px past the right edge plus a random multiple of 50, at a height
		// 110 px or more above the map top.
		if(this.clouds != null) {
			for(int i = 0; i < this.clouds.length; ++i) {
				--this.clouds[i].x;
				if(this.clouds[i].x < MapCamera.viewX - 100) {
					this.clouds[i].x = MapCamera.viewX + GameCanvas.screenWidth + 30 + MathUtil.randomBelow(10) * 50;
					this.clouds[i].y = -110 - MathUtil.randomBelow(6) * 10;
				}
			}
		}

		// Selection runs only with the player plus at least one other actor and a loaded level.
		// Distances are divided by 24, so the test is in whole tiles: dx 71 gives 2 and qualifies,
		// dx 72 gives 3 and does not. Shadows (Trap) and the player are skipped, and the first
		// match in depth order wins.
		int size = actors.size();
		if(size >= 2 && currentLevel != -1) {
			if(target == null) {
				for(int i = 0; i < size; ++i) {
					Piece piece = (Piece)actors.elementAt(i);
					if(piece != GameMidlet.player && (!(piece instanceof Trap)) && MathUtil.absValue(piece.x - GameMidlet.player.x) / 24 < 3 && MathUtil.absValue(piece.y - GameMidlet.player.y) / 24 < 3) {
						target = piece;
						if(piece instanceof Actor) {
							SocialScreen.selectedPlayer = (Actor)actors.elementAt(i);
						}
						break;
					}
				}
			} else if(MathUtil.absValue(target.x - GameMidlet.player.x) / 24 >= 3 || MathUtil.absValue(target.y - GameMidlet.player.y) / 24 >= 3) {
				// The current target is dropped once it is three or more tiles away on either
				// axis; the next frame may pick a new one.
				target = null;
				SocialScreen.selectedPlayer = null;
			}
		}

		if(BusPassing.active) {
			effectManager.update();
		}

	}

	/** Moves the selection to the next nearby piece, wrapping around. */
	public static void updateTarget() {
		// The current entry is found by id among non-shadow pieces; if none matches, scanning
		// restarts from index 0. Uses the same three-tile window as update.
		if(target != null) {
			int current = 0;
			int size = actors.size();

			Piece piece;
			int i;
			for(i = 0; i < size; ++i) {
				if(!((piece = (Piece)actors.elementAt(i)) instanceof Trap) && piece.id == target.id) {
					current = i;
					break;
				}
			}

			target = null;
			SocialScreen.selectedPlayer = null;

			// Searches forward from the entry after the current one first, then wraps. The wrap
			// includes the current index, so a lone nearby piece is picked again. If nothing is in
			// range, target stays null.
			for(i = current + 1; i < size; ++i) {
				piece = (Piece)actors.elementAt(i);
				if(!(piece instanceof Trap) && piece != GameMidlet.player && Math.abs(piece.x - GameMidlet.player.x) / 24 < 3 && Math.abs(piece.y - GameMidlet.player.y) / 24 < 3) {
					target = piece;
					if(piece instanceof Actor) {
						SocialScreen.selectedPlayer = (Actor)actors.elementAt(i);
					}
					break;
				}
			}

			if(target == null) {
				for(i = 0; i <= current; ++i) {
					piece = (Piece)actors.elementAt(i);
					if(!(piece instanceof Trap) && piece != GameMidlet.player && Math.abs(piece.x - GameMidlet.player.x) / 24 < 3 && Math.abs(piece.y - GameMidlet.player.y) / 24 < 3) {
						target = piece;
						if(piece instanceof Actor) {
							SocialScreen.selectedPlayer = (Actor)actors.elementAt(i);
						}
						break;
					}
				}
			}

		}
	}

	/** Runs the action of the tile type at the given pixel position; returns false if it has none. */
	public final boolean handleCommand(int x, int y) {
		// getTileType returns -2 outside the map, which reaches default and yields false. Every
		// handled type returns true, including case 42 when no message spot matches.
		int type = getTileType(x, y);
		switch(type) {
		// Type -1 is written by loadLevel for tile id 143; it also starts the bus effect with -1.
		case -1:
			SocialScreen.getInstance().reloadArea();
			if(currentLevel == 25) {
				FarmScreen2.getInstance().releaseSprites();
			}

			effectManager.start((byte)-1);
			break;
        // Types 0..8 come from tile ids 134..142, and 11, 13, 14, 15 and 16 from other special
        // ids. The type itself is passed as the map to join.
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 11:
        case 13:
        case 14:
        case 15:
        case 16:
			SocialScreen.getInstance().reloadArea();
			EventBus.getInstance().joinMap(type, -1);
			break;
        case 9:
			GameCanvas.showConfirm("Bạn có muốn thoát không ?", new ExitGameAction(this));
			break;
        case 10:
			GameCanvas.showHome();
			SocialScreen.getInstance().reloadArea();
			SocialScreen.getInstance();
			SocialScreen.requestRefresh();
			break;
        case 12:
			GameCanvas.showConfirm("Bạn có muốn thoát không ?", new ResetGameAction(this));
			break;
        case 21:
            HouseController.getInstance().open();
			break;
        case 24:
			GameCanvas.showHome();
			FarmScreen2.getInstance();
			FarmScreen2.requestSync(GameMidlet.player.id);
			break;
        case 25:
			FarmScreen2.getInstance().resetFarm();
			break;
        case 27:
        case 56:
			ShopScreen.getInstance().openCounter(GameMidlet.player);
			break;
        case 28:
			FarmScreen2.getInstance().showWarehouse();
			break;
        case 29:
			GameCanvas.showHome();
			EventBus.getInstance().requestZones(SocialScreen.areaId);
			break;
        case 30:
        case 31:
        case 32:
        case 33:
			// Types 30..33 are written only in level index 10 for tile 81, in order of appearance,
			// so they map to pending actions 0..3.
			SocialScreen.getInstance().setPendingAction(type - 30);
			break;
        case 36:
			SocialScreen.getInstance().showShop("Thức ăn", 4);
			break;
        case 37:
			SocialScreen.getInstance().showShop("Thức ăn", 5);
			break;
        case 42: {
            LevelMap map = GameCanvas.map;
            int mx = x / 24;
            int my = y / 24;
            if(Player.records != null) {
                for(int i = 0; i < Player.records.size(); ++i) {
                    MessageRecord r = (MessageRecord)Player.records.elementAt(i);
                    for(int j = 0; j < r.spots.size(); ++j) {
                        Move mv = (Move)r.spots.elementAt(j);
                        // Spots store tile coordinates and a one-based level in anchor, so the
                        // pixel position is divided by 24 and compared with currentLevel + 1.
                        if (mv.x == mx && mv.y == my && currentLevel + 1 == mv.anchor) {
                            Vector menu = new Vector();
                            menu.addElement(new MenuItem("OK", new OpenMessageAction(map, r)));
                            menu.addElement(new MenuItem("Đóng", new NoOpAction2(map)));
                            GameCanvas.showDialog(r.subtitle, menu);
                            return true;
                        }
                    }
                }
            }
			break;
        }
        case 43:
			FarmScreen2.getInstance().feedAnimal(2);
			break;
        case 44:
			FarmScreen2.getInstance().feedAnimal(1);
			break;
        case 45:
			FarmScreen2.getInstance().feedAnimal(3);
			break;
        case 46:
			FarmScreen2.getInstance().collectAnimalsProduce(1);
			break;
        case 47:
			FarmScreen2.getInstance().collectAnimalsProduce(0);
			break;
        case 49:
			FarmScreen2.getInstance().showFarmMenu();
			break;
        case 52:
			FarmScreen2.getInstance().showShopMenu();
			break;
        case 53:
			FarmScreen2.getInstance().openVisitList();
			break;
        case 54: {
            ProfileScreen profile = ProfileScreen.getInstance();
            // The facing is chosen from the tile id in the cell to the right of the touched one;
            // three ids give direction 0, any other gives Piece.defaultDir.
            int cellIndex = getTileIndex(x, y);
            if(tileIndexes[cellIndex + 1] == 116 || tileIndexes[cellIndex + 1] == 21 || tileIndexes[cellIndex + 1] == 18) {
                GameMidlet.player.initialDir = 0;
            } else {
                GameMidlet.player.initialDir = Piece.defaultDir;
            }

            GameMidlet.player.setPosition(x, y);
            profile.dirty = false;
            EventBus.getInstance().refresh();
            GameCanvas.showHome();
            profile.prevMode = profile.mode;
            GameCanvas.clearHeld();
            return true;
        }
        case 55:
			GameCanvas.showHome();
			NewsScreen.getInstance().show();
			break;
        case 57:
			SocialScreen.getInstance().reloadArea();
			SocialScreen.getInstance().requestRoom((byte)1);
			break;
        case 58:
			SocialScreen.getInstance().requestRoom((byte)2);
			break;
        case 59:
			SocialScreen.getInstance().requestRoom((byte)3);
			break;
        case 62:
			SocialScreen.getInstance().reloadArea();
			SocialScreen.getInstance().requestRoom((byte)6);
			break;
        case 63:
			SocialScreen.getInstance().requestRoom((byte)7);
			break;
        case 64:
			SocialScreen.getInstance().requestRoom((byte)8);
			break;
        case 66: {
            ProfileScreen entry = ProfileScreen.getInstance();
            Vector menu = new Vector();
            menu.addElement(new MenuItem("Top cao thủ", new ShowRankingAction(entry)));
            menu.addElement(new MenuItem(GameStrings.rankNames[1], new ShowRankingAction(entry, 1)));
            menu.addElement(new MenuItem("Thông tin bản thân", new ShowProfileAction(entry)));
            GameCanvas.listMenu.showList(menu, 2);
			break;
        }
        case 68:
			HouseController.getInstance().select(1);
			break;
        case 69:
			HouseController.getInstance().select(2);
			break;
        case 70:
			HouseController.getInstance().select(3);
			break;
        default:
			return false;
		}

		return true;
	}

	/**
	 * All drawing uses map-pixel coordinates after the translate, and the translation is left in
	 * place when the method returns. The tile pass skips cells holding -1.
	 */
	public final void drawMap(Graphics g) {
    // ---------------------------------------------------------
    // Section 1  Camera Translate + Base Fill
    // ---------------------------------------------------------

        g.translate(-MapCamera.viewX, -MapCamera.viewY);

        g.setColor(5953517);
        g.fillRect(0, -GameCanvas.centerX, 24 * mapWidth, GameCanvas.screenHeight);

    // ---------------------------------------------------------
    // Section 2  Background  (Parallax Layer)
    // ---------------------------------------------------------
        if(backgroundImage != null) {
            g.setColor(skyColors[dayNight]);
            g.fillRect(MapCamera.viewX, MapCamera.viewY, GameCanvas.screenWidth, GameCanvas.screenHeight);
            // Parallax: the layer starts at viewX / 4, so it shifts across the screen at three
            // quarters of camera speed. Example: viewX 400 gives parallaxX 100 and firstTile 300 /
            // 96 = 3, so the first copy is drawn at 388, 12 px left of the view. The loop draws
            // screenWidth / 96 + 2 copies so the screen is always covered.
            int parallaxX = MapCamera.viewX * 30 / 120;
            int firstTile = ((MapCamera.viewX - parallaxX) / 96);

            for(int tile = firstTile; tile <= firstTile + GameCanvas.screenWidth / 96 + 1; ++tile) {
                g.drawImage(backgroundImage, parallaxX + tile * 96, -82, 0);
            }

            int dotCount;
            if((dotCount = dots.size()) > 0) {
                for(int i = 0; i < dotCount; ++i) {
                    Move dot = (Move)dots.elementAt(i);
                    // Dots share the parallax offset and are culled to the horizontal span of the
                    // view.
                    if(dot.x + parallaxX > MapCamera.viewX && dot.x + parallaxX < MapCamera.viewX + GameCanvas.screenWidth) {
                        g.setColor(palette[dot.anchor]);
                        g.fillRect(dot.x + parallaxX, dot.y, 1, 1);
                    }
                }
            }

            if(this.clouds != null) {
                for(int i = 0; i < this.clouds.length; ++i) {
                    // Clouds are drawn in plain map coordinates, without the parallax offset.
                    g.drawImage(CityScene.cloudImages[0], this.clouds[i].x, this.clouds[i].y, 0);
                }
            }
        } else {
            g.setColor(1);
            g.fillRect(MapCamera.viewX, MapCamera.viewY, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }

    // ---------------------------------------------------------
    // Section 3  Tile Map  (Visible Tile Render)
    // ---------------------------------------------------------
        int endCol = (MapCamera.viewX + GameCanvas.screenWidth) / 24 + 1;
        if(endCol > mapWidth) endCol = mapWidth;
        int endRow = (MapCamera.viewY + GameCanvas.screenHeight) / 24 + 1;
        if(endRow > mapHeight) endRow = mapHeight;
        int startCol = MapCamera.viewX / 24;
        if(startCol < 0) startCol = 0;
        // Columns run from viewX / 24, clamped to 0, to one past the last visible column, clamped
        // to mapWidth. Example: viewX 100 and width 240 give columns 4..14. Rows always start at
        // 0.
        for(int row = 0; row < endRow; ++row) {
            for(int col = startCol; col < endCol; ++col) {
                int frame;
                // For ids below twice frameCount, the source row is id mod frameCount and the
                // source column is id / frameCount. Example: frameCount 50 and id 62 give row 12,
                // column 1. Only columns 0..frameCount-1 are drawn.
                if ((frame = tileIndexes[row * mapWidth + col]) == -1) continue;
                if (frame >= tileSet.frameCount)
                    frame -= tileSet.frameCount;

                int column = tileIndexes[row * mapWidth + col] / tileSet.frameCount;
                int drawY = row * 24;
                int drawX = col * 24;
                if(column >= 0 && column < tileSet.frameCount) {
                    g.drawRegion(tileSet.image, column * tileSet.frameWidth, frame * tileSet.frameHeight, tileSet.frameWidth, tileSet.frameHeight, 0, drawX, drawY, 0);
                }
            }
        }
    }

	/**
	 * A three-way merge: actors and particles are sorted by update and effects by loadLevel, and
	 * each step paints whichever head has the smallest y. Example: actor y 50, effect y 40 and
	 * particle y 60 paint the effect first, then the actor.
	 */
	public final void drawAll(Graphics g) {
    // ---------------------------------------------------------
    // Section 1  Reset State + Sentinel
    // ---------------------------------------------------------
		this.moverIndex = 0;
		this.effectIndex = 0;
		this.particleIndex = 0;
		this.sentinel.x = 10000;
		this.sentinel.y = 10000;

    // ---------------------------------------------------------
    // Section 2  Merge the three sorted lists by depth
    // ---------------------------------------------------------
        while(moverIndex < actors.size() || effectIndex < effects.size() || particleIndex < particles.size()) {
            // An exhausted list is represented by an object at y 10000, so it stops winning
            // comparisons and the loop ends once every index reaches its list size.
            drawMover = sentinel;
            drawEffect = sentinelEffect;
			this.drawParticle = this.sentinel;
			if(this.moverIndex < actors.size()) this.drawMover = (Piece)actors.elementAt(this.moverIndex);
			if(this.effectIndex < effects.size()) this.drawEffect = (MapObject)effects.elementAt(this.effectIndex);
			if(this.particleIndex < particles.size()) this.drawParticle = (NpcEntity)particles.elementAt(this.particleIndex);
			// Ties go against actors: an actor is painted only when strictly above both other
			// heads, and an effect only when strictly above the particle.
			if(this.drawMover.y < this.drawEffect.y && this.drawMover.y < this.drawParticle.y) {
				this.drawMover.paint(g);
				++this.moverIndex;
			} else if(this.drawEffect.y < this.drawParticle.y) {
				this.drawEffect.paint(g);
				++this.effectIndex;
			} else {
				this.drawParticle.paint(g);
				++this.particleIndex;
			}
		}

        // ---------------------------------------------------------
        // Section 3  Target Marker
        // ---------------------------------------------------------

		if(target != null) {
			// targetBobTick cycles 0..5, and the marker rises by tick / 2, so it sits 45, 45, 46,
			// 46, 47, 47 px above the target's origin. Anchor 3 centers the image both ways.
			if(this.targetBobTick >= 6) {
				this.targetBobTick = 0;
			}

            g.drawImage(SocialScreen.arfImage, target.x, target.y - 45 - this.targetBobTick / 2, 3);
			this.targetBobTick++;
		}

        // ---------------------------------------------------------
        // Section 4  Effect Manager
        // ---------------------------------------------------------

		if(BusPassing.active) {
			effectManager.paint(g);
		}

	}

	/**
	 * Dots are always cleared. New ones appear only at night, with weatherState non-zero and an
	 * event pending.
	 */
	private static void initDots() {
		dots.removeAllElements();
		if(dayNight != 0 && weatherState != 0 && pendingEvent != -1) {
			if(currentLevel == 9 || currentLevel == 12) {
				// 15 dots at random tile-aligned x positions, all above row 0. Levels 9 and 12
				// place them higher than the rest.
				for(int i = 0; i < 15; ++i) {
					int x = MathUtil.randomBelow(mapWidth) * 24;
					int y = -(90 + 8 + MathUtil.randomBelow(5) * 10);
					dots.addElement(new Move(x, y, MathUtil.randomBelow(4)));
				}
			} else {
				for(int i = 0; i < 15; ++i) {
					int x = MathUtil.randomBelow(mapWidth) * 24;
					int y = -(30 + 8 + MathUtil.randomBelow(10) * 10);
					dots.addElement(new Move(x, y, MathUtil.randomBelow(4)));
				}
			}
		}

	}

	/**
	 * level is one-based. Every list is rebuilt, and assets are reloaded only when the background
	 * id or dayNight changed.
	 */
	public final void loadLevel(int level) {
        // While connected, leaving any level other than indices 60 and 61 resets the transition
        // and closes the dialog; the transition is set to 1 again at the end.
        if(SocketClient.getInstance().isConnected() && currentLevel != 60 && currentLevel != 61) {
            GameCanvas.transition = 0;
            GameCanvas.hideDialog();
        }
		// The old target points into the cleared actors list, so it is reset with it.
		clearObjects();
		SocialScreen.effects.removeAllElements();
		target = null;
		SocialScreen.selectedPlayer = null;
		BusPassing.active = false;
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if(hour < 18 && hour >= 6) {
			dayNight = 0;
		} else {
			dayNight = 1;
		}

		// Level 0, levels past the table and ids of -1 leave no background and reset
		// loadedBackground so a later background loads again.
		int levelIndex = level - 1;
		if(levelIndex < 0 || levelIndex >= backgroundIds.length || backgroundIds[levelIndex] == -1) {
			loadedBackground = -1;
			backgroundImage = null;
		} else {
			// loadedDayNight is compared here before the tile set step below updates it, so a
			// day/night change rebuilds both the background and the tile set.
			if(loadedBackground != backgroundIds[levelIndex] || loadedDayNight != dayNight) {
				loadedBackground = backgroundIds[levelIndex];
				ResourceLoader.load("/bg.av");
				// Names are built by concatenation. Background id 3 at night gives "31", and the
				// skyline is named by the dayNight digit alone.
				Image scenery = ResourceLoader.loadImage((new StringBuffer(String.valueOf(backgroundIds[levelIndex]))).append(dayNight).toString());
				Image skyline = ResourceLoader.loadImage((new StringBuffer(String.valueOf(dayNight))).toString());
				// Composes the 96x96 tile as a 10 px sky band at the top, the skyline
				// bottom-aligned at y 69 and the scenery bottom-aligned at y 96 (anchor 36 is
				// bottom-left).
				Graphics bg = (backgroundImage = Image.createImage(96, 96)).getGraphics();
				ScrollPanel.fillRectColor(0, 0, 96, 10, skyColors[dayNight], bg);
				bg.drawImage(skyline, 0, 69, 36);
				bg.drawImage(scenery, 0, 96, 36);
				ResourceLoader.release();
			}
		}
		
		// Load tileSet
		if(loadedDayNight != dayNight || tileSet == null) {
			loadedDayNight = dayNight;
			ResourceLoader.load("/data.av");
			byte[] header = ResourceLoader.instance.readBytes((new StringBuffer("h")).append(dayNight).toString());
			byte[] body = ResourceLoader.instance.readBytes("data");
			byte[] imageData = new byte[header.length + body.length];
			System.arraycopy(header, 0, imageData, 0, header.length);
			System.arraycopy(body, 0, imageData, header.length, body.length);
			ResourceLoader.release();
			tileSet = new SpriteSheet(Image.createImage(imageData, 0, imageData.length), 24, 24);
		}

		// /home.av stays loaded until the release after the spawn search, because addStaticObject,
		// addLabel and tile 147 load images from it while cells are read.
		for (int idx = 0; idx < tileImages.length; idx++) tileImages[idx] = null;
		
		ResourceLoader.load("/home.av");
			
		InputStream mapStream;
		// Map files are named "/map/map/map" plus the one-based level. Heights are chosen by
		// zero-based index and default to 8. If the resource is absent, the previous dimensions
		// and tileIndexes are kept and reprocessed.
		if((mapStream = getClass().getResourceAsStream((new StringBuffer("/map/map/map")).append(level).toString())) != null) {
			mapHeight = 8;
			switch(level - 1) {
			case 9:
			case 21:
			case 25:
				mapHeight = 7;
				break;
			case 10:
			case 57:
			case 58:
			case 59:
			case 62:
			case 63:
			case 64:
				mapHeight = 11;
				break;
			case 60:
			case 61:
				mapHeight = 5;
				break;
			default:
				break;
			}
		}
		
		// Once-flags and counters make a structure that spans several cells get its object, marker
		// or label only at its first cell in row-major order, which is its top-left cell.
		int object5Placed = 0;
		int object3Placed = 0;
		int object4Placed = 0;
		int object7Placed = 0;
		int object6Placed = 0;
		int object10Placed = 0;
		int object8Placed = 0;
		int object9Count = 0;
		int object11Placed = 0;
		int label16Count = 0;
		int zoneCount = 0;
		int label18Count = 0;
		int house1Count = 0;
		int house2Count = 0;
		int house3Count = 0;
		int entranceMarked = 0;
		byte gateCount = 0;
		int exitMarked = 0;
		byte exitTileCount = 0;
		byte signCount = 0;
		byte spawnCount = 0;
		byte type11Count = 0;
		byte label19Count = 0;
		byte label20Count = 0;
		byte label21Count = 0;
		byte object13Count = 0;
		byte[] typeCounts = new byte[13];
		
		try {
			if(mapStream != null) {
				// One byte per cell, so width is the file length over the height. Example: 240
				// bytes at height 8 give 30 columns.
				mapWidth = (short)(mapStream.available() / mapHeight);
				tileIndexes = new short[mapHeight * mapWidth];
			}
			tileTypes = new byte[mapHeight * mapWidth];

			// Derive tile types from tile ids; special ids also place objects and markers.
			for(int cell = 0; cell < mapHeight * mapWidth; ++cell) {
				// read returns 0..255, or -1 past the end of the stream; -1 is treated as an empty
				// cell.
				if(mapStream != null) tileIndexes[cell] = (short)mapStream.read();
				// Base type from the id: 79, 100 and 101 give 35, 25..28 give 38, below 8 gives
				// 39, and the rest 48. The ranges below and the switch may overwrite it. Example:
				// id 60 starts as 48 and ends as 39, which isWalkable accepts.
				if(tileIndexes[cell] != 79 && tileIndexes[cell] != 100 && tileIndexes[cell] != 101) {
					if(tileIndexes[cell] > 24 && tileIndexes[cell] < 29) {
						tileTypes[cell] = 38;
					} else if(tileIndexes[cell] < 8) {
						tileTypes[cell] = 39;
					} else {
						tileTypes[cell] = 48;
					}
				} else {
					tileTypes[cell] = 35;
				}

				if(tileIndexes[cell] >= 53 && tileIndexes[cell] <= 64) {
					tileTypes[cell] = 39;
				}

				if(tileIndexes[cell] >= 74 && tileIndexes[cell] <= 77) {
					tileTypes[cell] = 56;
				}

				if(tileIndexes[cell] == 127 || tileIndexes[cell] == 128 || tileIndexes[cell] == 36 || tileIndexes[cell] == 37) {
					tileTypes[cell] = 39;
				}

				// Most special ids are rewritten through setTile to an ordinary drawable tile id,
				// so they act only as placement markers in the map file.
				switch(tileIndexes[cell]) {
				case -1:
					tileTypes[cell] = 48;
					break;
				case 29:
				case 30:
				case 31:
					addStaticObject(2, cell % mapWidth * 24, cell / mapWidth * 24 - 10 + 10);
					break;
				case 32:
					addStaticObject(1, cell % mapWidth * 24 + 7, cell / mapWidth * 24 - 12 + 11);
					break;
				case 33:
					addStaticObject(0, cell % mapWidth * 24 + 13 - 36, (cell / mapWidth + 1) * 24 - 2);
					break;
				case 75:
				case 77:
					// In every level except index 10, tiles 75 and 77 become type 27, and only the
					// first one adds a marker; its offset depends on which of the two it is.
					if(level - 1 != 10) {
						tileTypes[cell] = 27;
						if(entranceMarked == 0) {
							if(tileIndexes[cell] == 75) {
								addMarker("vao", cell % mapWidth * 24 - 12, cell / mapWidth * 24 + 12);
							} else {
								addMarker("vao", cell % mapWidth * 24 + 12, cell / mapWidth * 24 + 24 + 12);
							}
						}

						entranceMarked = 1;
					}
					break;
				case 81:
					// Only the first four tile 81 cells get types 30..33; a fifth or later keeps
					// its base type.
					if(level - 1 == 10) {
						switch(signCount) {
						case 0:
							tileTypes[cell] = 30;
							break;
						case 1:
							tileTypes[cell] = 31;
							break;
						case 2:
							tileTypes[cell] = 32;
							break;
						case 3:
							tileTypes[cell] = 33;
							break;
						default:
							break;
						}

						++signCount;
					}
					break;
				case 113:
					tileTypes[cell] = 54;
					break;
				case 114:
					tileTypes[cell] = 29;
					addStaticObject(12, cell % mapWidth * 24, cell / mapWidth * 24 + 24 - 5);
					if(level - 1 == 10) tileIndexes[cell] = 56;
					break;
				case 118: {
					tileTypes[cell] = 35;
					// Each 118 cell adds a top point at its bottom center and a side point 20 px
					// off screen. Side points alternate left and right by spawn order: the 1st is
					// left, the 2nd right.
					TradePanel.topPoints.addElement(new Move(cell % mapWidth * 24 + 12, cell / mapWidth * 24 + 24));
					Move point = new Move(-20, cell / mapWidth * 24 + 24);
					if(spawnCount % 2 == 1) {
						point.x = GameCanvas.screenWidth + 20;
					}

					TradePanel.sidePoints.addElement(point);
					spawnCount++;
					break;
				}
				case 126:
					FarmScreen2.labelPos = new Move(cell % mapWidth * 24 - 24 + 8, cell / mapWidth * 24 - 2);
					addLabel("17", cell % mapWidth * 24 + 11, cell / mapWidth * 24);
					break;
				case 131:
					setTile(cell, (byte)10, 112);
					if(object5Placed == 0) {
						object5Placed = 1;
						addStaticObject(5, cell % mapWidth * 24, (cell / mapWidth + 1) * 24);
						addMarker("vao", cell % mapWidth * 24 + 24, (cell / mapWidth + 1) * 24 + 1);
					}
					break;
				case 132:
					setTile(cell, (byte)55, 112);
					if(object3Placed == 0) {
						addStaticObject(3, cell % mapWidth * 24, (cell / mapWidth + 1) * 24);
						addMarker("vao", cell % mapWidth * 24 + 24 + 12, (cell / mapWidth + 1) * 24 + 1);
						object3Placed = 1;
					}
					break;
				case 133:
				case 164:
					setTile(cell, tileIndexes[cell] == 133 ? (byte)57 : (byte)62, 112);
					if(object4Placed == 0) {
						addStaticObject(4, cell % mapWidth * 24, (cell / mapWidth + 1) * 24);
						addMarker("vao", cell % mapWidth * 24 + 48, (cell / mapWidth + 1) * 24 + 1);
						object4Placed = 1;
					}
					break;
				case 134:
				case 135:
				case 136:
				case 137:
				case 138:
				case 139:
				case 140:
				case 141:
				case 142: {
					// Ids 134..142 become types 0..8, counted per type; setTileType draws tile 51
					// in the top row and tile 7 elsewhere.
					int slot = tileIndexes[cell] - 134;
					setTileType(cell, (byte)slot);
					++typeCounts[slot];
					break;
				}
				case 143:
					// Exit tile: the bus anchor is the cell's center x at the bottom edge of the
					// map. The effect starts only when no level was loaded before, and the drawn
					// tile id depends on the level.
					tileTypes[cell] = -1;
					BusPassing.anchor = new Move(cell % mapWidth * 24 + 12, mapHeight * 24);
					if(currentLevel == -1) {
						effectManager.start((byte)1);
					}
					if(level - 1 == 9 || level - 1 == 11 || level - 1 == 12) {
						tileIndexes[cell] = 9;
					} else if(level - 1 == 25) {
						tileIndexes[cell] = 129;
					} else if(level - 1 == 13 || level - 1 == 21) {
						tileIndexes[cell] = 9;
					} else {
						tileIndexes[cell] = 7;
					}
					if(exitTileCount == 0) {
						addMarker("thoat", cell % mapWidth * 24 + 48 + 12, cell / mapWidth * 24 + 12);
					}
					++exitTileCount;
					break;
				case 144:
					// The first three gate cells are drawn with 62, 64 and 63, and any later ones
					// also with 63; only the first adds a marker.
					if(gateCount == 0) {
						setTile(cell, (byte)25, 62);
					} else if(gateCount == 1) {
						setTile(cell, (byte)25, 64);
					} else {
						setTile(cell, (byte)25, 63);
					}

					if(gateCount == 0) {
						addMarker("thoat", cell % mapWidth * 24 + 24 + 12, cell / mapWidth * 24 + 12);
					}

					gateCount++;
					break;
				case 145:
					setTile(cell, (byte)24, 5);
					if(object6Placed == 0) {
						addStaticObject(6, cell % mapWidth * 24, (cell / mapWidth + 1) * 24);
						addMarker("vao", cell % mapWidth * 24 + 48, (cell / mapWidth + 1) * 24 + 1);
						object6Placed = 1;
					}
					break;
				case 146:
					setTile(cell, (byte)39, 7);
					// Each 146 cell fills the next FarmScreen2 zone slot with its tile column and
					// row.
					FarmScreen2.getInstance().zones[zoneCount] = new Move(cell % mapWidth, cell / mapWidth, 0);
					zoneCount++;
					break;
				case 147:
					setTile(cell, (byte)52, 51);
					if(object7Placed == 0) {
						addStaticObject(7, cell % mapWidth * 24, (cell / mapWidth + 1) * 24);
						addMarker("vao", cell % mapWidth * 24 + 48, (cell / mapWidth + 1) * 24 + 1);
						tileImages[15] = ResourceLoader.loadImage("15");
						FarmScreen2.addFloatingItem(cell % mapWidth * 24 + 24, cell / mapWidth * 24 + 24 + 5);
						object7Placed = 1;
					}
					break;
				case 148:
					setTile(cell, (byte)53, 5);
					if(object10Placed == 0) {
						addStaticObject(10, cell % mapWidth * 24, (cell / mapWidth + 1) * 24);
						addMarker("vao", cell % mapWidth * 24 + 24, (cell / mapWidth + 1) * 24 + 1);
						object10Placed = 1;
					}
					break;
				case 149:
					setTile(cell, (byte)9, -1);
					if(exitMarked == 0) {
						addMarker("thoat", cell % mapWidth * 24 + 48, cell / mapWidth * 24 + 12);
					}

					exitMarked = 1;
					break;
				case 151:
				case 165:
					setTile(cell, tileIndexes[cell] == 151 ? (byte)58 : (byte)63, 112);
					if(object8Placed == 0) {
						addStaticObject(8, cell % mapWidth * 24, (cell / mapWidth + 1) * 24);
						addMarker("vao", cell % mapWidth * 24 + 48, (cell / mapWidth + 1) * 24 + 1);
						object8Placed = 1;
					}
					break;
				case 152:
				case 166:
					setTile(cell, tileIndexes[cell] == 152 ? (byte)59 : (byte)64, 112);
					if(object9Count == 0) {
						addStaticObject(9, cell % mapWidth * 24, (cell / mapWidth + 1) * 24);
						addMarker("vao", cell % mapWidth * 24 + 24, (cell / mapWidth + 1) * 24 + 1);
					}

					++object9Count;
					break;
				case 153:
					setTile(cell, (byte)28, 6);
					if(object11Placed == 0) {
						addStaticObject(11, cell % mapWidth * 24, (cell / mapWidth + 1) * 24);
						addMarker("vao", cell % mapWidth * 24 + 48 - 3, (cell / mapWidth + 1) * 24 + 1);
						object11Placed = 1;
					}
					break;
				case 154:
					setTile(cell, (byte)36, 0);
					if(object13Count == 0) {
						addStaticObject(13, cell % mapWidth * 24, (cell / mapWidth + 1) * 24);
					}

					object13Count++;
					break;
				case 155:
					setTile(cell, (byte)37, 0);
					addLabel("14", cell % mapWidth * 24 + 12, (cell / mapWidth + 1) * 24 - 5);
					break;
				case 156:
					if(level - 1 == 25) {
						setTile(cell, (byte)40, 64);
					} else {
						setTile(cell, (byte)40, 0);
					}

					if(label16Count == 0) {
						addLabel("16", cell % mapWidth * 24 + 48 + 12, (cell / mapWidth + 1) * 24 - 1);
					}

					label16Count++;
					break;
				case 157:
					type11Count++;
					setTileType(cell, (byte)11);
					break;
				case 158:
					setTile(cell, (byte)39, 5);
					// Ids 158..162 draw as plain walkable ground unless the matching counter is
					// positive. In that case the type changes and an object with a negative
					// imageId, which loads no image, is added with its target at the cell center.
					if(PlayerSlot.createdSpecial > 0) {
						setTile(cell, (byte)44, 5);
						addStaticObject(-4, cell % mapWidth * 24 + 12, cell / mapWidth * 24 + 12);
						PlayerSlot.targetB = new Move(cell % mapWidth * 24 + 12, cell / mapWidth * 24 + 12);
					}
					tileIndexes[cell] = 5;
					break;
				case 159:
					setTile(cell, (byte)39, 5);
					if(PlayerSlot.createdNormal > 0) {
						setTile(cell, (byte)43, 5);
						addStaticObject(-5, cell % mapWidth * 24 + 12, cell / mapWidth * 24 + 12);
						PlayerSlot.targetA = new Move(cell % mapWidth * 24 + 12, cell / mapWidth * 24 + 12);
					}
					tileIndexes[cell] = 5;
					break;
				case 160:
					setTile(cell, (byte)39, 5);
					if(FarmVisit.pendingCount > 0) {
						setTile(cell, (byte)45, 5);
						addStaticObject(-6, cell % mapWidth * 24 + 12, cell / mapWidth * 24 + 12);
						Tree.location = new Move(cell % mapWidth * 24 + 12, cell / mapWidth * 24 + 12);
					}
					break;
				case 161:
					setTile(cell, (byte)39, 127);
					if(PlayerSlot.createdSpecial > 0) {
						setTypeAt(cell % mapWidth, cell / mapWidth, (byte)46);
						addStaticObject(-7, cell % mapWidth * 24 + 12, cell / mapWidth * 24 + 12);
						PlayerSlot.targetC = new Move(cell % mapWidth * 24 + 12, cell / mapWidth * 24 + 12);
					}
					break;
				case 162:
					setTile(cell, (byte)39, 5);
					if(Farmland.count > 0) {
						setTypeAt(cell % mapWidth, cell / mapWidth, (byte)47);
						addStaticObject(-8, cell % mapWidth * 24 + 12, cell / mapWidth * 24 + 12);
						Farmland.produceTarget = new Move(cell % mapWidth * 24 + 12, cell / mapWidth * 24 + 12);
					}
					break;
				case 163:
					setTile(cell, (byte)49, 5);
					addLabel("18", cell % mapWidth * 24 + 12, cell / mapWidth * 24 + 12 + 6);
					break;
				case 167:
					setTile(cell, (byte)12, -1);
					if(exitMarked == 0) {
						addMarker("thoat", cell % mapWidth * 24 + 48, cell / mapWidth * 24 + 12);
					}

					exitMarked = 1;
					break;
				case 168:
					++typeCounts[9];
					setTile(cell, (byte)13, 7);
					break;
				case 169:
					setTile(cell, (byte)14, 0);
					if(typeCounts[10] == 0) {
						addMarker("vao", cell % mapWidth * 24 + 12, cell / mapWidth * 24 + 48 - 12);
					}

					++typeCounts[10];
					break;
				case 170:
					setTile(cell, (byte)15, 0);
					if(typeCounts[11] == 0) {
						addMarker("vao", cell % mapWidth * 24 + 12, cell / mapWidth * 24 + 48 - 12);
					}

					++typeCounts[11];
					break;
				case 171:
					++typeCounts[12];
					setTile(cell, (byte)16, 51);
					break;
				case 172:
					setTile(cell, (byte)66, 2);
					if(label18Count == 0) {
						addLabel("18", cell % mapWidth * 24 + 24, cell / mapWidth * 24 + 12 + 5);
					}

					++label18Count;
					break;
				case 173:
					setTile(cell, (byte)48, 112);
					// Labels repeat every third (173) or fourth (174, 175) occurrence. Example:
					// for 173, counts 0, 3 and 6 get one.
					if(label19Count % 3 == 0) {
						addLabel("19", cell % mapWidth * 24 + 24 + 10, cell / mapWidth * 24 + 12 + 10);
					}

					++label19Count;
					break;
				case 174:
					setTile(cell, (byte)48, 112);
					if(label20Count % 4 == 0) {
						addLabel("20", cell % mapWidth * 24 + 48 - 2, cell / mapWidth * 24 + 12 + 10);
					}

					++label20Count;
					break;
				case 175:
					setTile(cell, (byte)48, 112);
					if(label21Count % 4 == 0) {
						addLabel("21", cell % mapWidth * 24 + 48, cell / mapWidth * 24 + 12 + 10);
					}

					++label21Count;
					break;
				case 176:
					setTile(cell, (byte)68, 112);
					if(house1Count == 0) {
						addMarker("vao", cell % mapWidth * 24 + 24, cell / mapWidth * 24 + 24);
					}

					house1Count++;
					break;
				case 177:
					setTile(cell, (byte)69, 112);
					if(house2Count == 0) {
						addMarker("vao", cell % mapWidth * 24 + 24, cell / mapWidth * 24 + 24);
					}

					house2Count++;
					break;
				case 178:
					setTile(cell, (byte)70, 112);
					if(house3Count == 0) {
						addMarker("vao", cell % mapWidth * 24 + 24, cell / mapWidth * 24 + 24);
					}

					house3Count++;
					break;
				default:
					break;
				}

				// Runs after each cell. Counts are incremented while the cell is handled, so a
				// count of exactly 1 marks the first cell of that join type. Only such cells, and
				// only outside the login screen, get an entry marker.
				if(LoginScreen.instance != GameCanvas.screen && (isTypeAt(cell % mapWidth, cell / mapWidth, (short)0) && typeCounts[0] == 1 || isTypeAt(cell % mapWidth, cell / mapWidth, (short)1) && typeCounts[1] == 1 || isTypeAt(cell % mapWidth, cell / mapWidth, (short)2) && typeCounts[2] == 1 || isTypeAt(cell % mapWidth, cell / mapWidth, (short)3) && typeCounts[3] == 1 || isTypeAt(cell % mapWidth, cell / mapWidth, (short)4) && typeCounts[4] == 1 || isTypeAt(cell % mapWidth, cell / mapWidth, (short)5) && typeCounts[5] == 1 || isTypeAt(cell % mapWidth, cell / mapWidth, (short)6) && typeCounts[6] == 1 || isTypeAt(cell % mapWidth, cell / mapWidth, (short)7) && typeCounts[7] == 1 || isTypeAt(cell % mapWidth, cell / mapWidth, (short)8) && typeCounts[8] == 1 || isTypeAt(cell % mapWidth, cell / mapWidth, (short)11) && type11Count == 1 || isTypeAt(cell % mapWidth, cell / mapWidth, (short)11) && type11Count == 1 || isTypeAt(cell % mapWidth, cell / mapWidth, (short)13) && typeCounts[9] == 1 || isTypeAt(cell % mapWidth, cell / mapWidth, (short)16) && typeCounts[12] == 1)) {
					// On the top or bottom row the marker goes one tile right at the row's center;
					// type 0 on the top row shifts another 24 px. Elsewhere it sits at the cell's
					// bottom center.
					if(cell / mapWidth == mapHeight - 1 || cell / mapWidth == 0) {
						addMarker("vao", cell % mapWidth * 24 + 24 + (cell / mapWidth == 0 && isTypeAt(cell % mapWidth, cell / mapWidth, (short)0) ? 24 : 0), cell / mapWidth * 24 + 12);
					} else {
						addMarker("vao", cell % mapWidth * 24 + 12, cell / mapWidth * 24 + 12 + 12);
					}
				}
			}
			// Any exception while reading is printed, and loading goes on with whatever cells were
			// filled.
			if(mapStream != null) mapStream.close();
		} catch(Exception e) {
			e.printStackTrace();
		}

		// Items may overwrite cell types, so placement runs after the read loop. Effects are
		// sorted once here because update never resorts them.
		placeObjects(level);
		sortByDepth(effects);
		// Coming from level index 24 on a farm owned by someone else, the spawn search looks for
		// type 53, which tile 148 writes.
		if(currentLevel == 24 && FarmScreen2.ownerId != GameMidlet.player.id) {
			currentLevel = 53;
		}
		// Place the player next to the tile of the previous level's type.
		for(int row = 0; row < mapHeight; ++row) {
			for(int col = 0; col < mapWidth; ++col) {
				if(isTypeAt(col, row, (short)currentLevel)) {
					// The player lands one tile right and down of the first matching cell, clamped
					// to stay two tiles from each edge. Example: col 10, row 3 gives (264, 96);
					// col 0 gives x 36. With no match, the player keeps the old position.
					if(col < 2) {
						GameMidlet.player.x = 36;
					} else if(col + 2 > mapWidth) {
						GameMidlet.player.x = (mapWidth - 2) * 24 + 12;
					} else {
						GameMidlet.player.x = col * 24 + 24;
					}

					if(row < 2) {
						GameMidlet.player.y = 36;
					} else if(row + 2 > mapHeight) {
						GameMidlet.player.y = (mapHeight - 2) * 24 + 12;
					} else {
						GameMidlet.player.y = row * 24 + 24;
					}
					// Setting row past the end together with the break leaves both loops after the
					// first match.
					row = mapHeight;
					break;
				}
			}
		}

		ResourceLoader.release();
		MapCamera.clampTo(level);
		// Only now does currentLevel become the new zero-based index; code above relies on it
		// still holding the old one.
		currentLevel = level - 1;
		// Hints show only for an indexed level whose background is not -1, which includes levels
		// whose table entry was left at 0.
		if (pendingEvent != -1 && Settings.hintOn && currentLevel < backgroundIds.length && backgroundIds[currentLevel] != -1) {
			HintPanel panel = new HintPanel(pendingEvent, false);
			GameCanvas.panels.addElement(panel);
		}

		initClouds();
		initDots();
        // The player joins actors only when connected and items are loaded; otherwise the map has
        // no player actor to draw or to measure distance from.
        if(SocketClient.getInstance().isConnected() && GameMidlet.player.items != null) {
            addActor(GameMidlet.player);
        }

		if(GameCanvas.transition == 0) {
			GameCanvas.transition = 1;
		}

		System.gc();
	}

	/**
	 * Non-negative ids load an image named by the number from the pack currently open, so this
	 * works only inside loadLevel. Negative ids add an object with width 0 and no image.
	 */
	private static void addStaticObject(int imageId, int x, int y) {
		int width = 0;
		if(imageId >= 0) {
			tileImages[imageId] = ResourceLoader.loadImage((new StringBuffer(String.valueOf(imageId))).toString());
			width = tileImages[imageId].getWidth();
		}

		MapObject object = new MapObject(imageId, x, y, width);
		effects.addElement(object);
	}

	/**
	 * Like addStaticObject, needs an open resource pack for the image lookup.
	 */
	private static void addLabel(String imageName, int x, int y) {
		ImageLabel label = new ImageLabel(x, y, ResourceLoader.loadImage(imageName));

		effects.addElement(label);
	}

	/**
	 * Writes both arrays, so the special id in the map file is replaced by a drawable tile.
	 */
	private static void setTile(int cell, byte type, int tileIndex) {
		tileTypes[cell] = type;
		tileIndexes[cell] = (short)tileIndex;
	}

	/**
	 * Cells in the top row are drawn with tile 51 and all others with tile 7.
	 */
	private static void setTileType(int cell, byte type) {
		tileTypes[cell] = type;
		if(cell / mapWidth == 0) {
			tileIndexes[cell] = 51;
		} else {
			tileIndexes[cell] = 7;
		}

	}

	/**
	 * No bounds check: callers must pass a column and row inside the map.
	 */
	public static void setTypeAt(int col, int row, byte type) {
		tileTypes[row * mapWidth + col] = type;
	}

	private static boolean isTypeAt(int col, int row, short type) {
		return tileTypes[row * mapWidth + col] == type;
	}

	/**
	 * Markers exist only while connected, so maps loaded offline get no entry or exit labels.
	 */
	private static void addMarker(String text, int x, int y) {
		if(SocketClient.getInstance().connected) {
			TextMarker marker = new TextMarker(text, x, y);

			effects.addElement(marker);
		}
	}

	/**
	 * Items match on the one-based level. Each footprint cell inside the map becomes type 48,
	 * which isWalkable rejects. The item is then added to effects at its tile position in pixels.
	 */
	private static void placeObjects(int level) {
		for(int i = 0; i < Player.items.size(); ++i) {
			Item item = (Item)Player.items.elementAt(i);
			if(item.level == level) {
				ItemDef def = Player.find(item.id);

				for(int j = 0; j < def.footprint.size(); ++j) {
					Move offset = (Move)def.footprint.elementAt(j);
					if(item.tileY + offset.y < mapHeight && item.tileY + offset.y >= 0 && item.tileX + offset.x < mapWidth && item.tileX + offset.x >= 0) {
						tileTypes[(item.tileY + offset.y) * mapWidth + (item.tileX + offset.x)] = 48;
					}
				}

				Item placed = new Item(item.level, item.tileX * 24, item.tileY * 24, item.variant, item.id);

				effects.addElement(placed);
			}
		}

		if(Player.records != null) {
			for(int i = 0; i < Player.records.size(); ++i) {
				MessageRecord record = (MessageRecord)Player.records.elementAt(i);

				for(int j = 0; j < record.spots.size(); ++j) {
					Move spot = (Move)record.spots.elementAt(j);
					if(spot.anchor == level) {
						// Spots on this level mark their cell as type 42, which handleCommand
						// opens as a message. The marker is added even when the index falls
						// outside the map.
						if(spot.y * mapWidth + spot.x >= 0 && spot.y * mapWidth + spot.x < tileTypes.length) {
							tileTypes[spot.y * mapWidth + spot.x] = 42;
						}

						addMarker(record.title, spot.x * 24 + 12, spot.y * 24 + 12);
					}
				}
			}

		}
	}

	/**
	 * No clouds at night. By day, four clouds start across the current view at x offsets that are
	 * multiples of 20 and 110 to 130 px above the map top.
	 */
	private void initClouds() {
		this.clouds = null;
		if(dayNight == 1) {
			return;
		}
		this.clouds = new Move[4];

		for(int i = 0; i < this.clouds.length; ++i) {
			int x = MapCamera.viewX + MathUtil.randomBelow(GameCanvas.screenWidth / 20 + 5) * 20;
			int y = -110 - MathUtil.randomBelow(3) * 10;
			Move cloud = new Move(x, y);

			this.clouds[i] = cloud;
		}
	}

	/**
	 * In-place exchange sort by ascending y. Each position is compared with every later one and
	 * swapped when the later y is smaller, so after pass i the smallest remaining y sits at i.
	 * Example: y values 30, 10, 20 become 10, 30, 20, then 10, 20, 30. Returns the same vector.
	 */
	public static Vector sortByDepth(Vector list) {
		int size = list.size();

		for(int i = 0; i < size - 1; ++i) {
			Sprite first = (Sprite)list.elementAt(i);

			for(int j = i + 1; j < size; ++j) {
				Sprite other = (Sprite)list.elementAt(j);
				if(first.y > other.y) {
					list.setElementAt(first, j);
					list.setElementAt(other, i);
					first = other;
				}
			}
		}

		return list;
	}

	/**
	 * Also empties the overlay panels, so hints are rebuilt by loadLevel or setPendingEvent.
	 */
	public static void clearObjects() {
		GameCanvas.panels.removeAllElements();
		effects.removeAllElements();
		actors.removeAllElements();
		particles.removeAllElements();
		System.gc();
	}

	/**
	 * Only types 39 and 51 can be walked on; off-map positions (-2) and blocked item cells (48)
	 * cannot.
	 */
	public static boolean isWalkable(int x, int y) {
		int type;
		return (type = getTileType(x, y)) == 39 || type == 51;
	}

	public static int getTileType(int x, int y) {
		// x is checked against the map width, y only through the array length. Division truncates
		// toward zero, so y from -23 to -1 still reads row 0.
		if(x >= 0 && x < mapWidth * 24 && y / 24 * mapWidth + x / 24 < tileTypes.length) {
			return tileTypes[y / 24 * mapWidth + x / 24];
		} else {
			return -2;
		}
	}

	/**
	 * Same row-major index as getTileType, or -1 when off the map.
	 */
	public static int getTileIndex(int x, int y) {
		return x >= 0 && x < mapWidth * 24 && y / 24 * mapWidth + x / 24 < tileTypes.length? y / 24 * mapWidth + x / 24 : -1;
	}

	/**
	 * Only Actor entries count, so shadows never match; returns the first actor with that id, or
	 * null.
	 */
	public static Actor findPlayer(int id) {
		for(int i = 0; i < actors.size(); ++i) {
			Piece piece = (Piece)actors.elementAt(i);
			if(piece instanceof Actor && piece.id == id) {
				return (Actor)piece;
			}
		}

		return null;
	}

	/**
	 * Makes every panel visible again, adds a hint panel for any event other than -1, then records
	 * the event; -1 clears it without adding a panel.
	 */
	public static void setPendingEvent(byte event) {
		for(int i = 0; i < GameCanvas.panels.size(); ++i) {
			((OverlayPanel)GameCanvas.panels.elementAt(i)).visible = true;
		}

		if(event != -1) {
			HintPanel panel = new HintPanel(event, true);
			GameCanvas.panels.addElement(panel);
		}

		pendingEvent = event;
	}

	/**
	 * Shadows go into actors, so they are depth-sorted and skipped by target selection as Traps.
	 * Actors with dropId -1 get none.
	 */
	public static void addShadow(Actor actor) {
		if(actor.dropId != -1) {
			Trap shadow = new Trap(actor);

			actors.addElement(shadow);
		}

	}

	public static Trap findShadow(int id) {
		for(int i = 0; i < actors.size(); ++i) {
			Sprite sprite = (Sprite)actors.elementAt(i);
			if(sprite instanceof Trap && ((Trap)sprite).owner.id == id) {
				return (Trap)sprite;
			}
		}

		return null;
	}

	/**
	 * refreshItems runs after the actor is in the list.
	 */
	public static void addActor(Actor actor) {
		actors.addElement(actor);
		actor.refreshItems();
	}

	/**
	 * Also removes the actor's shadow, found by owner id, so no orphan shadow stays in the list.
	 */
	public static void removeActor(Actor actor) {
		actors.removeElement(actor);
		Trap shadow;
		if((shadow = findShadow(actor.id)) != null) {
			actors.removeElement(shadow);
		}

	}

	/**
	 * Freezes both actors. The effect starts 10 px from the other actor toward the source and 10
	 * px lower, and is drawn in the particles layer of the drawAll merge.
	 */
	public static void addBumpEffect(Actor source, Actor other) {
		source.frozen = true;
		other.frozen = true;
		NpcEntity effect = new NpcEntity(other.x + (other.x < source.x?10:-10), other.y + 10);

		effect.timer = 0;
		effect.index = 0;
		effect.behavior = new AnimationEffect(effect, other, source);
		particles.addElement(effect);
	}

	static SpriteSheet getHitEffectSheet() {
		return hitEffectSheet;
	}

	/**
	 * Leaves currentLevel and pendingEvent at 0 rather than -1, and every list null. Drawing or
	 * loading afterwards needs cinitclone and a new map first.
	 */
	public static void clears() {
		currentLevel = 0;
		denImage = null;
		backgroundImage = null;
		tileImages = null;
		tileSet = null;
		tileIndexes = null;
		mapWidth = 0;
		mapHeight = 0;
		tileTypes = null;
		backgroundIds = null;
		dayNight = 0;
		pendingEvent = 0;
		effects = null;
		actors = null;
		particles = null;
		weatherState = 0;
		dots = null;
		palette = null;
		target = null;
		menu = null;
		signImage = null;
		hitEffectSheet = null;
		skyColors = null;
		loadedDayNight = 0;
		loadedBackground = 0;
		effectManager = null;
	}
}

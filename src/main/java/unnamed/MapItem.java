/*
 * Widget that draws one map object chosen by type. Negative types are farm fixtures drawn from
 * Farm sprites, with a second frame or image layered on when related state is set (feeder flags,
 * spawn count, harvest cooldown). Other types index GameMap.tileImages. Items lying horizontally
 * outside the camera view are skipped.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.GameView;

public class MapItem extends Widget
{
	public int type;
	public short size;

	public MapItem()
	{
	}

	public MapItem(int type, int x, int y, int size)
	{
		this.type = type;
		this.x = x;
		this.y = y;
		this.size = (short) size;
	}

    public MapItem(int px, int py)
    {
        // Ignores both arguments and places the item at (10000, 10000).
        x = 10000;
        y = 10000;
    }

	public void render(Graphics g)
	{
		// Fixtures are culled with size centered on x: x = 500 with size = 40 is skipped once
		// Camera.x exceeds 520.
		if ((type < 0) && ((x + size / 2 < Camera.x) || (x - size / 2 > Camera.x + GameView.screenWidth)))
		{
			return;
		}

		switch (type)
		{
			case -2:
			{

				if (Farm.actionType != -1)
				{
					Farm.cutSprite.drawFrame(Farm.animStep, x, y, GameMidlet.player.group == Player.defaultLayer ? 2 : 0, 3, g);
				}

				break;
			}
			case -3:
				g.drawImage(Farm.buyLandImage, x, y, 40);
				break;
			case -4:
			case -5:
			{
				Farm.troughSprite.drawFrame(0, x, y, 0, 3, g);

				if (type == -4)
				{
					if (Entity.feederFilled[1])
					{
						Farm.troughSprite.drawFrame(1, x, y, 0, 3, g);
					}
				}
				else if (Entity.feederFilled[2])
				{
					Farm.troughSprite.drawFrame(2, x, y, 0, 3, g);
				}

				break;
			}
			case -6:
			{
				Farm.bowlSprite.drawFrame(0, x, y, 0, 3, g);

				if (Entity.feederFilled[3])
				{
					Farm.bowlSprite.drawFrame(1, x, y, 0, 3, g);
				}

				break;
			}
			case -7:
			{
				Farm.milkSprite.drawFrame(0, x, y, 0, 3, g);

				if (Monster.spawnCount > 0)
				{
					Farm.milkSprite.drawFrame(1, x, y, 0, 3, g);
				}

				break;
			}
			case -8:
			{
				g.drawImage(Farm.animalImages[0], x, y, 3);

				if (HarvestTask.cooldown > 0)
				{
					g.drawImage(Farm.animalImages[1], x, y, 3);
				}

				break;
			}
			default:
			{

				// Tiles treat x as their left edge, so the span from x to x + size is tested
				// against the camera.
				if (x + size >= Camera.x && x <= Camera.x + GameView.screenWidth)
				{
					// Anchor 36 is BOTTOM | LEFT. Type 12 adds the zone slot number, and type 2
					// adds GameMap.denImage when dayNight is 1.
					g.drawImage(GameMap.tileImages[type], x, y + 2, 36);

					if (type == 12)
					{
						FontSet.smallFont.drawString(g, String.valueOf(VillageScreen.zoneSlot), x + 10, y-30, 2);
					}
					else
					{
						if (GameMap.dayNight == 1 && type == 2)
						{
							g.drawImage(GameMap.denImage, x + 11, y-30, 3);
						}
					}
					break;
				}
			}
		}
	}
}

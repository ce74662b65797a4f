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
        x = 10000;
        y = 10000;
    }

	public void render(Graphics g)
	{
		if ((type < 0) && ((x + size / 2 < Camera.x) || (x - size / 2 > Camera.x + GameView.screenWidth)))
		{
			return;
		}

		switch (type)
		{
			case -2:
			{
				int x = this.x;
				int y = this.y;
				Graphics gfx = g;

				if (Farm.actionType != -1)
				{
					Farm.cutSprite.drawFrame(Farm.animStep, x, y, GameMidlet.player.group == Player.defaultLayer ? 2 : 0, 3, gfx);
				}

				break;
			}
			case -3:
				g.drawImage(Farm.buyLandImage, x, y, 40);
				break;
			case -4:
			case -5:
			{
				int x = this.x;
				int y = this.y;
				int value =  type;
				Graphics gfx =  g;
				Farm.troughSprite.drawFrame(0, x, y, 0, 3, gfx);

				if (value == -4)
				{
					if (Entity.feederFilled[1])
					{
						Farm.troughSprite.drawFrame(1, x, y, 0, 3, gfx);
					}
				}
				else if (Entity.feederFilled[2])
				{
					Farm.troughSprite.drawFrame(2, x, y, 0, 3, gfx);
				}

				break;
			}
			case -6:
			{
				int x = this.x;
				int y = this.y;
				Graphics gfx = g;
				Farm.bowlSprite.drawFrame(0, x, y, 0, 3, gfx);

				if (Entity.feederFilled[3])
				{
					Farm.bowlSprite.drawFrame(1, x, y, 0, 3, gfx);
				}

				break;
			}
			case -7:
			{
				int x = this.x;
				int y = this.y;
				Graphics gfx = g;
				Farm.milkSprite.drawFrame(0, x, y, 0, 3, gfx);

				if (Monster.spawnCount > 0)
				{
					Farm.milkSprite.drawFrame(1, x, y, 0, 3, gfx);
				}

				break;
			}
			case -8:
			{
				int x = this.x;
				int y = this.y;
				Graphics gfx = g;
				g.drawImage(Farm.animalImages[0], x, y, 3);

				if (HarvestTask.cooldown > 0)
				{
					gfx.drawImage(Farm.animalImages[1], x, y, 3);
				}

				break;
			}
			default:
			{
				Graphics gfx =  g;
				MapItem item =  this;

				if (item.x + item.size >= Camera.x && item.x <= Camera.x + GameView.screenWidth)
				{
					gfx.drawImage(GameMap.tileImages[item.type], item.x, item.y + 2, 36);

					if (item.type == 12)
					{
						FontSet.smallFont.drawString(gfx, String.valueOf(VillageScreen.zoneSlot), item.x + 10, item.y-30, 2);
					}
					else
					{
						if (GameMap.dayNight == 1 && item.type == 2)
						{
							gfx.drawImage(GameMap.denImage, item.x + 11, item.y-30, 3);
						}
					}
					break;
				}
			}
		}
	}
}

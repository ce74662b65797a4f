/*
 * Shows one shop entry as either a crop or an animal. Both paint and onAction test crop first, so
 * crop wins when both are set, and animal must be non-null whenever crop is null. On action it
 * adds three chat lines: the name, both prices and the farm balance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.GameView;

// A seed or an animal of the farm shop, with its price in the detail lines.
public final class FarmShopItem extends MenuItem
{
    private final SpriteInfo crop;
    private final TradeEntry animal;

    FarmShopItem(Farm farm, String label, Action action, SpriteInfo crop, TradeEntry animal)
    {
        super(label, action);
        this.crop = crop;
        this.animal = animal;
    }

    public final void paint(Graphics graphics, int x, int y)
    {
        if (crop != null)
        {
            crop.draw(graphics, 7, x + 12, y + 12, 3);
        }
        else
        {
            // An animal has no icon here, so its title is drawn where the icon would go.
            FontSet.small.drawString(graphics, animal.title, x + 13, y + 7, 2);
        }
    }

    public final void onAction()
    {
        ChatPopup.addLine(crop != null ? crop.name : animal.title);
        ChatPopup.addLine("Gi\u00e1: " + (crop != null ? GameView.formatQuantity(crop.xuPrice, crop.luongPrice)
                : GameView.formatQuantity(animal.values[0], animal.values[1])));
        ChatPopup.addLine("TK N\u00f4ng tr\u1ea1i: " + GameView.formatMoney(GameMidlet.player.values[1]));
    }
}

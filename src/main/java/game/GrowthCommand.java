/*
 * Menu entry that draws an item icon over a 19-pixel bar filled by the friend's reserved
 * percentage, e.g. 50 fills 9 pixels. Selecting it, when the chat panel is visible and its
 * selected index equals the friend's item count, shows the item name and that percentage.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class GrowthCommand extends MenuItem {
   private final Item item;
   private final Actor friend;

   GrowthCommand(SocialScreen screen, String label, Callback callback, Item item, Actor friend) {
      super(label, callback);
      this.item = item;
      this.friend = friend;
   }

   public final void paint(Graphics g, int x, int y) {
      this.item.draw(g, x + 5, y + 5, 0);
      g.setColor(1);
      g.fillRect(x + 3, y + 21, 19, 2);
      g.setColor(181, 176, 13);
      g.fillRect(x + 3, y + 21, this.friend.reserved * 19 / 100, 2);
   }

   public final void onSelect() {
      if(ChatPanel2.visible && this.friend.items.size() == ChatPanel2.selectedIndex) {
         ChatPanel2.clear();
         ChatPanel2.addLine(this.item.name);
         ChatPanel2.addLine((new StringBuffer("Sức sống: ")).append(this.friend.reserved).append("%").toString());
      }

   }
}

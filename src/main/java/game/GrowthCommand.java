package game;

import javax.microedition.lcdui.Graphics;

public final class GrowthCommand extends MenuItem {
   private final Item item;
   private final Friend friend;

   GrowthCommand(Player player, String label, Callback callback, Item item, Friend friend) {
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
      if(Dialog.visible && this.friend.items.size() == Dialog.itemCount) {
         Dialog.clear();
         Dialog.addLine(this.item.name);
         Dialog.addLine((new StringBuffer("Sức sống: ")).append(this.friend.reserved).append("%").toString());
      }

   }
}

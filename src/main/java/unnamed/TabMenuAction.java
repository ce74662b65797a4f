/*
 * Action that opens a popup menu for the chat window: one item backed by TradeCallbackB is always
 * listed, and it is preceded by one backed by TradeCallbackA only when the current tab isn't tab
 * 0.
 */
package unnamed;

import java.util.Vector;

import main.GameView;

public final class TabMenuAction implements Action
{
    final ChatWindow parent;

    TabMenuAction(ChatWindow chatWindow)
    {
        parent = chatWindow;
    }

    public final void run()
    {
        Vector items = new Vector();
        if (parent.currentTab != 0)
        {
            items.addElement(new MenuItem("\u0110\u00f3ng tab", new TradeCallbackA(this)));
        }
        items.addElement(new MenuItem("\u0110\u00f3ng", new TradeCallbackB(this)));
        GameView.menu.showMenu(items, 0);
    }
}

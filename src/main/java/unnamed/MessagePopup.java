/*
 * Singleton popup with an OK command that draws its items as text rows inside a frame near the
 * bottom of the screen, then lets the base dialog paint.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameView;

public final class MessagePopup extends BaseDialog
{

	/**
	 * Not assigned here and must hold Strings before paint; rows are 20 px apart from screenHeight
	 * - 107, while the frame ends at screenHeight - 23.
	 */
	public Vector items;
	static MessagePopup instance;
	
	public static MessagePopup getInstance()
	{
		if (instance == null)
		{
			instance = new MessagePopup();
		}
		return instance;
	}
	
	public MessagePopup()
	{
		command = new MenuItem("OK", new MessagePopupOkAction(this));
	}
	
    public final void paint(Graphics graphics)
    {
        ScrollPanel.drawFrame(
            graphics,
            8,
            GameView.screenHeight - 110 - 7, 
            GameView.screenWidth - 16,
            94);
        for (int lineY = GameView.screenHeight - 110, i = 0; i < items.size(); i++)
        { 
            String line = (String)items.elementAt(i);
            FontSet.font.drawString(graphics, line, 40, lineY + 3, 0);
            lineY += 20;
        }
        super.paint(graphics);
    }

    public static void clears()
    {
		// The next getInstance builds a fresh popup.
		instance  = null;       
    }

    public static void cinitclone()
    {

    }

    static 
    {
        Static.regClass(34);
        cinitclone();
    }
}

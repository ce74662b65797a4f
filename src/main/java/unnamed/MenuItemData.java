/*
 * Public-field record for one menu entry's type, texts, link, SMS details and points.
 */
package unnamed;

import java.util.Vector;

public final class MenuItemData
{
    public int type;
    public String title;
    public String message;
    public String url;
    public String smsText;
    public String smsNumber;
    public Vector points;

}

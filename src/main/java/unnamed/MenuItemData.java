package unnamed;

import java.util.Vector;

public final class MenuItemData
{
    public int type;
    public String title;
    public String message;
    public String description;
    public String hint;
    public String label;
    public Vector points;

}

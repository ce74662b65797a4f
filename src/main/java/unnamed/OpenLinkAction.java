package unnamed;

import main.GameMidlet;

// Opens a top-up web page (the game is left for it).
public final class OpenLinkAction implements Action
{
    private final String url;

    /**
     * The screen is not kept; run needs only the url.
     */
    OpenLinkAction(FarmScreen screen, String url)
    {
        this.url = url;
    }

    public final void run()
    {
        GameMidlet.openUrl(url);
    }
}

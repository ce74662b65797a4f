/*
 * The MIDlet entry point. startApp wires together the shared canvas, the game view, the saved
 * settings and the packet routing, then shows the splash screen and starts the game loop, and
 * destroyApp drops the connection. The static fields hold session-wide state that other classes
 * read and replace: the player, the stats, the server tables and the service state number. Helpers
 * open URLs, send texts on a background thread and fetch a page over HTTP.
 */
package main;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Display;

import unnamed.Action;
import unnamed.AlertScreen;
import unnamed.Connection2;
import unnamed.HomeMessageHandler;
import unnamed.PacketHandler;
import unnamed.PlayerStats;
import unnamed.SettingsScreen;
import unnamed.SplashScreen;
import unnamed.Static;
import unnamed.Unit;

public final class GameMidlet extends MIDlet
{
	/**
	 * Set once by startApp. loadServers and openUrl read it, so they can run only after startApp.
	 */
	public static GameMidlet midlet;
	public static Unit player;
	public static PlayerStats stats;
	public static String[][] serverNames;
	public static String[][] hosts;
	public static int[][] ports;
	/**
	 * The service number the session is in. AlertScreen sets it to 8 after login, to the
	 * switched-to service on -1, and to 0 when the connection is lost or closed.
	 */
	public static int state;
	public static Vector chestItems;
	public static Object pendingItem;

	static
	{
		Static.regClass(58);
		cinitclone();
	}

	public static void cinitclone()
	{
		// The server tables start empty rather than null, so readers see zero servers until
		// loadServers fills them.
		player = new Unit();
		serverNames = new String[0][];
		hosts = new String[0][];
		ports = new int[0][];
	}

	protected final void startApp()
	{
		// A second startApp, such as after a pause, keeps the running game instead of building it
		// again.
		if (midlet != null)
		{
			return;
		}
		midlet = this;
		GameHost.canvas = ScaledCanvas.instance;
		new GameView();
		SettingsScreen.getInstance().loadSettings();
		Display.getDisplay(this).setCurrent(GameHost.canvas);

		loadServers();
		// AlertScreen becomes the connection's handler. The two install calls then set the
		// listeners it forwards unhandled ids to.
		Connection2.getInstance().handler = AlertScreen.getInstance();
		PacketHandler.install();
		HomeMessageHandler.install();
		new SplashScreen().updateScreen();
		GameView.instance.startGameLoop();
	}

	protected final void pauseApp()
	{
	}

	protected final void destroyApp(boolean unconditional)
	{
		Connection2.getInstance().disconnect();
	}

	// The server list: one city from the suite attribute Avatar-Server, "name:host:port" (ServerListAction fetches the whole list).
	public static void loadServers()
	{
		String server = midlet.getAppProperty("Avatar-Server");
		if (server != null)
		{
			// Splits on the last two colons, so the name may itself hold colons: "City:srv:80"
			// gives portAt 8 and hostAt 4, hence name "City", host "srv" and port 80.
			int portAt = server.lastIndexOf(':');
			int hostAt = server.lastIndexOf(':', portAt - 1);
			// Each table holds a single row, and the name row pairs the label "Avatar" with the
			// city name.
			serverNames = new String[][] {{"Avatar", server.substring(0, hostAt)}};
			hosts = new String[][] {{server.substring(hostAt + 1, portAt)}};
			ports = new int[][] {{Integer.parseInt(server.substring(portAt + 1).trim())}};
		}
	}

	// Hands a URL (web page, "tel:") to the phone; leaves the game when the phone needs that to open it.
	public static void openUrl(String url)
	{
		try
		{
			// platformRequest returns true when the MIDlet must exit before the phone can handle
			// the request, so the game ends itself in that case.
			if (midlet.platformRequest(url))
			{
				midlet.notifyDestroyed();
			}
		}
		catch (ConnectionNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	public static void sendSms(String text, String url, Action sent, Action error)
	{
		// The send runs on a new thread, so this returns at once.
		new Thread(new TextSender(url, text, sent, error)).start();
	}

	// The body of an HTTP GET, or null when it fails.
	public static String fetchText(String url)
	{
		HttpConnection connection = null;
		InputStream in = null;
		try
		{
			connection = (HttpConnection)Connector.open(url);
			// Any status but 200 gives null without reading the body.
			if (connection.getResponseCode() != HttpConnection.HTTP_OK)
			{
				return null;
			}
			in = connection.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int b;
			// Collects every byte before decoding, so a multi-byte UTF-8 character is never split.
			while ((b = in.read()) != -1)
			{
				out.write(b);
			}
			return new String(out.toByteArray(), "UTF-8");
		}
		catch (Exception e)
		{
			// Any failure, from opening the connection to decoding, also gives null.
			return null;
		}
		finally
		{
			// Closes the stream and then the connection on every path; close errors are dropped so
			// they cannot replace the result.
			try
			{
				if (in != null)
				{
					in.close();
				}
				if (connection != null)
				{
					connection.close();
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Leaves player and the server tables null, not empty, until cinitclone runs again.
	 */
	public static void clears()
	{
		midlet = null;
		player = null;
		stats = null;
		serverNames = null;
		hosts = null;
		ports = null;
		state = 0;
		chestItems = null;
		pendingItem = null;
	}
}

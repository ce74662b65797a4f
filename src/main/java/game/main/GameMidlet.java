package game.main;

import game.Actor;
import game.Callback;
import game.ClientSession;
import game.PacketHandler;
import game.PacketHandler3;
import game.PlayerStats;
import game.Settings;
import game.SocketClient;
import game.SplashScreen;
import game.Static;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Display;

// The game's MIDlet: sets up the canvas, the local player, the server list and the network session,
// shows the splash screen and starts the game loop.
public final class GameMidlet extends MIDlet
{
	public static GameMidlet instance;
	public static Actor player;
	public static PlayerStats stats;
	public static Vector chestItems;
	public static int state;
	// Server groups: servers[g][0] is the group's name, servers[g][i] (i >= 1) the name of its server i,
	// reached at serverHosts[g][i - 1]:serverPorts[g][i - 1].
	public static String[][] servers;
	public static String[][] serverHosts;
	public static int[][] serverPorts;
	public static Object pendingRequest;

	static
	{
		Static.regClass(58);
		cinitclone();
	}

	public static void cinitclone()
	{
		state = 0;
		servers = new String[0][];
		serverHosts = new String[0][];
		serverPorts = new int[0][];
	}

	public static void clears()
	{
		instance = null;
		player = null;
		stats = null;
		chestItems = null;
		state = 0;
		servers = null;
		serverHosts = null;
		serverPorts = null;
		pendingRequest = null;
	}

	protected final void startApp()
	{
		// startApp runs again on every resume from pause, so setup happens only on the first call.
		if (instance != null)
			return;
		instance = this;
		GameHost.canvas = ScaledCanvas.instance;
		player = new Actor();
		readServer(getAppProperty("Avatar-Server"));
		new GameCanvas();
		Settings.getInstance().loadSettings();
		SocketClient.getInstance().setListener(ClientSession.getInstance());
		PacketHandler.register();
		PacketHandler3.setHome();
		Display.getDisplay(this).setCurrent(GameHost.canvas);
		new SplashScreen().onEnter();
		GameCanvas.instance.start();
	}

	// The server setting is one line of the server list, "name:host:port"; it makes a group of one server.
	private static void readServer(String setting)
	{
		if (setting == null)
			return;
		setting = setting.trim();
		// The name stops at the first colon and the port starts after the last one, so the host
		// takes any colons in between. For "A:b:19129" this gives name "A", host "b", port 19129.
		int hostAt = setting.indexOf(':');
		int portAt = setting.lastIndexOf(':');
		// An empty name or a single colon leaves the server list empty.
		if (hostAt <= 0 || portAt <= hostAt)
			return;
		servers = new String[][] { { "Avatar", setting.substring(0, hostAt) } };
		serverHosts = new String[][] { { setting.substring(hostAt + 1, portAt) } };
		// A port that is not a number throws NumberFormatException out of startApp.
		serverPorts = new int[][] { { Integer.parseInt(setting.substring(portAt + 1).trim()) } };
	}

	protected final void pauseApp()
	{
	}

	protected final void destroyApp(boolean unconditional)
	{
		SocketClient.getInstance().disconnect();
	}

	// Hands a URL (web page, "tel:") to the phone; leaves the game when the phone needs that to open it.
	public static void openUrl(String url)
	{
		try
		{
			if (instance.platformRequest(url))
				instance.notifyDestroyed();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// Sends a text message in the background; url is "sms://<number>".
	public static void sendSms(String text, String url, Callback onSent, Callback onError)
	{
		// Returns at once. Only the new thread waits for the send.
		new Thread(new TextSender(url, text, onSent, onError)).start();
	}

	// The body of an HTTP GET, or null when it fails.
	public static String fetchText(String url)
	{
		HttpConnection connection = null;
		InputStream in = null;
		try
		{
			connection = (HttpConnection) Connector.open(url);
			// Any status other than 200, including redirects, gives null.
			if (connection.getResponseCode() != HttpConnection.HTTP_OK)
				return null;
			in = connection.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int b;
			// The whole body is held in memory and decoded as UTF-8 only at the end.
			while ((b = in.read()) != -1)
				out.write(b);
			return new String(out.toByteArray(), "UTF-8");
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			// Errors while closing are swallowed so they cannot replace the value already
			// returned.
			try
			{
				if (in != null)
					in.close();
				if (connection != null)
					connection.close();
			}
			catch (Exception e)
			{
			}
		}
	}
}

package stubs;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

// Test support: the stand-in server in-process on free local ports, and a program's MIDlet started headless
// against it (system class loader, so the test sees the program's statics; a properties JAD gives the
// Avatar-Server and Avatar-List settings). Each test class runs in its own JVM (pom: reuseForks false).
public final class Local {
	private static String[] ports; // the game, the server list over HTTP, the list's second server

	private Local() { }

	/**
	 * Synchronized so that the server starts only once, whether Bot or start asks first.
	 */
	public static synchronized int server() throws Exception {
		if (ports == null) {
			// All three are opened before any is closed, so the three ports differ.
			ServerSocket[] probes = {new ServerSocket(0), new ServerSocket(0), new ServerSocket(0)};
			ports = new String[probes.length];
			for (int i = 0; i < probes.length; i++) {
				ports[i] = String.valueOf(probes[i].getLocalPort());
				probes[i].close();
			}
			serve(ports);
			serve(ports[2]); // the same stand-in's state on the list's second port
		}
		return Integer.parseInt(ports[0]);
	}

	private static void serve(String... args) {
		Thread server = new Thread(() -> {
			try {
				GameServer.main(args);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Daemon threads, so that the servers do not keep the JVM alive after the tests.
		server.setDaemon(true);
		server.start();
	}

	public static void start(String midlet) throws Exception {
		File jad = File.createTempFile("avatar", ".jad");
		jad.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(jad)) {
			out.write(("Avatar-Server: Test:127.0.0.1:" + server() + "\nAvatar-List: http://127.0.0.1:" + ports[1] + "/\n").getBytes("UTF-8"));
		}
		Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", jad.getAbsolutePath(), midlet});
	}

	/** Moves this account's farm (its crops and animals) some minutes on: the stand-in's clock has no other way. */
	public static void ripen(String user, int minutes) {
		// A long product: as an int, 35792 minutes * 60000 = 2,147,520,000 would overflow.
		long t = minutes * 60000L;
		synchronized (GameServer.LOCK) {
			Farm.Land land = Farm.land(GameServer.account(user));
			for (Farm.Plot p : land.plots) {
				// The timestamps are moved back, which makes each stage look that much older.
				p.planted -= t;
				p.watered -= t;
				p.manured -= t;
			}
			for (Farm.Animal a : land.animals) {
				a.born -= t;
				a.collected -= t;
				a.fed -= t;
			}
		}
	}

	/** A field the program keeps to itself: the one named name of owner, declared in its class or a class above. */
	public static Object field(Object owner, String name) {
		return field(owner.getClass(), name, owner);
	}

	/** The same from class c on; owner null for a static field. */
	public static Object field(Class<?> c, String name, Object owner) {
		// Walks up the superclasses; only Object with no such field fails the lookup.
		for (;; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (ReflectiveOperationException e) {
				if (c == Object.class) {
					throw new AssertionError(e);
				}
			}
		}
	}

	public static void await(String what, BooleanSupplier done) throws InterruptedException {
		// At most 300 * 50 ms = 15 seconds. The last check after the loop lets a condition that
		// turns true at the end still pass.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(what, done.getAsBoolean());
	}

	/** What steps print to System.err, where the game's loop prints each error it catches before it goes on. */
	public static String printed(Steps steps) throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush is on, so that everything printed has reached out before it is read.
		System.setErr(new PrintStream(out, true));
		try {
			steps.run();
		} finally {
			// Restored in finally, so that a failing step still leaves System.err as it was.
			System.setErr(err);
		}
		return out.toString();
	}

	/** Steps of a test. */
	public interface Steps {
		void run() throws Exception;
	}
}

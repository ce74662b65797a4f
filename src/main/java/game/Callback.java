/*
 * A no-argument action that menu entries and commands run.
 */
package game;

public interface Callback
{
	void run();
}

package main;

import javax.microedition.lcdui.Graphics;

// What ScaledCanvas hands its paint, key, pointer and size events to (GameView).
public abstract class ScreenHandler
{
	protected abstract void render(Graphics g);
	protected abstract void onKeyDown(int keyCode);
	protected abstract void onKeyUp(int keyCode);
	protected abstract void onDrag(int x, int y);
	protected abstract void onPress(int x, int y);
	protected abstract void onRelease(int x, int y);
	protected abstract void onResize(int w, int h);
}

/*
 * Plain holder of state, level and kind bytes, filled by the constructor or set directly.
 */
package game;

public final class Slot {
	public byte state;
	
	public byte level;

    public byte kind;

    public Slot(final byte state, final byte level, final byte value, byte kind) {
        this.state = state;
        this.level = level;
        this.kind = kind;
    }

    public Slot() {
    }
}

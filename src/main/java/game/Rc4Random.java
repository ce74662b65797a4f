/*
 * RC4 stream generator used as a seeded random source: the constructor runs key scheduling over a
 * 256-entry permutation, and each output byte comes from the standard RC4 step. The key must be
 * non-empty.
 */
package game;

public final class Rc4Random {
  private int[] state = new int[256];
  private int i = 0;
  private int j = 0;

  private void swap(int first, int second) {
    int temp = state[first];
    state[first] = state[second];
    state[second] = temp;
  }

  public Rc4Random(byte[] key) {
    for (int n = 0; n < 256; n++) {
      state[n] = n;
    }

    int mix = 0;

    // RC4 key scheduling
    for (int n = 0; n < 256; n++) {
      mix = mix + state[n] + key[n % key.length] & 255;
      swap(n, mix);
    }

  }

  private int nextByte() {
    i = i + 1 & 255;
    j = j + state[i] & 255;
    swap(i, j);
    int index = state[i] + state[j] & 255;
    return state[index];
  }

  /**
   * Packs four bytes little-endian; the last one fills the sign bit, so results can be negative.
   */
  public final int nextInt() {
    return nextByte()
        + (nextByte() << 8)
        + (nextByte() << 16)
        + (nextByte() << 24);
  }
}

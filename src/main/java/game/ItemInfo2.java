/*
 * Plain holder for an item's name, price and tael price.
 */
package game;

public final class ItemInfo2 {
   	public int price;
 	public String name;
 	public int taelPrice;
}

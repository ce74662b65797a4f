/*
 * Item record with id, level, type, two counts, price, description and name, plus a lookup by id
 * in a list of such records.
 */
package unnamed;

import java.util.Vector;

public final class ItemData
{
	public short id;
	public short level;
	public byte type;
	public int[] counts = new int[2];
	public int price;
	public String description = "";
	public String name;
	
	/**
	 * Linear scan that returns the first element whose id matches, or null when none does; every
	 * element must be an ItemData.
	 */
	public static ItemData findById(Vector list, int id)
	{
		int size = list.size();
		
		for(int i = 0; i < size; i++)
		{
			ItemData data = (ItemData)list.elementAt(i);
			if(data.id == id)
				return data;
		}
		
		return null;
	}
}

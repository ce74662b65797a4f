package lib;

import javax.microedition.rms.RecordStoreException;

// Pass-through to javax.microedition.rms.RecordStore.openRecordStore.
public final class RecordStore
{
	private RecordStore() { }

	public static javax.microedition.rms.RecordStore bpenRecordStore(String name, boolean create) throws RecordStoreException
	{
		return javax.microedition.rms.RecordStore.openRecordStore(name, create);
	}
}

package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Named ints kept in MIDP record stores, one store a name, so that they survive a restart. A name
 * never written reads 0.
 */
public final class Preferences {

	public static int readInt(String name) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, false);
			// The value is always record 1, because writeInt adds a record only to an empty store.
			byte[] data = store.getRecord(1);
			store.closeRecordStore();
			// Four bytes, most significant first, as writeInt stores them.
			return ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
		} catch (Exception e) {
			// A missing store, or any other failure, reads as 0.
			return 0;
		}
	}

	public static void writeInt(String name, int value) {
		byte[] data = { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			// The first write creates record 1, and later writes overwrite it.
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Error Saving " + name);
		}
	}
}

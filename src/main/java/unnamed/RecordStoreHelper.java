/*
 * Keeps one shared RecordStore in a static field: open must run first, writeRecord then appends
 * each string as bytes in the default encoding, and close releases the store. Errors, including a
 * call before open, are caught and printed rather than thrown.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Helper class used for accessing, writing, and closing Record Stores.
 */
public final class RecordStoreHelper {

    private static RecordStore store;

    public static void open(String recordStoreName) {
        try {
            // The true argument creates the store if it is missing; opening another name replaces
            // the field without closing the previous store.
            store = RecordStore.openRecordStore(recordStoreName, true);
        } catch (Exception e) {
            logError(e.toString());
        }
    }

    public static void close() {
        try {
            store.closeRecordStore();
        } catch (Exception e) {
            logError(e.toString());
        }
    }

    public static void writeRecord(String record) {
        // Converted outside the try, so a null record throws instead of being logged.
        byte[] bytes = record.getBytes();
        try {
            store.addRecord(bytes, 0, bytes.length);
        } catch (Exception e) {
            logError(e.toString());
        }
    }

    public static String[] listStores() {
        return RecordStore.listRecordStores();
    }

    private static void logError(String err) {
        System.err.println("Exception: " + err);
    }
}

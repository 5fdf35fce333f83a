package storage;

import android.content.Context;

/**
 * Where the session is stored: PersistenceManager keeps it in the default shared preferences.
 */
public final class UserDataStore {
    private UserDataStore() {
    }

    /** The name of the preferences file that holds the session. */
    public static String getDatabaseName(Context context) {
        return context.getPackageName() + "_preferences";
    }
}

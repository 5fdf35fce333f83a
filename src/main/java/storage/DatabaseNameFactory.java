/*
 * Supplies the database name to Dagger. get() takes a Context from the injected provider and
 * passes it to UserDataStore.getDatabaseName, so the name is worked out again on every call. A
 * null name throws NullPointerException with the given message.
 */
package storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseNameFactory implements Factory<String> {
    public final Provider<Context> contextProvider;

    public DatabaseNameFactory(Provider<Context> context) {
        this.contextProvider = context;
    }

    public static DatabaseNameFactory create(Provider<Context> context) {
        return new DatabaseNameFactory(context);
    }

    public static String provideDatabaseName(Context context) {
        return Preconditions.checkNotNull(UserDataStore.getDatabaseName(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        return provideDatabaseName(this.contextProvider.get());
    }
}

/*
 * Declares a closeable store of transport events kept per TransportContext. Events are persisted
 * and loaded per context, send results come back through recordSuccess or recordFailure, and each
 * context has a next call time that can be read and set.
 */
package storage;

import java.io.Closeable;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

public interface EventStore extends Closeable {
    boolean contains(TransportContext context);

    PersistedEvent persist(TransportContext context, EventInternal event);

    int getEventCount();

    long getNextCallTime(TransportContext context);

    Iterable<PersistedEvent> loadEvents(TransportContext context);

    Iterable<TransportContext> loadActiveContexts();

    void recordFailure(Iterable<PersistedEvent> events);

    void recordSuccess(Iterable<PersistedEvent> events);

    void setNextCallTime(TransportContext context, long time);
}

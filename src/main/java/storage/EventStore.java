package storage;

import java.io.Closeable;

import v4.Event;
import v4.EventContext;

/**
 * As a Closeable, the store must be closed once callers finish with it.
 */
public interface EventStore extends Closeable {
    boolean contains(EventContext context);

    StoredEvent persist(EventContext context, Event event);

    int getEventCount();

    /**
     * Call times are kept per context and are written by setNextCallTime.
     */
    long getNextCallTime(EventContext context);

    Iterable<StoredEvent> loadEvents(EventContext context);

    Iterable<EventContext> loadActiveContexts();

    void recordFailure(Iterable<StoredEvent> events);

    void recordSuccess(Iterable<StoredEvent> events);

    void setNextCallTime(EventContext context, long time);
}

package storage;

public interface StoredEvent {
}

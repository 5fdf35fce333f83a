package v4;

public interface Event {
}

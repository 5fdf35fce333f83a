package v4;

public interface EventContext {
}

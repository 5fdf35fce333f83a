/*
 * An empty public interface with no members, so it imposes nothing.
 */
package apollo.subscription;

public interface SubscriptionManager {
}

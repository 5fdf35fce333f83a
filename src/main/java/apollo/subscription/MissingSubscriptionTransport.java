package apollo.subscription;

/**
 * Holds the error message reported when no subscription transport factory is configured.
 */
public final class MissingSubscriptionTransport implements SubscriptionManager {
    /**
     * The text names the builder method that supplies the missing transport factory.
     */
    public final String message = "No `SubscriptionTransport.Factory` found, please add one to your `ApolloClient` with `ApolloClient.Builder.subscriptionTransportFactory`";
}

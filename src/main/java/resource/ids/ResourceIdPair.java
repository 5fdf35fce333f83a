/*
 * Holds two consecutive integer resource identifiers as compile-time constants.
 */
package resource.ids;

public final class ResourceIdPair {
    public static final int firstResourceId = 2131755373;
    public static final int secondResourceId = 2131755374;
}

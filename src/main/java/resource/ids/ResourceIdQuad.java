/*
 * Holds four consecutive integer resource identifiers as constants, with the fields listed
 * alphabetically rather than by value.
 */
package resource.ids;

public final class ResourceIdQuad {
    public static final int firstResourceId = 2131427361;
    public static final int fourthResourceId = 2131427364;
    public static final int secondResourceId = 2131427362;
    public static final int thirdResourceId = 2131427363;
}

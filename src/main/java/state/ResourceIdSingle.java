/*
 * Holds one integer resource identifier as a compile-time constant.
 */
package state;

public final class ResourceIdSingle {
    public static final int resourceId = 2131231119;
}

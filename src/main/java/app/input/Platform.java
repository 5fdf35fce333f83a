/*
 * Client platforms sent as raw strings, with a fallback constant for unrecognized values.
 */
package app.input;

public enum Platform {
    ANDROID("ANDROID"),
    IOS("IOS"),
    WEB("WEB"),
    // Fallback value
    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    Platform(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Linear scan over values() with an exact match; null, unmatched or differently cased strings
     * such as "android" return $UNKNOWN.
     */
    public static Platform safeValueOf(String rawValue) {
        for (Platform value : Platform.values()) {
            if (value.rawValue.equals(rawValue)) {
                return value;
            }
        }
        return $UNKNOWN;
    }

    public String rawValue() {
        return rawValue;
    }
}

/*
 * Social login providers sent as raw strings, each matching its constant name, with $UNKNOWN as
 * the fallback.
 */
package app.input;

public enum SocialProvider {
    APPLE("APPLE"),
    GPLUS("GPLUS"),
    FACEBOOK("FACEBOOK"),
    FACEBOOK_PALCOMP3("FACEBOOK_PALCOMP3"),
    FACEBOOK_LETRAS("FACEBOOK_LETRAS"),
    FACEBOOK_CIFRACLUB("FACEBOOK_CIFRACLUB"),
    FACEBOOK_GERENCIADOR("FACEBOOK_GERENCIADOR"),
    FACEBOOK_METRONOMO("FACEBOOK_METRONOMO"),
    FACEBOOK_AFINADOR("FACEBOOK_AFINADOR"),
    // Fallback value
    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    SocialProvider(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Scans values() in declaration order with an exact comparison. Unmatched text, a different
     * case or null returns $UNKNOWN, and "$UNKNOWN" maps to itself.
     */
    public static SocialProvider safeValueOf(String rawValue) {
        for (SocialProvider value : SocialProvider.values()) {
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

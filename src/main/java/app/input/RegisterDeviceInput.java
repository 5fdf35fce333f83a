package app.input;

import m1.l_2;

import o1.r_2;

/**
 * Immutable input whose equality and hash cover all five fields, including instanceID even when it
 * is unset.
 */
public final class RegisterDeviceInput implements l_2 {
    public final String regID;
    public final int userID;
    public final m1.k_2<String> instanceID;
    public final String app;
    public final Platform platform;

    /**
     * The cached value stays valid for the object's whole life because every field is final.
     */
    public transient volatile int hashCache;
    public transient volatile boolean hashComputed;

    public RegisterDeviceInput(String regID, int userID, m1.k_2<String> instanceID, String app, Platform platform) {
        this.regID = regID;
        this.userID = userID;
        this.instanceID = instanceID;
        this.app = app;
        this.platform = platform;

    }

    @Override
    public o1.f_2 a() {
        return new o1.f_2() {
            @Override
            public void a(o1.g_2 writer) {
                writer.a("regID", regID);
                writer.c("userID", userID);
                // instanceID is written only when its b flag is set; the other four fields are
                // always written.
                if (instanceID.b) {
                    writer.a("instanceID", instanceID.a);
                }
                writer.a("app", app);
                // platform is written as its raw string, so $UNKNOWN goes out as "$UNKNOWN".
                writer.a("platform", platform.rawValue());
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof RegisterDeviceInput) {
            RegisterDeviceInput that = (RegisterDeviceInput) o;
            return this.regID.equals(that.regID)
                    && this.userID == that.userID
                    && this.instanceID.equals(that.instanceID)
                    && this.app.equals(that.app)
                    && this.platform.equals(that.platform);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Two threads may both compute this at once; they get the same value, so the race only
        // costs time.
        if (!hashComputed) {
            int h = 1;
            h *= 1000003;
            h ^= regID.hashCode();
            h *= 1000003;
            h ^= userID;
            h *= 1000003;
            h ^= instanceID.hashCode();
            h *= 1000003;
            h ^= app.hashCode();
            h *= 1000003;
            h ^= platform.hashCode();
            // hashCache is stored before the volatile flag, so a reader that sees the flag also
            // sees the stored value.
            hashCache = h;
            hashComputed = true;
        }
        return hashCache;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public String regID;
        public int userID;
        public m1.k_2<String> instanceID = m1.k_2.a();
        public String app;
        public Platform platform;

        public Builder regID(String regID) {
            this.regID = regID;
            return this;
        }

        public Builder userID(int userID) {
            this.userID = userID;
            return this;
        }

        public Builder instanceID(String instanceID) {
            this.instanceID = m1.k_2.b(instanceID);
            return this;
        }

        public Builder app(String app) {
            this.app = app;
            return this;
        }

        public Builder platform(Platform platform) {
            this.platform = platform;
            return this;
        }

        /**
         * userID is not checked and stays 0 if never set; instanceID may keep its builder default.
         */
        public RegisterDeviceInput build() {
            r_2.b(regID, "regID == null");
            r_2.b(app, "app == null");
            r_2.b(platform, "platform == null");
            return new RegisterDeviceInput(regID, userID, instanceID, app, platform);
        }
    }
}

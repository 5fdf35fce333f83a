/*
 * Immutable GraphQL input describing a device registration: a registration id, a numeric user id,
 * an optional instance id, an app name and a Platform. Builder gathers the values, and build()
 * rejects a null regID, app or platform. marshaller() writes the fields with the Platform sent as
 * its raw string. equals and hashCode cover all five fields, and the hash is computed once and
 * cached.
 */
package app.input;

import java.io.IOException;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

public final class RegisterDeviceInput implements InputType {
    public final String regID;
    /**
     * Primitive int, so it can never be null and build() does not check it; a builder that never
     * calls userId passes 0.
     */
    public final int userID;
    public final Input<String> instanceID;
    public final String app;
    public final Platform platform;

    public transient volatile int hashCache;
    public transient volatile boolean hashComputed;

    public RegisterDeviceInput(String regID, int userID, Input<String> instanceID, String app, Platform platform) {
        this.regID = regID;
        this.userID = userID;
        this.instanceID = instanceID;
        this.app = app;
        this.platform = platform;

    }

    @Override
    public InputFieldMarshaller marshaller() {
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                writer.writeString("regID", regID);
                writer.writeInt("userID", userID);
                // instanceID is written only when its defined flag is set; the other four fields are
                // always written.
                if (instanceID.defined) {
                    writer.writeString("instanceID", instanceID.value);
                }
                writer.writeString("app", app);
                // rawValue() sends the enum's raw string, so IOS becomes "IOS" and $UNKNOWN is
                // sent as "$UNKNOWN".
                writer.writeString("platform", platform.rawValue());
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof RegisterDeviceInput) {
            RegisterDeviceInput that = (RegisterDeviceInput) o;
            // platform is an enum, so equals here compares the constants by identity.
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
        if (!hashComputed) {
            int h = 1;
            h *= 1000003;
            h ^= regID.hashCode();
            h *= 1000003;
            // userID is XOR-ed in as the raw int, which equals Integer.hashCode of that value.
            h ^= userID;
            h *= 1000003;
            h ^= instanceID.hashCode();
            h *= 1000003;
            h ^= app.hashCode();
            h *= 1000003;
            // For an enum, hashCode is Object's identity hash, so this part, unlike the string
            // parts, can differ between JVM runs.
            h ^= platform.hashCode();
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
        /**
         * Absent by default, so instanceID is omitted from the output unless instanceId() is
         * called; instanceId(null) makes it defined with a null value.
         */
        public Input<String> instanceID = Input.absent();
        public String app;
        public Platform platform;

        public Builder regId(String regID) {
            this.regID = regID;
            return this;
        }

        public Builder userId(int userID) {
            this.userID = userID;
            return this;
        }

        public Builder instanceId(String instanceID) {
            this.instanceID = Input.fromNullable(instanceID);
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
         * instanceID and userID are not checked: instanceID defaults to absent and userID to 0.
         */
        public RegisterDeviceInput build() {
            Utils.checkNotNull(regID, "regID == null");
            Utils.checkNotNull(app, "app == null");
            Utils.checkNotNull(platform, "platform == null");
            return new RegisterDeviceInput(regID, userID, instanceID, app, platform);
        }
    }
}

/*
 * Immutable GraphQL input for a password change, holding an optional current password plus a
 * required confirmation, new password and client mutation id. Builder collects the values, and
 * build() rejects a null in any of the three required strings. marshaller() later writes the
 * fields to an InputFieldWriter in declaration order. equals and hashCode compare all four fields,
 * and the hash is computed once and cached in two volatile fields.
 */
package app.input;

import java.io.IOException;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

public final class ChangePasswordInput implements InputType {
    /**
     * Optional field: the Input wrapper carries a defined flag, and that flag decides whether the
     * field is written at all.
     */
    public final Input<String> password;
    public final String passwordConfirmation;
    public final String passwordNew;
    public final String clientMutationId;

    /**
     * Cache for hashCode; it holds a meaningful value only once hashComputed is true.
     */
    public transient volatile int hashCache;
    public transient volatile boolean hashComputed;

    public ChangePasswordInput(Input<String> password, String passwordConfirmation, String passwordNew, String clientMutationId) {
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
        this.passwordNew = passwordNew;
        this.clientMutationId = clientMutationId;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                // The current password is written only when its defined flag is set; the other three
                // fields always are.
                if (password.defined) {
                    writer.writeString("password", password.value);
                }
                writer.writeString("passwordConfirmation", passwordConfirmation);
                writer.writeString("passwordNew", passwordNew);
                writer.writeString("clientMutationId", clientMutationId);
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof ChangePasswordInput) {
            ChangePasswordInput that = (ChangePasswordInput) o;
            // password is compared as its Input wrapper, not as the inner string.
            return this.password.equals(that.password)
                    && this.passwordConfirmation.equals(that.passwordConfirmation)
                    && this.passwordNew.equals(that.passwordNew)
                    && this.clientMutationId.equals(that.clientMutationId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // hashCache is stored before hashComputed is set, so a thread that reads the flag as true
        // also reads the finished value; two threads racing on the first call just compute the
        // same number.
        if (!hashComputed) {
            // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash, so
            // field order matters. Fields are dereferenced directly and must be non-null, which
            // build() ensures.
            int h = 1;
            h *= 1000003;
            h ^= password.hashCode();
            h *= 1000003;
            h ^= passwordConfirmation.hashCode();
            h *= 1000003;
            h ^= passwordNew.hashCode();
            h *= 1000003;
            h ^= clientMutationId.hashCode();
            hashCache = h;
            hashComputed = true;
        }
        return hashCache;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Defaults to absent (defined false), so a build() without oldPassword() leaves the field
         * out of the output.
         */
        public Input<String> password = Input.absent();
        public String passwordConfirmation;
        public String passwordNew;
        public String clientMutationId;

        /**
         * Sets the password field, which is written under the "password" key. Input.fromNullable
         * marks the value defined even for a null argument, so oldPassword(null) writes a null
         * instead of omitting the field.
         */
        public Builder oldPassword(String password) {
            this.password = Input.fromNullable(password);
            return this;
        }

        public Builder newPasswordConfirmation(String passwordConfirmation) {
            this.passwordConfirmation = passwordConfirmation;
            return this;
        }

        public Builder newPassword(String passwordNew) {
            this.passwordNew = passwordNew;
            return this;
        }

        public Builder clientMutationId(String clientMutationId) {
            this.clientMutationId = clientMutationId;
            return this;
        }

        /**
         * password is not passed to Utils.checkNotNull, so it may keep its default when never set.
         */
        public ChangePasswordInput build() {
            Utils.checkNotNull(passwordConfirmation, "passwordConfirmation == null");
            Utils.checkNotNull(passwordNew, "passwordNew == null");
            Utils.checkNotNull(clientMutationId, "clientMutationId == null");
            return new ChangePasswordInput(password, passwordConfirmation, passwordNew, clientMutationId);
        }
    }
}

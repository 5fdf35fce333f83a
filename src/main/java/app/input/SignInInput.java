/*
 * Immutable GraphQL input for signing in with an email and password plus a client mutation id.
 * Builder collects the three strings, build() rejects any null, and marshaller() writes them
 * unconditionally in declaration order. equals compares all three, and hashCode folds them into a
 * cached value.
 */
package app.input;

import java.io.IOException;

import com.apollographql.apollo.api.InputType;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

public final class SignInInput implements InputType {
    public final String email;
    public final String password;
    public final String clientMutationId;

    /**
     * Only hashCode reads or writes these two fields; they take no part in equals.
     */
    public transient volatile int hashCache;
    public transient volatile boolean hashComputed;

    public SignInInput(String email, String password, String clientMutationId) {
        this.email = email;
        this.password = password;
        this.clientMutationId = clientMutationId;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                // Values come from this instance when marshal is called, not when marshaller() is
                // called.
                writer.writeString("email", email);
                writer.writeString("password", password);
                writer.writeString("clientMutationId", clientMutationId);
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof SignInInput) {
            SignInInput that = (SignInInput) o;
            // All three strings must match exactly; String.equals is case-sensitive, so emails
            // that differ only in case are unequal.
            return this.email.equals(that.email)
                    && this.password.equals(that.password)
                    && this.clientMutationId.equals(that.clientMutationId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example with email, password and id all "a" (hash 97 each): 1000003 ^ 97 = 999970, then
        // 999970 * 1000003 overflows int and wraps before the next XOR. The result is only
        // meaningful as 32-bit arithmetic.
        if (!hashComputed) {
            int h = 1;
            h *= 1000003;
            h ^= email.hashCode();
            h *= 1000003;
            h ^= password.hashCode();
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
        public String email;
        public String password;
        public String clientMutationId;

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder clientMutationId(String clientMutationId) {
            this.clientMutationId = clientMutationId;
            return this;
        }

        /**
         * Utils.checkNotNull is called in field order: email, then password, then clientMutationId.
         */
        public SignInInput build() {
            Utils.checkNotNull(email, "email == null");
            Utils.checkNotNull(password, "password == null");
            Utils.checkNotNull(clientMutationId, "clientMutationId == null");
            return new SignInInput(email, password, clientMutationId);
        }
    }
}

/*
 * Immutable GraphQL input for a password-recovery request, holding an email and a client mutation
 * id, both required. Builder collects them, and build() rejects either one being null.
 * marshaller() writes email and then clientMutationId. equals and hashCode compare both fields,
 * and the hash is cached.
 */
package app.input;

import java.io.IOException;

import com.apollographql.apollo.api.InputType;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

public final class RecoverPasswordInput implements InputType {
    public final String email;
    public final String clientMutationId;

    public transient volatile int hashCache;
    public transient volatile boolean hashComputed;

    public RecoverPasswordInput(String email, String clientMutationId) {
        this.email = email;
        this.clientMutationId = clientMutationId;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        // Values are read from the enclosing instance at marshal time, and each is written
        // unconditionally as a string.
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                writer.writeString("email", email);
                writer.writeString("clientMutationId", clientMutationId);
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof RecoverPasswordInput) {
            RecoverPasswordInput that = (RecoverPasswordInput) o;
            return this.email.equals(that.email)
                    && this.clientMutationId.equals(that.clientMutationId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The two fields are folded as ((1 * 1000003) ^ hash(email)) * 1000003 ^
        // hash(clientMutationId), with int overflow wrapping silently. Swapping the two values
        // generally changes the result.
        if (!hashComputed) {
            int h = 1;
            h *= 1000003;
            h ^= email.hashCode();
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
        public String clientMutationId;

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder clientMutationId(String clientMutationId) {
            this.clientMutationId = clientMutationId;
            return this;
        }

        public RecoverPasswordInput build() {
            // email is checked first, so if both fields are null the failure reports email.
            Utils.checkNotNull(email, "email == null");
            Utils.checkNotNull(clientMutationId, "clientMutationId == null");
            return new RecoverPasswordInput(email, clientMutationId);
        }
    }
}

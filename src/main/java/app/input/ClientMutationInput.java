/*
 * Immutable GraphQL input that carries only a client mutation id. It is built through Builder and
 * written by marshaller() as a single string field. build() rejects a null id, which equals and
 * hashCode rely on because they dereference it directly; the hash is computed once and cached.
 */
package app.input;

import java.io.IOException;

import com.apollographql.apollo.api.InputType;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

public final class ClientMutationInput implements InputType {
    public final String clientMutationId;

    public transient volatile int hashCache;
    public transient volatile boolean hashComputed;

    public ClientMutationInput(String clientMutationId) {
        this.clientMutationId = clientMutationId;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        // The marshaller reads clientMutationId from this instance when marshal runs.
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                writer.writeString("clientMutationId", clientMutationId);
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof ClientMutationInput) {
            ClientMutationInput that = (ClientMutationInput) o;
            return this.clientMutationId.equals(that.clientMutationId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: for id "a" (hash 97), h = 1 * 1000003 = 1000003, then 1000003 ^ 97 = 999970.
        // That value is cached and returned on every later call.
        if (!hashComputed) {
            int h = 1;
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
        public String clientMutationId;

        public Builder clientMutationId(String clientMutationId) {
            this.clientMutationId = clientMutationId;
            return this;
        }

        public ClientMutationInput build() {
            Utils.checkNotNull(clientMutationId, "clientMutationId == null");
            return new ClientMutationInput(clientMutationId);
        }
    }
}

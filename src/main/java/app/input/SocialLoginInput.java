/*
 * Immutable GraphQL input for signing in through a social provider, carrying a client mutation id,
 * a SocialProvider and a token. Builder collects them, and build() rejects any null. marshaller()
 * writes the id, the provider's raw string and the token. equals compares the three fields, and
 * hashCode caches a hash built from them.
 */
package app.input;

import java.io.IOException;

import com.apollographql.apollo.api.InputType;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

public final class SocialLoginInput implements InputType {
    public final String clientMutationId;
    public final SocialProvider provider;
    public final String token;

    public transient volatile int hashCache;
    public transient volatile boolean hashComputed;

    public SocialLoginInput(String clientMutationId, SocialProvider provider, String token) {
        this.clientMutationId = clientMutationId;
        this.provider = provider;
        this.token = token;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                writer.writeString("clientMutationId", clientMutationId);
                // The enum is sent as rawValue(), which for each constant equals its name, so
                // FACEBOOK_LETRAS becomes "FACEBOOK_LETRAS".
                writer.writeString("provider", provider.rawValue());
                writer.writeString("token", token);
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof SocialLoginInput) {
            SocialLoginInput that = (SocialLoginInput) o;
            return this.clientMutationId.equals(that.clientMutationId)
                    && this.provider.equals(that.provider)
                    && this.token.equals(that.token);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (!hashComputed) {
            int h = 1;
            h *= 1000003;
            h ^= clientMutationId.hashCode();
            h *= 1000003;
            // provider.hashCode() is Object's identity hash for enum constants, so this hash can
            // differ between JVM runs, unlike the string parts.
            h ^= provider.hashCode();
            h *= 1000003;
            h ^= token.hashCode();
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
        /**
         * No default, so build() throws unless provider() was called with a non-null value.
         */
        public SocialProvider provider;
        public String token;

        public Builder clientMutationId(String clientMutationId) {
            this.clientMutationId = clientMutationId;
            return this;
        }

        public Builder provider(SocialProvider provider) {
            this.provider = provider;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        /**
         * Each required field goes through Utils.checkNotNull with its "== null" message before construction.
         */
        public SocialLoginInput build() {
            Utils.checkNotNull(clientMutationId, "clientMutationId == null");
            Utils.checkNotNull(provider, "provider == null");
            Utils.checkNotNull(token, "token == null");
            return new SocialLoginInput(clientMutationId, provider, token);
        }
    }
}

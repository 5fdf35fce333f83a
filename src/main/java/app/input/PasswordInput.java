/*
 * Immutable GraphQL input that wraps a single password string. Builder.password sets it, build()
 * rejects null, and marshaller() writes it under the "password" key. equals compares the string,
 * and hashCode caches a one-field hash.
 */
package app.input;

import java.io.IOException;

import com.apollographql.apollo.api.InputType;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

public final class PasswordInput implements InputType {
    public final String password;

    public transient volatile int hashCache;
    public transient volatile boolean hashComputed;

    public PasswordInput(String password) {
        this.password = password;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                writer.writeString("password", password);
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof PasswordInput) {
            PasswordInput that = (PasswordInput) o;
            // password is dereferenced directly, so it must be non-null here and in hashCode;
            // build() never produces an instance with a null password.
            return this.password.equals(that.password);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same caching scheme as the other inputs: compute once, store hashCache, then set the
        // flag so later calls skip the work.
        if (!hashComputed) {
            int h = 1;
            h *= 1000003;
            h ^= password.hashCode();
            hashCache = h;
            hashComputed = true;
        }
        return hashCache;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public String password;

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        /**
         * build() passes password to Utils.checkNotNull before constructing.
         */
        public PasswordInput build() {
            Utils.checkNotNull(password, "password == null");
            return new PasswordInput(password);
        }
    }
}

package app.input;

import m1.l_2;

import o1.r_2;

/**
 * Both email and client mutation id are required; neither is optional.
 */
public final class RecoverPasswordInput implements l_2 {
    public final String email;
    public final String clientMutationId;

    public transient volatile int hashCache;
    public transient volatile boolean hashComputed;

    public RecoverPasswordInput(String email, String clientMutationId) {
        this.email = email;
        this.clientMutationId = clientMutationId;
    }

    @Override
    public o1.f_2 a() {
        return new o1.f_2() {
            @Override
            public void a(o1.g_2 writer) {
                writer.a("email", email);
                writer.a("clientMutationId", clientMutationId);
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof RecoverPasswordInput) {
            RecoverPasswordInput that = (RecoverPasswordInput) o;
            // A null field passed to the public constructor makes this throw NullPointerException.
            return this.email.equals(that.email)
                    && this.clientMutationId.equals(that.clientMutationId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (!hashComputed) {
            int h = 1;
            // Worked order: h = ((1 * 1000003) ^ email.hashCode()) * 1000003 ^
            // clientMutationId.hashCode().
            h *= 1000003;
            h ^= email.hashCode();
            h *= 1000003;
            h ^= clientMutationId.hashCode();
            hashCache = h;
            // The flag is set after hashCache, so a thread that sees true reads the stored hash.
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
            r_2.b(email, "email == null");
            r_2.b(clientMutationId, "clientMutationId == null");
            return new RecoverPasswordInput(email, clientMutationId);
        }
    }
}

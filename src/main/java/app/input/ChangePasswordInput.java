package app.input;

import m1.l_2;

import o1.r_2;

/**
 * Only password is optional; the other three fields must be set before build().
 */
public final class ChangePasswordInput implements l_2 {
    public final m1.k_2<String> password;
    public final String passwordConfirmation;
    public final String passwordNew;
    public final String clientMutationId;

    public transient volatile int hashCache;
    public transient volatile boolean hashComputed;

    public ChangePasswordInput(m1.k_2<String> password, String passwordConfirmation, String passwordNew, String clientMutationId) {
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
        this.passwordNew = passwordNew;
        this.clientMutationId = clientMutationId;
    }

    @Override
    public o1.f_2 a() {
        return new o1.f_2() {
            @Override
            public void a(o1.g_2 writer) {
                // The current password is written only when its b flag is set; the other three
                // fields always are.
                if (password.b) {
                    writer.a("password", password.a);
                }
                writer.a("passwordConfirmation", passwordConfirmation);
                writer.a("passwordNew", passwordNew);
                writer.a("clientMutationId", clientMutationId);
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof ChangePasswordInput) {
            ChangePasswordInput that = (ChangePasswordInput) o;
            // password is compared as its m1.k_2 wrapper, not as the inner string.
            return this.password.equals(that.password)
                    && this.passwordConfirmation.equals(that.passwordConfirmation)
                    && this.passwordNew.equals(that.passwordNew)
                    && this.clientMutationId.equals(that.clientMutationId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is computed once, then cached; the flag is set only after hashCache holds the
        // value.
        if (!hashComputed) {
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
         * This default stays in place when password(...) is never called.
         */
        public m1.k_2<String> password = m1.k_2.a();
        public String passwordConfirmation;
        public String passwordNew;
        public String clientMutationId;

        public Builder password(String password) {
            this.password = m1.k_2.b(password);
            return this;
        }

        public Builder passwordConfirmation(String passwordConfirmation) {
            this.passwordConfirmation = passwordConfirmation;
            return this;
        }

        public Builder passwordNew(String passwordNew) {
            this.passwordNew = passwordNew;
            return this;
        }

        public Builder clientMutationId(String clientMutationId) {
            this.clientMutationId = clientMutationId;
            return this;
        }

        /**
         * password is not passed to r_2.b, so it may keep its default when never set.
         */
        public ChangePasswordInput build() {
            r_2.b(passwordConfirmation, "passwordConfirmation == null");
            r_2.b(passwordNew, "passwordNew == null");
            r_2.b(clientMutationId, "clientMutationId == null");
            return new ChangePasswordInput(password, passwordConfirmation, passwordNew, clientMutationId);
        }
    }
}

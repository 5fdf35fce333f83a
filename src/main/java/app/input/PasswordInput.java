package app.input;

import m1.l_2;

import o1.r_2;

/**
 * A single required password, written under the key "password".
 */
public final class PasswordInput implements l_2 {
    public final String password;

    public transient volatile int hashCache;
    public transient volatile boolean hashComputed;

    public PasswordInput(String password) {
        this.password = password;
    }

    @Override
    public o1.f_2 a() {
        return new o1.f_2() {
            @Override
            public void a(o1.g_2 writer) {
                writer.a("password", password);
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof PasswordInput) {
            PasswordInput that = (PasswordInput) o;
            // equals and hashCode dereference password, so the constructor expects a non-null
            // value.
            return this.password.equals(that.password);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Worked number: for password "a" the cached hash is 1000003 ^ 97 = 999970.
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
         * build() passes password to r_2.b before constructing.
         */
        public PasswordInput build() {
            r_2.b(password, "password == null");
            return new PasswordInput(password);
        }
    }
}

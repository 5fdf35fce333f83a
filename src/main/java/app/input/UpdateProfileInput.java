package app.input;

import m1.l_2;

import o1.r_2;

/**
 * Profile update in which only clientMutationId and password are required; the other eight fields
 * are optional.
 */
public final class UpdateProfileInput implements l_2 {
    public final m1.k_2<Integer> countryID;
    public final m1.k_2<String> email;
    public final String clientMutationId;
    public final m1.k_2<String> name;
    public final m1.k_2<String> gender;
    public final m1.k_2<Integer> year;
    public final m1.k_2<Integer> cityID;
    public final m1.k_2<Integer> month;
    public final m1.k_2<Integer> day;
    public final String password;

    public transient volatile int hashCache;
    public transient volatile boolean hashComputed;

    public UpdateProfileInput(m1.k_2<Integer> countryID, m1.k_2<String> email, String clientMutationId,
                       m1.k_2<String> name, m1.k_2<String> gender, m1.k_2<Integer> year,
                       m1.k_2<Integer> cityID, m1.k_2<Integer> month, m1.k_2<Integer> day,
                       String password) {
        this.countryID = countryID;
        this.email = email;
        this.clientMutationId = clientMutationId;
        this.name = name;
        this.gender = gender;
        this.year = year;
        this.cityID = cityID;
        this.month = month;
        this.day = day;
        this.password = password;
    }

    @Override
    public o1.f_2 a() {
        return new o1.f_2() {
            @Override
            public void a(o1.g_2 writer) {
                // Each optional field is written only when its b flag is set, so untouched fields
                // are left out of the output.
                if (countryID.b) {
                    // Integer fields go through writer.c and string fields through writer.a, as
                    // with userID in RegisterDeviceInput.
                    writer.c("countryID", countryID.a);
                }
                if (email.b) {
                    writer.a("email", email.a);
                }
                writer.a("clientMutationId", clientMutationId);
                if (name.b) {
                    writer.a("name", name.a);
                }
                if (gender.b) {
                    writer.a("gender", gender.a);
                }
                if (year.b) {
                    writer.c("year", year.a);
                }
                if (cityID.b) {
                    writer.c("cityID", cityID.a);
                }
                if (month.b) {
                    writer.c("month", month.a);
                }
                if (day.b) {
                    writer.c("day", day.a);
                }
                // password is required and always written last, after the optional date parts.
                writer.a("password", password);
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof UpdateProfileInput) {
            UpdateProfileInput that = (UpdateProfileInput) o;
            // Optional fields are compared as their m1.k_2 wrappers, not as the values inside.
            return this.countryID.equals(that.countryID)
                    && this.email.equals(that.email)
                    && this.clientMutationId.equals(that.clientMutationId)
                    && this.name.equals(that.name)
                    && this.gender.equals(that.gender)
                    && this.year.equals(that.year)
                    && this.cityID.equals(that.cityID)
                    && this.month.equals(that.month)
                    && this.day.equals(that.day)
                    && this.password.equals(that.password);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Ten fields are folded in declaration order, so reordering them changes every cached hash
        // value.
        if (!hashComputed) {
            int h = 1;
            h *= 1000003;
            h ^= countryID.hashCode();
            h *= 1000003;
            h ^= email.hashCode();
            h *= 1000003;
            h ^= clientMutationId.hashCode();
            h *= 1000003;
            h ^= name.hashCode();
            h *= 1000003;
            h ^= gender.hashCode();
            h *= 1000003;
            h ^= year.hashCode();
            h *= 1000003;
            h ^= cityID.hashCode();
            h *= 1000003;
            h ^= month.hashCode();
            h *= 1000003;
            h ^= day.hashCode();
            h *= 1000003;
            h ^= password.hashCode();
            hashCache = h;
            // The flag follows hashCache, so a reader that sees true never gets the unset zero.
            hashComputed = true;
        }
        return hashCache;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Each default stays in place for any field whose setter is not called.
         */
        public m1.k_2<Integer> countryID = m1.k_2.a();
        public m1.k_2<String> email = m1.k_2.a();
        public String clientMutationId;
        public m1.k_2<String> name = m1.k_2.a();
        public m1.k_2<String> gender = m1.k_2.a();
        public m1.k_2<Integer> year = m1.k_2.a();
        public m1.k_2<Integer> cityID = m1.k_2.a();
        public m1.k_2<Integer> month = m1.k_2.a();
        public m1.k_2<Integer> day = m1.k_2.a();
        public String password;

        /**
         * Each optional setter wraps its argument with m1.k_2.b, replacing the default.
         */
        public Builder countryID(Integer countryID) {
            this.countryID = m1.k_2.b(countryID);
            return this;
        }

        public Builder email(String email) {
            this.email = m1.k_2.b(email);
            return this;
        }

        public Builder clientMutationId(String clientMutationId) {
            this.clientMutationId = clientMutationId;
            return this;
        }

        public Builder name(String name) {
            this.name = m1.k_2.b(name);
            return this;
        }

        public Builder year(Integer year) {
            this.year = m1.k_2.b(year);
            return this;
        }

        public Builder cityID(Integer cityID) {
            this.cityID = m1.k_2.b(cityID);
            return this;
        }

        public Builder month(Integer month) {
            this.month = m1.k_2.b(month);
            return this;
        }

        public Builder day(Integer day) {
            this.day = m1.k_2.b(day);
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        /**
         * Only clientMutationId and password go through r_2.b; the optional fields are not
         * checked.
         */
        public UpdateProfileInput build() {
            r_2.b(clientMutationId, "clientMutationId == null");
            r_2.b(password, "password == null");
            return new UpdateProfileInput(countryID, email, clientMutationId, name, gender, year, cityID, month, day, password);
        }
    }
}

/*
 * Immutable GraphQL input for a profile update in which every field except clientMutationId and
 * password is optional. Builder starts each optional field as absent and wraps values set through
 * its setters in Input; build() requires only the two plain strings. marshaller() always writes
 * clientMutationId and password, and writes each optional field only when it is defined, keeping
 * declaration order. equals and hashCode cover all ten fields, and the hash is computed once and
 * cached.
 */
package app.input;

import java.io.IOException;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

public final class UpdateProfileInput implements InputType {
    /**
     * Each Input field carries a defined flag and a possibly null value. An absent field is not
     * written, while a defined one with a null value still passes that null on to the writer.
     */
    public final Input<Integer> countryID;
    public final Input<String> email;
    public final String clientMutationId;
    public final Input<String> name;
    public final Input<String> gender;
    public final Input<Integer> year;
    public final Input<Integer> cityID;
    public final Input<Integer> month;
    public final Input<Integer> day;
    /**
     * Required and always written, unlike the optional fields above it.
     */
    public final String password;

    /**
     * Only hashCode uses these two fields; they take no part in equals.
     */
    public transient volatile int hashCache;
    public transient volatile boolean hashComputed;

    /**
     * The constructor does no null checks, and equals, hashCode and marshal dereference every
     * field, so all ten arguments must be non-null; build() guarantees this.
     */
    public UpdateProfileInput(Input<Integer> countryID, Input<String> email, String clientMutationId,
                       Input<String> name, Input<String> gender, Input<Integer> year,
                       Input<Integer> cityID, Input<Integer> month, Input<Integer> day,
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
    public InputFieldMarshaller marshaller() {
        // marshal reads the final fields at call time, so every call on the same instance writes
        // the same set of fields.
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                // Each optional field is written only when its defined flag is set, so untouched fields
                // are left out of the output.
                if (countryID.defined) {
                    // Integer fields go through writer.writeInt and string fields through writer.writeString, as
                    // with userID in RegisterDeviceInput.
                    writer.writeInt("countryID", countryID.value);
                }
                if (email.defined) {
                    writer.writeString("email", email.value);
                }
                // Written between email and name because the output follows declaration order, not
                // a required-first order.
                writer.writeString("clientMutationId", clientMutationId);
                if (name.defined) {
                    writer.writeString("name", name.value);
                }
                if (gender.defined) {
                    writer.writeString("gender", gender.value);
                }
                if (year.defined) {
                    writer.writeInt("year", year.value);
                }
                if (cityID.defined) {
                    writer.writeInt("cityID", cityID.value);
                }
                if (month.defined) {
                    writer.writeInt("month", month.value);
                }
                if (day.defined) {
                    writer.writeInt("day", day.value);
                }
                // password is written last and unconditionally, so it appears even when no
                // optional field is defined.
                writer.writeString("password", password);
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof UpdateProfileInput) {
            UpdateProfileInput that = (UpdateProfileInput) o;
            // Optional fields are compared as their Input wrappers, not as the values inside.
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
        // Ten multiply-then-XOR rounds, one per field in declaration order. Optional fields
        // contribute their Input wrapper's hashCode, matching how equals compares the wrappers.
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
            hashComputed = true;
        }
        return hashCache;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Absent by default: a field whose setter is never called is left out of the marshalled
         * output.
         */
        public Input<Integer> countryID = Input.absent();
        public Input<String> email = Input.absent();
        public String clientMutationId;
        public Input<String> name = Input.absent();
        public Input<String> gender = Input.absent();
        public Input<Integer> year = Input.absent();
        public Input<Integer> cityID = Input.absent();
        public Input<Integer> month = Input.absent();
        public Input<Integer> day = Input.absent();
        public String password;

        /**
         * Each optional setter wraps its argument with Input.fromNullable, replacing the default.
         */
        public Builder countryID(Integer countryID) {
            // Calling countryID(null) still makes the field defined, so the writer receives
            // countryID with a null value; leaving the setter uncalled keeps it absent.
            this.countryID = Input.fromNullable(countryID);
            return this;
        }

        public Builder email(String email) {
            this.email = Input.fromNullable(email);
            return this;
        }

        public Builder clientMutationId(String clientMutationId) {
            // Plain string, not wrapped in Input, so a null here is caught only by build().
            this.clientMutationId = clientMutationId;
            return this;
        }

        public Builder name(String name) {
            this.name = Input.fromNullable(name);
            return this;
        }

        public Builder gender(String gender) {
            this.gender = Input.fromNullable(gender);
            return this;
        }

        public Builder year(Integer year) {
            this.year = Input.fromNullable(year);
            return this;
        }

        public Builder cityID(Integer cityID) {
            this.cityID = Input.fromNullable(cityID);
            return this;
        }

        /**
         * There is no range check on year, month or day: any Integer, such as month 13, is passed
         * to the writer as is.
         */
        public Builder month(Integer month) {
            this.month = Input.fromNullable(month);
            return this;
        }

        public Builder day(Integer day) {
            this.day = Input.fromNullable(day);
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        /**
         * Only clientMutationId and password go through Utils.checkNotNull; the optional fields are not
         * checked.
         */
        public UpdateProfileInput build() {
            // The optional fields need no check because the builder starts them as absent rather
            // than null.
            Utils.checkNotNull(clientMutationId, "clientMutationId == null");
            Utils.checkNotNull(password, "password == null");
            return new UpdateProfileInput(countryID, email, clientMutationId, name, gender, year, cityID, month, day, password);
        }
    }
}

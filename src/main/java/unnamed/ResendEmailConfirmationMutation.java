package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.input.ClientMutationInput;
import m1.m_2;
import m1.o_2;
import m1.t_2;

import o1.n_2;
import o1.p_2;
import o1.q_2;
import o1.r_2;

public final class ResendEmailConfirmationMutation implements m_2<ResendEmailConfirmationMutation.Data, ResendEmailConfirmationMutation.Data, ResendEmailConfirmationMutation.Variables> {
  /**
   * The operation name, the variable name input and the selected fields must stay in step with
   * name(), the Variables key and FIELDS below.
   */
  public static final String document = o1.k_2.a(
      "mutation ResendEmailConfirmation($input: MutationInput!) {\n"
      + "  resendEmailConfirmation(input: $input) {\n"
      + "    __typename\n"
      + "    clientMutationId\n"
      + "  }\n"
      + "}"
    );
  /**
   * Must equal the operation name written in document.
   */
  public static final o_2 operation = new o_2() {
    @Override
    public String name() {
      return "ResendEmailConfirmation";
    }
  };
  public final Variables variables;
  /**
   * Input must be non-null, because Variables dereferences it when the variables are written.
   */
  public ResendEmailConfirmationMutation(ClientMutationInput input) {
    r_2.b(input, "input == null");
    variables = new Variables(input);
  }
  public static Builder builder() {
        return new Builder();
    }
  @Override
  public nf.h_2 a(boolean skipHealthchecks, boolean convertEmptyOrBlankStringToNull, t_2 customScalarTypeAdapters) {
    return o1.h_2.a(this, skipHealthchecks, convertEmptyOrBlankStringToNull, customScalarTypeAdapters);
  }
  @Override
  public String b() {
        return "1c9f10d73757d4521bb5f674ee5d55d7ef445ce4cb26a3d42cbbf21eaf46e986";
  }
  @Override
  public o1.m_2<Data> c() {
        return new Data.DataMapper();
  }
  @Override
  public String e() {
        return document;
  }
  @Override
  public Variables f() {
        return variables;
  }
  /**
   * The parsed data is returned unchanged, so the parsed and the exposed types are both Data.
   */
  @Override
  public Data d(Data data) {
        return data;
  }
  @Override
  public o_2 name() {
        return operation;
  }
  public static final class Builder {
    public ClientMutationInput input;
    public Builder input(ClientMutationInput input) {
      this.input = input;
      return this;
    }
    /**
     * The setter accepts null, so input is checked only here, at build time.
     */
    public ResendEmailConfirmationMutation build() {
      r_2.b(input, "input == null");
      return new ResendEmailConfirmationMutation(input);
    }
  }
  public static class ResendEmailConfirmation {
    /**
     * Order matters: marshaller() and the mapper address these entries by index, so reordering
     * them swaps values between fields. Both fields are declared non-nullable, matching the
     * constructor checks.
     */
    public static final m1.r_2[] FIELDS = {
      m1.r_2.g("__typename", "__typename", null, false, Collections.emptyList()), 
          m1.r_2.g("clientMutationId", "clientMutationId", null, false, Collections.emptyList())
    };
    public final String typename;
    public final String clientMutationId;
    /**
     * The caches are transient, so after Java deserialization they start empty and are rebuilt on
     * first use.
     */
    public transient volatile String $toString;
    public transient volatile int $hashCode;
    public transient volatile boolean $hashCodeMemoized;
    public ResendEmailConfirmation(String typename, String clientMutationId) {
      this.typename = r_2.b(typename, "__typename == null");
      this.clientMutationId = r_2.b(clientMutationId, "clientMutationId == null");
    }
    public n_2 marshaller() {
      return new n_2() {
        @Override
        public void a(p_2 writer) {
          writer.e(FIELDS[0], typename);
          writer.e(FIELDS[1], clientMutationId);
        }
      };
    }
    @Override
    public boolean equals(Object o) {
          if (o == this) {
            return true;
          }
          if (o instanceof ResendEmailConfirmation) {
            ResendEmailConfirmation that = (ResendEmailConfirmation) o;
            return this.typename.equals(that.typename)
                && this.clientMutationId.equals(that.clientMutationId);
          }
          return false;
    }
    @Override
    public int hashCode() {
          // The fields are final, so caching is sound. Two threads may both compute the hash, but
          // they get the same value.
          if (!$hashCodeMemoized) {
            int h = 1;
            // Int multiplication wraps on overflow, and the result stays deterministic.
            h *= 1000003;
            h ^= typename.hashCode();
            h *= 1000003;
            h ^= clientMutationId.hashCode();
            // Store the value before raising the flag. In the other order a concurrent reader
            // could see the flag and return the default 0.
            $hashCode = h;
            $hashCodeMemoized = true;
          }
          return $hashCode;
    }
    @Override
    public String toString() {
          if ($toString == null) {
            $toString = "ResendEmailConfirmation{"
                + "__typename=" + typename + ", "
                + "clientMutationId=" + clientMutationId
                + "}";
          }
          return $toString;
    }
    public static final class ResendEmailConfirmationMapper implements o1.m_2<ResendEmailConfirmation> {
      @Override
      public ResendEmailConfirmation a(o1.o_2 reader) {
          final String __typename = reader.f(FIELDS[0]);
          final String clientMutationId = reader.f(FIELDS[1]);
          return new ResendEmailConfirmation(__typename, clientMutationId);
        }
    }
  }
  public static class Data implements m1.n_2.b_2 {
    public static final m1.r_2[] FIELDS = {
      m1.r_2.f("resendEmailConfirmation", "resendEmailConfirmation", new q_2<>(1)
            .b("input", new q_2<>(2)
                .b("kind", "Variable")
                .b("variableName", "input")
                .a())
            .a(), true, Collections.emptyList())
    };
    public final ResendEmailConfirmation resendEmailConfirmation;
    public transient volatile String $toString;
    public transient volatile int $hashCode;
    public transient volatile boolean $hashCodeMemoized;
    /**
     * May be null when the response has no result. equals, hashCode, toString and the marshaller
     * all allow this.
     */
    public Data(ResendEmailConfirmation resendEmailConfirmation) {
      this.resendEmailConfirmation = resendEmailConfirmation;
    }
    @Override
    public n_2 a() {
      return new n_2() {
        @Override
        public void a(p_2 writer) {
          writer.a(FIELDS[0], resendEmailConfirmation != null ? resendEmailConfirmation.marshaller() : null);
        }
      };
    }
    @Override
    public boolean equals(Object o) {
          if (o == this) {
            return true;
          }
          if (o instanceof Data) {
            Data that = (Data) o;
            return (this.resendEmailConfirmation == null ? that.resendEmailConfirmation == null : this.resendEmailConfirmation.equals(that.resendEmailConfirmation));
          }
          return false;
    }
    @Override
    public int hashCode() {
          if (!$hashCodeMemoized) {
            int h = 1;
            h *= 1000003;
            h ^= (resendEmailConfirmation == null) ? 0 : resendEmailConfirmation.hashCode();
            $hashCode = h;
            $hashCodeMemoized = true;
          }
          return $hashCode;
    }
    @Override
    public String toString() {
          if ($toString == null) {
            $toString = "Data{"
                + "resendEmailConfirmation=" + resendEmailConfirmation
                + "}";
          }
          return $toString;
    }
    public static final class DataMapper implements o1.m_2<Data> {
      public final ResendEmailConfirmation.ResendEmailConfirmationMapper resendEmailConfirmationFieldMapper = new ResendEmailConfirmation.ResendEmailConfirmationMapper();
      @Override
      public Data a(o1.o_2 reader) {
          final ResendEmailConfirmation resendEmailConfirmation = reader.g(FIELDS[0], new o1.o_2.c_2<ResendEmailConfirmation>() {
            @Override
            public ResendEmailConfirmation a(o1.o_2 reader) {
                  return resendEmailConfirmationFieldMapper.a(reader);
                }
          });
          return new Data(resendEmailConfirmation);
        }
    }
  }
  public static final class Variables extends m1.n_2.c_2 {
    public final ClientMutationInput input;
    /**
     * LinkedHashMap keeps the variables in insertion order. Being transient, the map is left out
     * of Java serialization.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();
    public Variables(ClientMutationInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }
    @Override
    public Map<String, Object> c() {
          // This is a read-only view of the live map, not a copy.
          return Collections.unmodifiableMap(valueMap);
    }
    @Override
    public o1.f_2 b() {
          return new o1.f_2() {
            @Override
            public void a(o1.g_2 writer) {
              // The key must match $input in document. A null input throws NullPointerException
              // here.
              writer.b("input", input.a());
            }
          };
    }
  }
}

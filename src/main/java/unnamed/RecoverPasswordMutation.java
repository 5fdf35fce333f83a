package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.input.RecoverPasswordInput;
import m1.m_2;
import m1.o_2;
import m1.t_2;

import o1.n_2;
import o1.p_2;
import o1.q_2;
import o1.r_2;

/**
 * Binds the recoverPassword GraphQL document to its single input variable and to the mapper that
 * builds Data from the response.
 */
public final class RecoverPasswordMutation implements m_2<RecoverPasswordMutation.Data, RecoverPasswordMutation.Data, RecoverPasswordMutation.Variables> {
  /**
   * The selected names (recoverPassword, __typename, clientMutationId) must match Data.fields and
   * RecoverPasswordPayload.fields, which the mappers read by.
   */
  public static final String queryDocument = o1.k_2.a("mutation recoverPassword($input: RecoverPasswordInput!) {\n"
      + "  recoverPassword(input: $input) {\n"
      + "    __typename\n"
      + "    clientMutationId\n"
      + "  }\n"
      + "}");

  public static final o_2 operation = new o_2() {
    @Override public String name() {
      // Must equal the operation name in queryDocument, including its lowercase first letter.
      return "recoverPassword";
    }
  };

  public final Variables variables;

  /**
   * Input is required because the document declares $input as non-null.
   */
  public RecoverPasswordMutation(RecoverPasswordInput input) {
    r_2.b(input, "input == null");
    variables = new Variables(input);
  }

  @Override public String e() {
    return queryDocument;
  }

  @Override public String b() {
    // Fixed literal, so editing queryDocument does not change it; keep the two in step by hand.
    return "bdabc6e388dc3ccfd840426efd9a6fce8cbbb9179a4bd9d00ab4c2dcc85e428e";
  }

  @Override public Variables f() {
    return variables;
  }

  /**
   * Identity, since the wrapped and returned data types are the same class.
   */
  @Override public Data d(Data data) {
    return data;
  }

  @Override public o1.m_2<Data> c() {
    return new Data.Mapper();
  }

  @Override public o_2 name() {
    return operation;
  }

  @Override public nf.h_2 a(boolean withDataFields, boolean withQueryDocument,
      t_2 scalarTypeAdapters) {
    return o1.h_2.a(this, withDataFields, withQueryDocument, scalarTypeAdapters);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public RecoverPasswordInput input;

    public Builder setInput(RecoverPasswordInput input) {
      this.input = input;
      return this;
    }

    /**
     * Repeats the constructor's "input == null" check so a missed setInput call is reported at
     * build time.
     */
    public RecoverPasswordMutation build() {
      r_2.b(input, "input == null");
      return new RecoverPasswordMutation(input);
    }
  }

  public static final class Variables extends m1.n_2.c_2 {
    public final RecoverPasswordInput input;

    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(RecoverPasswordInput input) {
      this.input = input;
      // The "input" key must match $input in queryDocument and the variableName in Data.fields.
      this.valueMap.put("input", input);
    }

    @Override public Map<String, Object> c() {
      // Read-only view of the live map; callers can read it but not change it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override public o1.f_2 b() {
      return new o1.f_2() {
        @Override public void a(o1.g_2 writer) {
          writer.b("input", input.a());
        }
      };
    }
  }

  public static class Data implements m1.n_2.b_2 {
    /**
     * The argument map binds the field's input argument to the $input variable rather than to a
     * literal value.
     */
    public static final m1.r_2[] fields = {
      m1.r_2.f("recoverPassword", "recoverPassword", new q_2(1)
        .b("input", new q_2(2)
          .b("kind", "Variable")
          .b("variableName", "input")
        .a())
      .a(), true, Collections.emptyList())
    };

    public final RecoverPasswordPayload recoverPassword;

    public transient volatile String toString;

    public transient volatile int hashCode;

    public transient volatile boolean hashCodeMemoized;

    public Data(RecoverPasswordPayload recoverPassword) {
      this.recoverPassword = recoverPassword;
    }

    @Override public n_2 a() {
      return new n_2() {
        @Override public void a(p_2 writer) {
          // A null payload is written as null instead of calling its marshaller.
          writer.a( fields[0], recoverPassword != null ? recoverPassword.marshaller() : null);
        }
      };
    }

    @Override public String toString() {
      // Fields are final, so the text built on the first call stays valid; concurrent first calls
      // only build it twice.
      if (toString == null) {
        toString = "Data{"
            + "recoverPassword=" + recoverPassword
            + "}";
      }
      return toString;
    }

    @Override public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.recoverPassword == null) ? (that.recoverPassword == null) : this.recoverPassword.equals(that.recoverPassword));
      }
      return false;
    }

    @Override public int hashCode() {
      // hashCode is written before hashCodeMemoized and both are volatile, so a thread that sees
      // the flag also sees the value. A null payload gives 1 * 1000003 ^ 0 = 1000003.
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (recoverPassword == null) ? 0 : recoverPassword.hashCode();
        hashCode = h;
        hashCodeMemoized = true;
      }
      return hashCode;
    }

    public static final class Mapper implements o1.m_2<Data> {
      public final RecoverPasswordPayload.Mapper recoverPasswordFieldMapper = new RecoverPasswordPayload.Mapper();

      @Override public Data a(o1.o_2 reader) {
        final RecoverPasswordPayload recoverPassword = reader.g(Data.fields[0], new o1.o_2.c_2<RecoverPasswordPayload>() {
          @Override public RecoverPasswordPayload a(o1.o_2 reader) {
            return recoverPasswordFieldMapper.a(reader);
          }
        });
        return new Data(recoverPassword);
      }
    }
  }

  public static class RecoverPasswordPayload {
    public static final m1.r_2[] fields = {
      m1.r_2.g("__typename","__typename",null,false, Collections.emptyList()),
      m1.r_2.g("clientMutationId","clientMutationId",null,false, Collections.emptyList())
    };

    public final String typename;

    public final String clientMutationId;

    public transient volatile String toString;

    public transient volatile int hashCode;

    public transient volatile boolean hashCodeMemoized;

    public RecoverPasswordPayload(String typename, String clientMutationId) {
      // equals and hashCode dereference both fields without null guards, relying on the "== null"
      // checks here.
      this.typename = r_2.b(typename, "__typename == null");
      this.clientMutationId = r_2.b(clientMutationId, "clientMutationId == null");
    }

    public n_2 marshaller() {
      return new n_2() {
        @Override public void a(p_2 writer) {
          writer.e(fields[0], typename);
          writer.e(fields[1], clientMutationId);
        }
      };
    }

    @Override public String toString() {
      if (toString == null) {
        toString = "RecoverPassword{"
            + "__typename=" + typename + ", "
            + "clientMutationId=" + clientMutationId
            + "}";
      }
      return toString;
    }

    @Override public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RecoverPasswordPayload) {
        RecoverPasswordPayload that = (RecoverPasswordPayload) o;
        return this.typename.equals(that.typename)
         && this.clientMutationId.equals(that.clientMutationId);
      }
      return false;
    }

    @Override public int hashCode() {
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= clientMutationId.hashCode();
        hashCode = h;
        hashCodeMemoized = true;
      }
      return hashCode;
    }

    public static final class Mapper implements o1.m_2<RecoverPasswordPayload> {
      @Override public RecoverPasswordPayload a(o1.o_2 reader) {
        // Reads by index into fields, so reordering that array changes which value lands in which
        // parameter.
        final String typename = reader.f(fields[0]);
        final String clientMutationId = reader.f(fields[1]);
        return new RecoverPasswordPayload(typename, clientMutationId);
      }
    }
  }
}

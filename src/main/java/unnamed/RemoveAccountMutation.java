package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.input.PasswordInput;
import m1.m_2;
import m1.n_2;
import m1.o_2;
import m1.t_2;

import o1.p_2;
import o1.q_2;
import o1.r_2;

/**
 * The mutation returns a bare Boolean with no selection set, so there is no payload class.
 */
public final class RemoveAccountMutation implements m_2<RemoveAccountMutation.Data, RemoveAccountMutation.Data, RemoveAccountMutation.Variables> {
  /**
   * removeAccount has no sub-fields; Data.fields and the Mapper read it as one value.
   */
  public static final String queryDocument = o1.k_2.a("mutation RemoveAccount($input: PasswordInput!) {\n"
      + "  removeAccount(input: $input)\n"
      + "}");

  public static final o_2 operation = new o_2() {
    @Override public String name() {
      return "RemoveAccount";
    }
  };

  public final Variables variables;

  /**
   * Input is required because the document declares $input as non-null.
   */
  public RemoveAccountMutation(PasswordInput input) {
    r_2.b(input, "input == null");
    variables = new Variables(input);
  }

  @Override public String e() {
    return queryDocument;
  }

  /**
   * Fixed literal, so editing queryDocument does not change it; keep the two in step by hand.
   */
  @Override public String b() {
    return "cb57abc3678bbbbbfcbc98916f757d9ebd29de0f3e5d6d7f74dd969a6189454f";
  }

  @Override public Variables f() {
    return variables;
  }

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
    public PasswordInput input;

    public Builder setInput(PasswordInput input) {
      this.input = input;
      return this;
    }

    public RemoveAccountMutation build() {
      r_2.b(input, "input == null");
      return new RemoveAccountMutation(input);
    }
  }

  public static final class Variables extends n_2.c_2 {
    public final PasswordInput input;

    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(PasswordInput input) {
      this.input = input;
      // The "input" key must match $input in queryDocument and the variableName in Data.fields.
      this.valueMap.put("input", input);
    }

    @Override public Map<String, Object> c() {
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

  public static class Data implements n_2.b_2 {
    public static final m1.r_2[] fields = {
      m1.r_2.a("removeAccount", "removeAccount", new q_2(1)
        .b("input", new q_2(2)
          .b("kind", "Variable")
          .b("variableName", "input")
        .a())
      .a(), true, Collections.emptyList())
    };

    /**
     * Boxed, so a null result stays distinct from false; equals and hashCode handle null.
     */
    public final Boolean removeAccount;

    public transient volatile String toString;

    public transient volatile int hashCode;

    public transient volatile boolean hashCodeMemoized;

    public Data(Boolean removeAccount) {
      this.removeAccount = removeAccount;
    }

    @Override
    public o1.n_2 a() {
      return new o1.n_2() {
        @Override
        public void a(p_2 writer) {
          writer.d(fields[0], removeAccount);
        }
      };
    }

    @Override public String toString() {
      if (toString == null) {
        toString = "Data{"
            + "removeAccount=" + removeAccount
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
        return ((this.removeAccount == null) ? (that.removeAccount == null) : this.removeAccount.equals(that.removeAccount));
      }
      return false;
    }

    @Override public int hashCode() {
      // Boolean hashes are 1231 for true and 1237 for false, so the results are 1000003 ^ 1231 =
      // 1001100 for true, 1000003 ^ 1237 = 1001110 for false, and 1000003 for null.
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (removeAccount == null) ? 0 : removeAccount.hashCode();
        hashCode = h;
        hashCodeMemoized = true;
      }
      return hashCode;
    }

    public static final class Mapper implements o1.m_2<Data> {

      @Override
      public Data a(o1.o_2 reader) {
        final Boolean removeAccount = reader.e(fields[0]);
        return new Data(removeAccount);
      }
    }
  }
}

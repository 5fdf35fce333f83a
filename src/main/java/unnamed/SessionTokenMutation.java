package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.input.SignInInput;
import m1.m_2;
import m1.o_2;
import m1.t_2;

import o1.n_2;
import o1.p_2;
import o1.q_2;
import o1.r_2;

public final class SessionTokenMutation implements m_2<SessionTokenMutation.Data, SessionTokenMutation.Data, SessionTokenMutation.Variables> {
  /**
   * The selection must list the same three fields, in the same order, as SessionToken.FIELDS. The
   * variable type is SessionTokenInput, while the Java side passes a SignInInput.
   */
  public static final String document = o1.k_2.a(
      "mutation SessionToken($input: SessionTokenInput!) {\n"
      + "  sessionToken(input: $input) {\n"
      + "    __typename\n"
      + "    clientMutationId\n"
      + "    token\n"
      + "  }\n"
      + "}"
    );
  /**
   * Must equal the operation name written in document.
   */
  public static final o_2 operation = new o_2() {
    @Override
    public String name() {
      return "SessionToken";
    }
  };
  public final Variables variables;
  /**
   * A null input is rejected up front. Otherwise it would only fail later, when Variables writes
   * input.a().
   */
  public SessionTokenMutation(SignInInput input) {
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
        return "4d1d646c4b19435e65686a5c744423e274ad69ad2de275f5dfcd8c7600adba31";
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
   * Data passes through untouched, so the parsed and the exposed types are both Data.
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
    public SignInInput input;
    public Builder input(SignInInput input) {
      this.input = input;
      return this;
    }
    /**
     * Input is validated only here, since the setter stores whatever it gets.
     */
    public SessionTokenMutation build() {
      r_2.b(input, "input == null");
      return new SessionTokenMutation(input);
    }
  }
  public static class SessionToken {
    /**
     * marshaller() and SessionTokenMapper use these entries by index: 0 is __typename, 1 is
     * clientMutationId and 2 is token. All three are declared non-nullable, as the constructor
     * checks require.
     */
    public static final m1.r_2[] FIELDS = {
      m1.r_2.g("__typename", "__typename", null, false, Collections.emptyList()), 
      m1.r_2.g("clientMutationId", "clientMutationId", null, false, Collections.emptyList()), 
      m1.r_2.g("token", "token", null, false, Collections.emptyList())
    };
    public final String typename;
    public final String clientMutationId;
    public final String token;
    public transient volatile String $toString;
    public transient volatile int $hashCode;
    public transient volatile boolean $hashCodeMemoized;
    /**
     * Null is refused for each of the three values, so equals and hashCode can dereference them
     * without checks.
     */
    public SessionToken(String typename, String clientMutationId, String token) {
      this.typename = r_2.b(typename, "__typename == null");
      this.clientMutationId = r_2.b(clientMutationId, "clientMutationId == null");
      this.token = r_2.b(token, "token == null");
    }
    public n_2 marshaller() {
      return new n_2() {
        @Override
        public void a(p_2 writer) {
          writer.e(FIELDS[0], typename);
          writer.e(FIELDS[1], clientMutationId);
          writer.e(FIELDS[2], token);
        }
      };
    }
    public String token() {
      return this.token;
    }
    @Override
    public boolean equals(Object o) {
          if (o == this) {
            return true;
          }
          if (o instanceof SessionToken) {
            SessionToken that = (SessionToken) o;
            return this.typename.equals(that.typename)
                && this.clientMutationId.equals(that.clientMutationId)
                && this.token.equals(that.token);
          }
          return false;
    }
    @Override
    public int hashCode() {
          // Caching is sound because all three fields are final. A race only repeats the same
          // computation.
          if (!$hashCodeMemoized) {
            int h = 1;
            // Each step multiplies by 1000003 and then XORs in the next field's hash. Overflow
            // wraps within int.
            h *= 1000003;
            h ^= typename.hashCode();
            h *= 1000003;
            h ^= clientMutationId.hashCode();
            h *= 1000003;
            h ^= token.hashCode();
            // The value is written before the flag. Reversing these two writes could let another
            // thread read the default 0.
            $hashCode = h;
            $hashCodeMemoized = true;
          }
          return $hashCode;
    }
    @Override
    public String toString() {
          if ($toString == null) {
            // The string includes the token value itself.
            $toString = "SessionToken{"
                + "__typename=" + typename + ", "
                + "clientMutationId=" + clientMutationId + ", "
                + "token=" + token
                + "}";
          }
          return $toString;
    }
    public static final class SessionTokenMapper implements o1.m_2<SessionToken> {
      @Override
      public SessionToken a(o1.o_2 reader) {
          final String __typename = reader.f(FIELDS[0]);
          final String clientMutationId = reader.f(FIELDS[1]);
          final String token = reader.f(FIELDS[2]);
          return new SessionToken(__typename, clientMutationId, token);
        }
    }
  }
  public static class Data implements m1.n_2.b_2 {
    public static final m1.r_2[] FIELDS = {
      m1.r_2.f("sessionToken", "sessionToken", new q_2<>(1)
            .b("input", new q_2<>(2)
                .b("kind", "Variable")
                .b("variableName", "input")
                .a())
            .a(), true, Collections.emptyList())
    };
    public final SessionToken sessionToken;
    public transient volatile String $toString;
    public transient volatile int $hashCode;
    public transient volatile boolean $hashCodeMemoized;
    /**
     * Null stands for an absent result. Every method in Data checks for it before use.
     */
    public Data(SessionToken sessionToken) {
      this.sessionToken = sessionToken;
    }
    @Override
    public n_2 a() {
      return new n_2() {
        @Override
        public void a(p_2 writer) {
          writer.a(FIELDS[0], sessionToken != null ? sessionToken.marshaller() : null);
        }
      };
    }
    public SessionToken sessionToken() {
      return this.sessionToken;
    }
    @Override
    public boolean equals(Object o) {
          if (o == this) {
            return true;
          }
          if (o instanceof Data) {
            Data that = (Data) o;
            return (this.sessionToken == null ? that.sessionToken == null : this.sessionToken.equals(that.sessionToken));
          }
          return false;
    }
    @Override
    public int hashCode() {
          if (!$hashCodeMemoized) {
            int h = 1;
            h *= 1000003;
            h ^= (sessionToken == null) ? 0 : sessionToken.hashCode();
            $hashCode = h;
            $hashCodeMemoized = true;
          }
          return $hashCode;
    }
    @Override
    public String toString() {
          if ($toString == null) {
            $toString = "Data{"
                + "sessionToken=" + sessionToken
                + "}";
          }
          return $toString;
    }
    public static final class DataMapper implements o1.m_2<Data> {
      public final SessionToken.SessionTokenMapper sessionTokenFieldMapper = new SessionToken.SessionTokenMapper();
      @Override
      public Data a(o1.o_2 reader) {
          final SessionToken sessionToken = reader.g(FIELDS[0], new o1.o_2.c_2<SessionToken>() {
            @Override
            public SessionToken a(o1.o_2 reader) {
                  return sessionTokenFieldMapper.a(reader);
                }
          });
          return new Data(sessionToken);
        }
    }
  }
  public static final class Variables extends m1.n_2.c_2 {
    public final SignInInput input;
    /**
     * Insertion-ordered map of the variables. Being transient, it is not part of Java
     * serialization.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();
    public Variables(SignInInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }
    @Override
    public Map<String, Object> c() {
          // The map cannot be changed through this view, but it still reflects the backing map.
          return Collections.unmodifiableMap(valueMap);
    }
    @Override
    public o1.f_2 b() {
          return new o1.f_2() {
            @Override
            public void a(o1.g_2 writer) {
              // The name must match $input in document. Writing with a null input throws
              // NullPointerException.
              writer.b("input", input.a());
            }
          };
    }
  }
}

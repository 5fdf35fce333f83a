package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.input.SocialLoginInput;
import m1.m_2;
import m1.o_2;
import m1.t_2;

import o1.n_2;
import o1.p_2;
import o1.q_2;
import o1.r_2;

/**
 * This mutation sends one SocialLoginInput as $input and reads back authSocial. The data type is
 * also the result type, since d() returns its argument.
 */
public final class AuthSocialMutation implements m_2<AuthSocialMutation.AuthSocialData, AuthSocialMutation.AuthSocialData, AuthSocialMutation.AuthSocialVariables> {
  /**
   * Every selected field must have a FIELDS entry at the same position. Mappers and marshallers
   * index FIELDS directly, so the document, FIELDS and the index uses must change together.
   */
  public static final String document = o1.k_2
      .a("mutation AuthSocial($input: AuthSocialInput!) {\n"
          + "  authSocial(input: $input) {\n"
          + "    __typename\n"
          + "    clientMutationId\n"
          + "    jwt\n"
          + "  }\n"
          + "}");

  public static final o_2 operationName = new o_2() {
    @Override
    public String name() {
      return "AuthSocial";
    }
  };

  public final AuthSocialVariables variables;

  public AuthSocialMutation(SocialLoginInput input) {
    r_2.b(input, "input == null");
    variables = new AuthSocialVariables(input);
  }

  @Override
  public o_2 name() {
    return operationName;
  }

  // Operation id sent in place of the document for persisted queries.
  @Override
  public String b() {
    return "aef3761a630771d63c9977bfb060011bb9132022a8c7d215926bce8c0793fc38";
  }

  // Builds the request body for this operation.
  @Override
  public nf.h_2 a(boolean autoPersistQueries, boolean withQueryDocument,
      t_2 scalarTypeAdapters) {
    return o1.h_2.a(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  // Query document text.
  @Override
  public String e() {
    return document;
  }

  // Operation variables.
  @Override
  public AuthSocialVariables f() {
    return variables;
  }

  // Mapper that reads the response data.
  @Override
  public o1.m_2<AuthSocialData> c() {
    return new AuthSocialData.AuthSocialDataMapper();
  }

  // Wraps the parsed data; returned unchanged.
  @Override
  public AuthSocialData d(AuthSocialData data) {
    return data;
  }

  public static AuthSocialBuilder builder() {
    return new AuthSocialBuilder();
  }

  public static final class AuthSocialBuilder {
    public SocialLoginInput input;

    /**
     * null is kept as given; the value is only passed on in build().
     */
    public AuthSocialBuilder setInput(SocialLoginInput input) {
      this.input = input;
      return this;
    }

    public AuthSocialMutation build() {
      r_2.b(this.input, "input == null");
      return new AuthSocialMutation(this.input);
    }
  }

  public static final class AuthSocialVariables extends m1.n_2.c_2 {
    public final SocialLoginInput input;

    /**
     * The map holds only "input", in insertion order. It is transient, so Java serialization keeps
     * only the input field.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public AuthSocialVariables(SocialLoginInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    // Variables by name.
    @Override
    public Map<String, Object> c() {
      // This read-only view cannot be changed by callers but tracks valueMap.
      return Collections.unmodifiableMap(valueMap);
    }

    // Writes the variables into the request.
    @Override
    public o1.f_2 b() {
      return new o1.f_2() {
        @Override
        public void a(o1.g_2 writer) {
          writer.b("input", AuthSocialVariables.this.input.a());
        }
      };
    }
  }

  public static class AuthSocialData implements m1.n_2.b_2 {
    /**
     * The argument map binds authSocial's input argument to the variable named input. That name
     * must match the valueMap key and the document's $input.
     */
    public static final m1.r_2[] FIELDS = {m1.r_2.f("authSocial", "authSocial", (new q_2<>(1)).b("input", (new q_2<>(2)).b("kind", "Variable").b("variableName", "input").a()).a(), true, Collections.emptyList())};
    /**
     * This may be null: the constructor does not require it, and equals, hashCode and the
     * marshaller test for null.
     */
    public final AuthSocialMutation.AuthSocialPayload authSocial;

    public transient volatile String memoizedToString;

    public transient volatile int memoizedHashCode;

    public transient volatile boolean memoizedHashCodeComputed;

    public AuthSocialData(AuthSocialMutation.AuthSocialPayload authSocial) {
      this.authSocial = authSocial;
    }

    @Override
    public n_2 a() {
      return new n_2() {
            @Override
            public void a(p_2 writer) {
              writer.a(AuthSocialMutation.AuthSocialData.FIELDS[0], AuthSocialMutation.AuthSocialData.this.authSocial != null ? AuthSocialMutation.AuthSocialData.this.authSocial.marshaller() : null);
            }
          };
    }

    /**
     * Callers must handle null here before reading jwt().
     */
    public AuthSocialMutation.AuthSocialPayload authSocial() {
      return this.authSocial;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this)
        return true;
      if (o instanceof AuthSocialMutation.AuthSocialData) {
        AuthSocialMutation.AuthSocialData that = (AuthSocialMutation.AuthSocialData)o;
        return ((this.authSocial == null) ? (that.authSocial == null) : this.authSocial.equals(that.authSocial));
      } 
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.memoizedHashCodeComputed) {
        // When authSocial is null this evaluates to 1000003.
        this.memoizedHashCode = (1000003 ^ ((this.authSocial == null) ? 0 : this.authSocial.hashCode()));
        this.memoizedHashCodeComputed = true;
      } 
      return this.memoizedHashCode;
    }

    @Override
    public String toString() {
      if (this.memoizedToString == null)
        this.memoizedToString = "Data{authSocial=" + this.authSocial + "}"; 
      return this.memoizedToString;
    }

    public static final class AuthSocialDataMapper implements o1.m_2<AuthSocialMutation.AuthSocialData> {
      /**
       * One payload mapper is reused for every nested read.
       */
      public final AuthSocialMutation.AuthSocialPayload.AuthSocialPayloadMapper authSocialMapper = new AuthSocialMutation.AuthSocialPayload.AuthSocialPayloadMapper();

      @Override
      public AuthSocialMutation.AuthSocialData a(o1.o_2 reader) {
        AuthSocialMutation.AuthSocialPayload authSocial = reader.g(AuthSocialMutation.AuthSocialData.FIELDS[0], new o1.o_2.c_2<AuthSocialMutation.AuthSocialPayload>() {
              @Override
              public AuthSocialMutation.AuthSocialPayload a(o1.o_2 reader) {
                return AuthSocialMutation.AuthSocialData.AuthSocialDataMapper.this.authSocialMapper.a(reader);
              }
            });
        return new AuthSocialMutation.AuthSocialData(authSocial);
      }
    }
  }

  public static class AuthSocialPayload {
    public static final m1.r_2[] FIELDS = {m1.r_2.g("__typename", "__typename", null, false, Collections.emptyList()), m1.r_2.g("clientMutationId", "clientMutationId", null, false, Collections.emptyList()), m1.r_2.g("jwt", "jwt", null, false, Collections.emptyList())};
    public final String typename;

    public final String clientMutationId;

    public final String jwt;

    public transient volatile String memoizedToString;

    public transient volatile int memoizedHashCode;

    public transient volatile boolean memoizedHashCodeComputed;

    public AuthSocialPayload(String typename, String clientMutationId, String jwt) {
      this.typename = r_2.b(typename, "__typename == null");
      this.clientMutationId = r_2.b(clientMutationId, "clientMutationId == null");
      // All three strings must be non-null, because equals and hashCode dereference them without
      // null tests.
      this.jwt = r_2.b(jwt, "jwt == null");
    }

    public String jwt() {
      return this.jwt;
    }

    public n_2 marshaller() {
      return new n_2() {
            @Override
            public void a(p_2 writer) {
              writer.e(AuthSocialMutation.AuthSocialPayload.FIELDS[0], AuthSocialMutation.AuthSocialPayload.this.typename);
              writer.e(AuthSocialMutation.AuthSocialPayload.FIELDS[1], AuthSocialMutation.AuthSocialPayload.this.clientMutationId);
              writer.e(AuthSocialMutation.AuthSocialPayload.FIELDS[2], AuthSocialMutation.AuthSocialPayload.this.jwt);
            }
          };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else if (o instanceof AuthSocialPayload) {
        AuthSocialPayload that = (AuthSocialPayload)o;
        return (this.typename.equals(that.typename) && this.clientMutationId.equals(that.clientMutationId) && this.jwt.equals(that.jwt));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Values come from final fields, so a race only recomputes the same hash.
      if (!this.memoizedHashCodeComputed) {
        // Each field is folded in by multiply-then-xor in declaration order, wrapping on int
        // overflow. With field hashes a, b and c the result is (((1000003 ^ a) * 1000003 ^ b) *
        // 1000003) ^ c.
        int h = 1;
        h *= 1000003;
        h ^= this.typename.hashCode();
        h *= 1000003;
        h ^= this.clientMutationId.hashCode();
        h *= 1000003;
        h ^= this.jwt.hashCode();
        this.memoizedHashCode = h;
        // The value is written before the flag, and both are volatile, so a reader that sees the
        // flag also sees the value. Do not swap these lines.
        this.memoizedHashCodeComputed = true;
      } 
      return this.memoizedHashCode;
    }

    @Override
    public String toString() {
      if (this.memoizedToString == null)
        this.memoizedToString = "AuthSocial{__typename=" + this.typename + ", clientMutationId=" + this.clientMutationId + ", jwt=" + this.jwt + "}"; 
      return this.memoizedToString;
    }

    public static final class AuthSocialPayloadMapper implements o1.m_2<AuthSocialMutation.AuthSocialPayload> {
      @Override
      public AuthSocialMutation.AuthSocialPayload a(o1.o_2 reader) {
        String __typename = reader.f(AuthSocialMutation.AuthSocialPayload.FIELDS[0]);
        String clientMutationId = reader.f(AuthSocialMutation.AuthSocialPayload.FIELDS[1]);
        String jwt = reader.f(AuthSocialMutation.AuthSocialPayload.FIELDS[2]);
        return new AuthSocialMutation.AuthSocialPayload(__typename, clientMutationId, jwt);
      }
    }
  }
}

/*
 * Defines the AuthSocial GraphQL mutation for the Apollo client. A SocialLoginInput becomes the
 * single variable "input", and the reply is read into AuthSocialData, which holds an
 * AuthSocialPayload with the type name, clientMutationId and jwt strings. parse() runs through
 * SimpleOperationResponseParser using the mapper from responseFieldMapper(). AuthSocialDataMapper
 * reads the authSocial object and hands it to AuthSocialPayloadMapper. Each response class's
 * FIELDS array is read by its mapper and written by its marshaller at the same indexes, and the
 * response objects are immutable with cached hash codes and strings.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.input.SocialLoginInput;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * This mutation sends one SocialLoginInput as $input and reads back authSocial. The data type is
 * also the result type, since wrapData() returns its argument.
 */
public final class AuthSocialMutation implements Mutation<AuthSocialMutation.AuthSocialData, AuthSocialMutation.AuthSocialData, AuthSocialMutation.AuthSocialVariables> {
  /**
   * Minified once at class load. The selected names authSocial, __typename, clientMutationId and
   * jwt must match the responseName values in the FIELDS arrays, or the mappers will not find
   * them.
   */
  public static final String document = QueryDocumentMinifier
      .minify("mutation AuthSocial($input: AuthSocialInput!) {\n"
          + "  authSocial(input: $input) {\n"
          + "    __typename\n"
          + "    clientMutationId\n"
          + "    jwt\n"
          + "  }\n"
          + "}");

  /**
   * One shared instance, returned by name() for every mutation object.
   */
  public static final OperationName operationName = new OperationName() {
    @Override
    public String name() {
      return "AuthSocial";
    }
  };

  /**
   * Set once in the constructor; variables() returns this same object.
   */
  public final AuthSocialVariables variables;

  /**
   * A null input is rejected here, so for objects made through this constructor or the builder the
   * variables' marshaller never calls marshaller() on null.
   */
  public AuthSocialMutation(SocialLoginInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new AuthSocialVariables(input);
  }

  @Override
  public OperationName name() {
    return operationName;
  }

  // Operation id sent in place of the document for persisted queries.
  @Override
  public String operationId() {
    return "aef3761a630771d63c9977bfb060011bb9132022a8c7d215926bce8c0793fc38";
  }

  // Builds the request body for this operation.
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public Response<AuthSocialData> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<AuthSocialData> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Copies the bytes into an okio Buffer and delegates to the BufferedSource overload.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<AuthSocialData> parse(BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT when the caller supplies none.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<AuthSocialData> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Equivalent to the three-argument form with autoPersistQueries false and withQueryDocument
    // true.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  // Query document text.
  @Override
  public String queryDocument() {
    return document;
  }

  // Operation variables.
  @Override
  public AuthSocialVariables variables() {
    return variables;
  }

  // Mapper that reads the response data.
  @Override
  public ResponseFieldMapper<AuthSocialData> responseFieldMapper() {
    // Returns a new mapper on each call; it carries its payload mapper in a final field.
    return new AuthSocialData.AuthSocialDataMapper();
  }

  // Wraps the parsed data; returned unchanged.
  @Override
  public AuthSocialData wrapData(AuthSocialData data) {
    return data;
  }

  public static AuthSocialBuilder builder() {
    return new AuthSocialBuilder();
  }

  public static final class AuthSocialBuilder {
    /**
     * Null until input() is called; build() throws if it is still null.
     */
    public SocialLoginInput input;

    public AuthSocialBuilder input(SocialLoginInput input) {
      this.input = input;
      return this;
    }

    /**
     * Checks input here as well as in the constructor, so a forgotten input() call fails at
     * build().
     */
    public AuthSocialMutation build() {
      Utils.checkNotNull(this.input, "input == null");
      return new AuthSocialMutation(this.input);
    }
  }

  public static final class AuthSocialVariables extends Operation.Variables {
    public final SocialLoginInput input;

    /**
     * Insertion-ordered and transient; filled only by the constructor.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public AuthSocialVariables(SocialLoginInput input) {
      this.input = input;
      // The key "input" matches $input in the document.
      this.valueMap.put("input", input);
    }

    // Variables by name.
    @Override
    public Map<String, Object> valueMap() {
      // Read-only view for callers; the only writes happen in the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    // Writes the variables into the request.
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the variable under the name "input", with the input object's own marshaller
          // writing its fields.
          writer.writeObject("input", AuthSocialVariables.this.input.marshaller());
        }
      };
    }
  }

  /**
   * Root of the reply. authSocial may be null because its FIELDS entry is marked optional.
   */
  public static class AuthSocialData implements Operation.Data {
    /**
     * Single entry: the authSocial object field. Its input argument is bound to the operation
     * variable input (kind Variable), and the true flag makes the field nullable.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forObject("authSocial", "authSocial", (new UnmodifiableMapBuilder<String, Object>(1)).put("input", (new UnmodifiableMapBuilder<String, Object>(2)).put("kind", "Variable").put("variableName", "input").build()).build(), true, Collections.emptyList())};
    public final AuthSocialMutation.AuthSocialPayload authSocial;

    public transient volatile String memoizedToString;

    public transient volatile int memoizedHashCode;

    public transient volatile boolean memoizedHashCodeComputed;

    public AuthSocialData(AuthSocialMutation.AuthSocialPayload authSocial) {
      this.authSocial = authSocial;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
            @Override
            public void marshal(ResponseWriter writer) {
              // A null payload is written as a null object, without calling marshaller() on it.
              writer.writeObject(AuthSocialMutation.AuthSocialData.FIELDS[0], AuthSocialMutation.AuthSocialData.this.authSocial != null ? AuthSocialMutation.AuthSocialData.this.authSocial.marshaller() : null);
            }
          };
    }

    /**
     * Plain accessor for the payload; it returns null when the reply had no authSocial object.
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
        // Equal when both payloads are null or when they are equal by value.
        return ((this.authSocial == null) ? (that.authSocial == null) : this.authSocial.equals(that.authSocial));
      } 
      return false;
    }

    @Override
    public int hashCode() {
      // The hash is stored before the volatile flag is set, so a reader that sees the flag true
      // gets the stored value. Concurrent first calls may each compute it, with the same result
      // because authSocial is final.
      if (!this.memoizedHashCodeComputed) {
        // Example: a null payload gives 1000003 ^ 0 = 1000003.
        this.memoizedHashCode = (1000003 ^ ((this.authSocial == null) ? 0 : this.authSocial.hashCode()));
        this.memoizedHashCodeComputed = true;
      } 
      return this.memoizedHashCode;
    }

    @Override
    public String toString() {
      // Built lazily; concurrent first calls produce identical text, so the later write changes
      // nothing.
      if (this.memoizedToString == null)
        this.memoizedToString = "Data{authSocial=" + this.authSocial + "}"; 
      return this.memoizedToString;
    }

    public static final class AuthSocialDataMapper implements ResponseFieldMapper<AuthSocialMutation.AuthSocialData> {
      /**
       * Created with the data mapper and reused for each nested authSocial object it reads.
       */
      public final AuthSocialMutation.AuthSocialPayload.AuthSocialPayloadMapper authSocialMapper = new AuthSocialMutation.AuthSocialPayload.AuthSocialPayloadMapper();

      @Override
      public AuthSocialMutation.AuthSocialData map(ResponseReader reader) {
        // The ObjectReader passes the nested reader to authSocialMapper, which builds the payload.
        AuthSocialMutation.AuthSocialPayload authSocial = reader.readObject(AuthSocialMutation.AuthSocialData.FIELDS[0], new ResponseReader.ObjectReader<AuthSocialMutation.AuthSocialPayload>() {
              @Override
              public AuthSocialMutation.AuthSocialPayload read(ResponseReader reader) {
                return AuthSocialMutation.AuthSocialData.AuthSocialDataMapper.this.authSocialMapper.map(reader);
              }
            });
        return new AuthSocialMutation.AuthSocialData(authSocial);
      }
    }
  }

  public static class AuthSocialPayload {
    /**
     * All three fields are strings declared non-optional (false). Indexes 0, 1 and 2 are shared by
     * the mapper and the marshaller, so their order must stay in step.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("clientMutationId", "clientMutationId", null, false, Collections.emptyList()), ResponseField.forString("jwt", "jwt", null, false, Collections.emptyList())};
    public final String typename;

    public final String clientMutationId;

    public final String jwt;

    public transient volatile String memoizedToString;

    public transient volatile int memoizedHashCode;

    public transient volatile boolean memoizedHashCodeComputed;

    /**
     * Every field is null-checked, so a reply missing any of them throws during mapping; equals,
     * hashCode and toString rely on these values being present.
     */
    public AuthSocialPayload(String typename, String clientMutationId, String jwt) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      this.jwt = Utils.checkNotNull(jwt, "jwt == null");
    }

    /**
     * Accessor for the jwt string from the reply; never null after construction.
     */
    public String jwt() {
      return this.jwt;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
            @Override
            public void marshal(ResponseWriter writer) {
              writer.writeString(AuthSocialMutation.AuthSocialPayload.FIELDS[0], AuthSocialMutation.AuthSocialPayload.this.typename);
              writer.writeString(AuthSocialMutation.AuthSocialPayload.FIELDS[1], AuthSocialMutation.AuthSocialPayload.this.clientMutationId);
              writer.writeString(AuthSocialMutation.AuthSocialPayload.FIELDS[2], AuthSocialMutation.AuthSocialPayload.this.jwt);
            }
          };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else if (o instanceof AuthSocialPayload) {
        AuthSocialPayload that = (AuthSocialPayload)o;
        // No null checks are needed because the constructor rejects null for all three fields.
        return (this.typename.equals(that.typename) && this.clientMutationId.equals(that.clientMutationId) && this.jwt.equals(that.jwt));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.memoizedHashCodeComputed) {
        // Multiplies by 1000003 and then XORs in each field's hash in turn: typename,
        // clientMutationId, jwt. The int multiply wraps on overflow, and the first step gives h =
        // 1000003 before the first XOR.
        int h = 1;
        h *= 1000003;
        h ^= this.typename.hashCode();
        h *= 1000003;
        h ^= this.clientMutationId.hashCode();
        h *= 1000003;
        h ^= this.jwt.hashCode();
        this.memoizedHashCode = h;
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

    public static final class AuthSocialPayloadMapper implements ResponseFieldMapper<AuthSocialMutation.AuthSocialPayload> {
      @Override
      public AuthSocialMutation.AuthSocialPayload map(ResponseReader reader) {
        // Reads the fields in FIELDS order, matching the order the marshaller writes them.
        String __typename = reader.readString(AuthSocialMutation.AuthSocialPayload.FIELDS[0]);
        String clientMutationId = reader.readString(AuthSocialMutation.AuthSocialPayload.FIELDS[1]);
        String jwt = reader.readString(AuthSocialMutation.AuthSocialPayload.FIELDS[2]);
        return new AuthSocialMutation.AuthSocialPayload(__typename, clientMutationId, jwt);
      }
    }
  }
}

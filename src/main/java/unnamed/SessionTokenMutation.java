/*
 * Builds a GraphQL mutation request that takes a SignInInput and reads back an object carrying a
 * token string, returned as immutable value objects. Construction goes through the constructor or
 * the Builder, and Variables holds the input and writes it under "input". composeRequestBody hands
 * this operation to OperationRequestBodyComposer. parse hands it to SimpleOperationResponseParser,
 * whose work flows from DataMapper into SessionTokenMapper. Apart from the memoized toString and
 * hashCode caches, nothing changes after construction.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.input.SignInInput;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class SessionTokenMutation implements Mutation<SessionTokenMutation.Data, SessionTokenMutation.Data, SessionTokenMutation.Variables> {
  /**
   * The $input variable and the sessionToken field must match the Variables key "input" and
   * Data.FIELDS. The token selection here must also stay in step with SessionToken.FIELDS.
   */
  public static final String document = QueryDocumentMinifier.minify(
      "mutation SessionToken($input: SessionTokenInput!) {\n"
      + "  sessionToken(input: $input) {\n"
      + "    __typename\n"
      + "    clientMutationId\n"
      + "    token\n"
      + "  }\n"
      + "}"
    );
  /**
   * name() returns this single shared instance.
   */
  public static final OperationName operation = new OperationName() {
    @Override
    public String name() {
      return "SessionToken";
    }
  };
  public final Variables variables;
  /**
   * A null input is rejected up front. Otherwise it would only fail later, when Variables writes
   * input.marshaller().
   */
  public SessionTokenMutation(SignInInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new Variables(input);
  }
  public static Builder builder() {
        return new Builder();
    }
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters customScalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, customScalarTypeAdapters);
  }
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }
  @Override
  public Response<Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The parser takes the data part of the JSON and maps it with responseFieldMapper().
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }
  @Override
  public Response<Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The bytes are wrapped in a new okio Buffer so that one path does all the parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }
  @Override
  public Response<Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }
  @Override
  public Response<Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }
  @Override
  public String operationId() {
        // A constant is returned unchanged, and no hashing happens at runtime.
        return "4d1d646c4b19435e65686a5c744423e274ad69ad2de275f5dfcd8c7600adba31";
  }
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
        // A fresh mapper is made for each call.
        return new Data.DataMapper();
  }
  @Override
  public String queryDocument() {
        return document;
  }
  @Override
  public Variables variables() {
        return variables;
  }
  @Override
  public Data wrapData(Data data) {
        // The raw and wrapped data types are both Data, so the value is passed through unchanged.
        return data;
  }
  @Override
  public OperationName name() {
        return operation;
  }
  /**
   * The input setter accepts null. The check happens only in build(), and again in the constructor
   * it calls.
   */
  public static final class Builder {
    public SignInInput input;
    public Builder input(SignInInput input) {
      this.input = input;
      return this;
    }
    public SessionTokenMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new SessionTokenMutation(input);
    }
  }
  public static class SessionToken {
    /**
     * Writing in marshaller() and reading in the mapper both follow this index order. All three
     * strings are marked non-optional.
     */
    public static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), 
      ResponseField.forString("clientMutationId", "clientMutationId", null, false, Collections.emptyList()), 
      ResponseField.forString("token", "token", null, false, Collections.emptyList())
    };
    public final String typename;
    public final String clientMutationId;
    public final String token;
    /**
     * These caches are transient so serialization skips them, and volatile so their writes become
     * visible across threads.
     */
    public transient volatile String $toString;
    public transient volatile int $hashCode;
    public transient volatile boolean $hashCodeMemoized;
    /**
     * Each of the three strings must be present, so a reply missing the token fails while it is
     * being mapped.
     */
    public SessionToken(String typename, String clientMutationId, String token) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      this.token = Utils.checkNotNull(token, "token == null");
    }
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], clientMutationId);
          writer.writeString(FIELDS[2], token);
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
            // The fields are never null after construction, so plain equals calls are enough.
            return this.typename.equals(that.typename)
                && this.clientMutationId.equals(that.clientMutationId)
                && this.token.equals(that.token);
          }
          return false;
    }
    @Override
    public int hashCode() {
          // The hash is computed once. The value is stored before the flag so that readers who see
          // the flag set get the stored value. Each step multiplies h, starting at 1, by 1000003
          // and XORs in the next field's hash, in the order typename, clientMutationId, token,
          // with int overflow wrapping silently.
          if (!$hashCodeMemoized) {
            int h = 1;
            h *= 1000003;
            h ^= typename.hashCode();
            h *= 1000003;
            h ^= clientMutationId.hashCode();
            h *= 1000003;
            h ^= token.hashCode();
            $hashCode = h;
            $hashCodeMemoized = true;
          }
          return $hashCode;
    }
    @Override
    public String toString() {
          // The string is built once. Since the fields are final, the cached result stays
          // accurate.
          if ($toString == null) {
            $toString = "SessionToken{"
                + "__typename=" + typename + ", "
                + "clientMutationId=" + clientMutationId + ", "
                + "token=" + token
                + "}";
          }
          return $toString;
    }
    public static final class SessionTokenMapper implements ResponseFieldMapper<SessionToken> {
      @Override
      public SessionToken map(ResponseReader reader) {
          // The three reads use FIELDS indexes 0 to 2, matching the constructor's argument order.
          final String __typename = reader.readString(FIELDS[0]);
          final String clientMutationId = reader.readString(FIELDS[1]);
          final String token = reader.readString(FIELDS[2]);
          return new SessionToken(__typename, clientMutationId, token);
        }
    }
  }
  public static class Data implements Operation.Data {
    /**
     * The "input" argument is bound to the variable named input. The true flag makes the
     * sessionToken object optional in the reply.
     */
    public static final ResponseField[] FIELDS = {
      ResponseField.forObject("sessionToken", "sessionToken", new UnmodifiableMapBuilder<String, Object>(1)
            .put("input", new UnmodifiableMapBuilder<String, Object>(2)
                .put("kind", "Variable")
                .put("variableName", "input")
                .build())
            .build(), true, Collections.emptyList())
    };
    public final SessionToken sessionToken;
    public transient volatile String $toString;
    public transient volatile int $hashCode;
    public transient volatile boolean $hashCodeMemoized;
    /**
     * Null is allowed because the field is optional, and the other methods guard against it.
     */
    public Data(SessionToken sessionToken) {
      this.sessionToken = sessionToken;
    }
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Without a child object, a null marshaller is written in its place.
          writer.writeObject(FIELDS[0], sessionToken != null ? sessionToken.marshaller() : null);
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
            // Two Data objects with null children compare as equal.
            return (this.sessionToken == null ? that.sessionToken == null : this.sessionToken.equals(that.sessionToken));
          }
          return false;
    }
    @Override
    public int hashCode() {
          if (!$hashCodeMemoized) {
            int h = 1;
            h *= 1000003;
            // With no child, h ends as 1 × 1000003 XOR 0 = 1000003.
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
    public static final class DataMapper implements ResponseFieldMapper<Data> {
      /**
       * The child mapper is created once per DataMapper and shared across all of its map calls.
       */
      public final SessionToken.SessionTokenMapper sessionTokenFieldMapper = new SessionToken.SessionTokenMapper();
      @Override
      public Data map(ResponseReader reader) {
          // The reader gives the callback a reader scoped to the nested object, and the callback
          // passes it to the child mapper.
          final SessionToken sessionToken = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<SessionToken>() {
            @Override
            public SessionToken read(ResponseReader reader) {
                  return sessionTokenFieldMapper.map(reader);
                }
          });
          return new Data(sessionToken);
        }
    }
  }
  public static final class Variables extends Operation.Variables {
    public final SignInInput input;
    /**
     * The map is ordered and transient. The constructor puts the single "input" entry into it.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();
    public Variables(SignInInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }
    @Override
    public Map<String, Object> valueMap() {
          // Callers see a read-only view of the same map.
          return Collections.unmodifiableMap(valueMap);
    }
    @Override
    public InputFieldMarshaller marshaller() {
          return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
              // The value is written under "input", the name the document declares. This depends
              // on the non-null input that the outer constructor enforces.
              writer.writeObject("input", input.marshaller());
            }
          };
    }
  }
}

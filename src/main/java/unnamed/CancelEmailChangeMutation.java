/*
 * Defines the CancelEmailChange GraphQL mutation for the Apollo client. A ClientMutationInput is
 * sent as the single variable "input", and the reply is read into CancelEmailChangeData, which
 * holds a CancelEmailChangePayload with only the type name and clientMutationId. Parsing goes from
 * parse() through SimpleOperationResponseParser to the mapper from responseFieldMapper(). That
 * mapper reads the cancelEmailChange object and hands it to CancelEmailChangePayloadMapper. Each
 * response class reads and writes through its own FIELDS array by index, and the response objects
 * are immutable, computing their hash code and string form once on first use.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.input.ClientMutationInput;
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
 * This mutation sends one ClientMutationInput as $input and reads back cancelEmailChange. The data
 * type doubles as the result type, since wrapData() returns its argument.
 */
public final class CancelEmailChangeMutation implements Mutation<CancelEmailChangeMutation.CancelEmailChangeData, CancelEmailChangeMutation.CancelEmailChangeData, CancelEmailChangeMutation.CancelEmailChangeVariables> {
  /**
   * Minified once at class load. The response names selected here must match the FIELDS arrays
   * below for the mappers to find the values.
   */
  public static final String document = QueryDocumentMinifier
      .minify("mutation CancelEmailChange($input: MutationInput!) {\n"
          + "  cancelEmailChange(input: $input) {\n"
          + "    __typename\n"
          + "    clientMutationId\n"
          + "  }\n"
          + "}");

  /**
   * Shared by every instance and returned from name().
   */
  public static final OperationName operationName = new OperationName() {
    @Override
    public String name() {
      return "CancelEmailChange";
    }
  };

  /**
   * Assigned once in the constructor; variables() returns it unchanged.
   */
  public final CancelEmailChangeVariables variables;

  /**
   * Rejects a null input up front, so the variables' marshaller does not call marshaller() on null
   * for objects built here or through the builder.
   */
  public CancelEmailChangeMutation(ClientMutationInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new CancelEmailChangeVariables(input);
  }

  @Override
  public OperationName name() {
    return operationName;
  }

  // Operation id sent in place of the document for persisted queries.
  @Override
  public String operationId() {
    return "7df55f7f3162bc062145c03470ab89948f3bdcdf337042c2fc4516f3bdaae489";
  }

  // Builds the request body for this operation.
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public Response<CancelEmailChangeData> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<CancelEmailChangeData> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Wraps the bytes in an okio Buffer and hands off to the BufferedSource overload.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<CancelEmailChangeData> parse(BufferedSource source) throws IOException {
    // Supplies ScalarTypeAdapters.DEFAULT when no adapters are passed.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<CancelEmailChangeData> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Same as the three-argument overload with autoPersistQueries false and withQueryDocument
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
  public CancelEmailChangeVariables variables() {
    return variables;
  }

  // Mapper that reads the response data.
  @Override
  public ResponseFieldMapper<CancelEmailChangeData> responseFieldMapper() {
    // Each call creates a new mapper, which holds its payload mapper in a final field.
    return new CancelEmailChangeData.CancelEmailChangeDataMapper();
  }

  // Wraps the parsed data; returned unchanged.
  @Override
  public CancelEmailChangeData wrapData(CancelEmailChangeData data) {
    return data;
  }

  public static CancelEmailChangeBuilder builder() {
    return new CancelEmailChangeBuilder();
  }

  public static final class CancelEmailChangeBuilder {
    /**
     * Remains null until input() is called, and build() throws if it is still null.
     */
    public ClientMutationInput input;

    public CancelEmailChangeBuilder input(ClientMutationInput input) {
      this.input = input;
      return this;
    }

    /**
     * Fails at build time on a missing input, before the constructor's own check.
     */
    public CancelEmailChangeMutation build() {
      Utils.checkNotNull(this.input, "input == null");
      return new CancelEmailChangeMutation(this.input);
    }
  }

  public static final class CancelEmailChangeVariables extends Operation.Variables {
    public final ClientMutationInput input;

    /**
     * Insertion-ordered and transient, written only by the constructor.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public CancelEmailChangeVariables(ClientMutationInput input) {
      this.input = input;
      // The key "input" matches $input in the document.
      this.valueMap.put("input", input);
    }

    // Variables by name.
    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot change the variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    // Writes the variables into the request.
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the variable as "input", and the input object's own marshaller writes its
          // fields.
          writer.writeObject("input", CancelEmailChangeVariables.this.input.marshaller());
        }
      };
    }
  }

  /**
   * Root of the reply. cancelEmailChange may be null, since its FIELDS entry is optional.
   */
  public static class CancelEmailChangeData implements Operation.Data {
    /**
     * One entry: the cancelEmailChange object field, whose input argument refers to the operation
     * variable input (kind Variable). The true flag makes the field nullable.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forObject("cancelEmailChange", "cancelEmailChange", (new UnmodifiableMapBuilder<String, Object>(1)).put("input", (new UnmodifiableMapBuilder<String, Object>(2)).put("kind", "Variable").put("variableName", "input").build()).build(), true, Collections.emptyList())};
    public final CancelEmailChangeMutation.CancelEmailChangePayload cancelEmailChange;

    /**
     * Null until toString() first runs.
     */
    public transient volatile String memoizedToString;

    /**
     * Meaningful only after memoizedHashCodeComputed becomes true.
     */
    public transient volatile int memoizedHashCode;

    public transient volatile boolean memoizedHashCodeComputed;

    public CancelEmailChangeData(CancelEmailChangeMutation.CancelEmailChangePayload cancelEmailChange) {
      this.cancelEmailChange = cancelEmailChange;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
            @Override
            public void marshal(ResponseWriter writer) {
              // Writes a null object for a missing payload instead of calling marshaller() on
              // null.
              writer.writeObject(CancelEmailChangeMutation.CancelEmailChangeData.FIELDS[0], CancelEmailChangeMutation.CancelEmailChangeData.this.cancelEmailChange != null ? CancelEmailChangeMutation.CancelEmailChangeData.this.cancelEmailChange.marshaller() : null);
            }
          };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this)
        return true;
      if (o instanceof CancelEmailChangeMutation.CancelEmailChangeData) {
        CancelEmailChangeMutation.CancelEmailChangeData that = (CancelEmailChangeMutation.CancelEmailChangeData)o;
        // Equal when both payloads are null or when they match by value.
        return ((this.cancelEmailChange == null) ? (that.cancelEmailChange == null) : this.cancelEmailChange.equals(that.cancelEmailChange));
      } 
      return false;
    }

    @Override
    public int hashCode() {
      // The value is stored before the volatile flag, so a thread that sees the flag true reads
      // the stored hash. Racing first calls compute the same number because the field is final.
      if (!this.memoizedHashCodeComputed) {
        // Example: with no payload the result is 1000003 ^ 0 = 1000003.
        this.memoizedHashCode = (1000003 ^ ((this.cancelEmailChange == null) ? 0 : this.cancelEmailChange.hashCode()));
        this.memoizedHashCodeComputed = true;
      } 
      return this.memoizedHashCode;
    }

    @Override
    public String toString() {
      // Lazily built; racing first calls produce the same text.
      if (this.memoizedToString == null)
        this.memoizedToString = "Data{cancelEmailChange=" + this.cancelEmailChange + "}"; 
      return this.memoizedToString;
    }

    public static final class CancelEmailChangeDataMapper implements ResponseFieldMapper<CancelEmailChangeMutation.CancelEmailChangeData> {
      /**
       * Kept for the mapper's lifetime and used for each nested cancelEmailChange object.
       */
      public final CancelEmailChangeMutation.CancelEmailChangePayload.CancelEmailChangePayloadMapper cancelEmailChangeMapper = new CancelEmailChangeMutation.CancelEmailChangePayload.CancelEmailChangePayloadMapper();

      @Override
      public CancelEmailChangeMutation.CancelEmailChangeData map(ResponseReader reader) {
        // The ObjectReader passes the nested reader to cancelEmailChangeMapper, which builds the
        // payload.
        CancelEmailChangeMutation.CancelEmailChangePayload cancelEmailChange = reader.readObject(CancelEmailChangeMutation.CancelEmailChangeData.FIELDS[0], new ResponseReader.ObjectReader<CancelEmailChangeMutation.CancelEmailChangePayload>() {
              @Override
              public CancelEmailChangeMutation.CancelEmailChangePayload read(ResponseReader reader) {
                return CancelEmailChangeMutation.CancelEmailChangeData.CancelEmailChangeDataMapper.this.cancelEmailChangeMapper.map(reader);
              }
            });
        return new CancelEmailChangeMutation.CancelEmailChangeData(cancelEmailChange);
      }
    }
  }

  /**
   * Body of the result: the type name and clientMutationId, both required.
   */
  public static class CancelEmailChangePayload {
    /**
     * Both entries are non-optional strings. Index 0 is __typename and index 1 is
     * clientMutationId; the mapper and the marshaller use the same indexes.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("clientMutationId", "clientMutationId", null, false, Collections.emptyList())};

    public final String typename;

    public final String clientMutationId;

    public transient volatile String memoizedToString;

    public transient volatile int memoizedHashCode;

    public transient volatile boolean memoizedHashCodeComputed;

    public CancelEmailChangePayload(String typename, String clientMutationId) {
      // A reply lacking either field throws here during mapping, so later methods can use both
      // without null checks.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
            @Override
            public void marshal(ResponseWriter writer) {
              writer.writeString(CancelEmailChangeMutation.CancelEmailChangePayload.FIELDS[0], CancelEmailChangeMutation.CancelEmailChangePayload.this.typename);
              writer.writeString(CancelEmailChangeMutation.CancelEmailChangePayload.FIELDS[1], CancelEmailChangeMutation.CancelEmailChangePayload.this.clientMutationId);
            }
          };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else if (o instanceof CancelEmailChangePayload) {
        CancelEmailChangePayload that = (CancelEmailChangePayload)o;
        // No null checks are needed, because the constructor rejects null for both fields.
        return (this.typename.equals(that.typename) && this.clientMutationId.equals(that.clientMutationId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.memoizedHashCodeComputed) {
        // Starts at 1 and, for each field, multiplies by 1000003 and XORs in that field's hash,
        // first typename and then clientMutationId. The int multiply wraps on overflow, and after
        // the first multiply h is 1000003.
        int h = 1;
        h *= 1000003;
        h ^= this.typename.hashCode();
        h *= 1000003;
        h ^= this.clientMutationId.hashCode();
        this.memoizedHashCode = h;
        this.memoizedHashCodeComputed = true;
      } 
      return this.memoizedHashCode;
    }

    @Override
    public String toString() {
      if (this.memoizedToString == null)
        this.memoizedToString = "CancelEmailChange{__typename=" + this.typename + ", clientMutationId=" + this.clientMutationId + "}"; 
      return this.memoizedToString;
    }

    public static final class CancelEmailChangePayloadMapper implements ResponseFieldMapper<CancelEmailChangeMutation.CancelEmailChangePayload> {
      @Override
      public CancelEmailChangeMutation.CancelEmailChangePayload map(ResponseReader reader) {
        // Reads __typename and then clientMutationId, matching FIELDS and the marshaller.
        String __typename = reader.readString(CancelEmailChangeMutation.CancelEmailChangePayload.FIELDS[0]);
        String clientMutationId = reader.readString(CancelEmailChangeMutation.CancelEmailChangePayload.FIELDS[1]);
        return new CancelEmailChangeMutation.CancelEmailChangePayload(__typename, clientMutationId);
      }
    }
  }
}

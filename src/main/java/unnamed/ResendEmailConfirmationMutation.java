/*
 * Builds one GraphQL mutation request that carries a single input object, and parses the reply
 * into immutable value objects. A caller supplies a non-null ClientMutationInput through the
 * constructor or the Builder, and Variables stores it and writes it under the name "input".
 * composeRequestBody passes this operation to OperationRequestBodyComposer. parse passes it to
 * SimpleOperationResponseParser, which builds the result through DataMapper and then
 * ResendEmailConfirmationMapper. The only state that changes after construction is the lazily
 * filled toString and hashCode caches on each value object.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.input.ClientMutationInput;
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

public final class ResendEmailConfirmationMutation implements Mutation<ResendEmailConfirmationMutation.Data, ResendEmailConfirmationMutation.Data, ResendEmailConfirmationMutation.Variables> {
  /**
   * The variable name $input and the field name here must match the "input" key in Variables and
   * the argument map in Data.FIELDS. Otherwise the server would receive a variable the document
   * never uses.
   */
  public static final String document = QueryDocumentMinifier.minify(
      "mutation ResendEmailConfirmation($input: MutationInput!) {\n"
      + "  resendEmailConfirmation(input: $input) {\n"
      + "    __typename\n"
      + "    clientMutationId\n"
      + "  }\n"
      + "}"
    );
  /**
   * One shared instance backs name() for every instance of this mutation.
   */
  public static final OperationName operation = new OperationName() {
    @Override
    public String name() {
      return "ResendEmailConfirmation";
    }
  };
  public final Variables variables;
  /**
   * The input is checked before Variables is built, so Variables.marshaller can later call
   * input.marshaller() without a null check. Variables is created once here and held in a final
   * field.
   */
  public ResendEmailConfirmationMutation(ClientMutationInput input) {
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
    // The parser reads the response JSON from source and uses responseFieldMapper() on the data
    // part to build Data.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }
  @Override
  public Response<Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The bytes are copied into a fresh okio Buffer so that all parsing goes through the
    // BufferedSource overload.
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
        // A fixed string is returned as is; nothing here derives it from the document.
        return "1c9f10d73757d4521bb5f674ee5d55d7ef445ce4cb26a3d42cbbf21eaf46e986";
  }
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
        // Each call returns a new mapper, so mappers are not shared between parse calls.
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
        // Data is both the raw and the wrapped type in this Mutation, so no conversion is needed.
        return data;
  }
  @Override
  public OperationName name() {
        return operation;
  }
  /**
   * input stays public and unchecked until build(). build() rejects null, and the constructor
   * checks it again.
   */
  public static final class Builder {
    public ClientMutationInput input;
    public Builder input(ClientMutationInput input) {
      this.input = input;
      return this;
    }
    public ResendEmailConfirmationMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new ResendEmailConfirmationMutation(input);
    }
  }
  public static class ResendEmailConfirmation {
    /**
     * The order of this array is the order in which marshaller() writes and the mapper reads. The
     * false flag marks both strings as non-optional in the reply.
     */
    public static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), 
          ResponseField.forString("clientMutationId", "clientMutationId", null, false, Collections.emptyList())
    };
    public final String typename;
    public final String clientMutationId;
    /**
     * These caches are transient, so they are left out of Java serialization. They are volatile so
     * that a value stored by one thread is seen by others.
     */
    public transient volatile String $toString;
    public transient volatile int $hashCode;
    public transient volatile boolean $hashCodeMemoized;
    /**
     * A reply that lacks either string fails here during mapping rather than producing a
     * half-filled object.
     */
    public ResendEmailConfirmation(String typename, String clientMutationId) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
    }
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], clientMutationId);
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
            // The constructor guarantees both fields are non-null, so they can be compared without
            // null guards.
            return this.typename.equals(that.typename)
                && this.clientMutationId.equals(that.clientMutationId);
          }
          return false;
    }
    @Override
    public int hashCode() {
          // The hash is computed once. $hashCode is written before the flag is set, so a thread
          // that sees the flag set never reads the default 0, and racing threads simply store the
          // same value. Starting from 1, h is multiplied by 1000003 and XORed with typename's
          // hash, then multiplied and XORed again with clientMutationId's hash, wrapping on int
          // overflow.
          if (!$hashCodeMemoized) {
            int h = 1;
            h *= 1000003;
            h ^= typename.hashCode();
            h *= 1000003;
            h ^= clientMutationId.hashCode();
            $hashCode = h;
            $hashCodeMemoized = true;
          }
          return $hashCode;
    }
    @Override
    public String toString() {
          // All fields are final, so the string built on first use stays correct.
          if ($toString == null) {
            $toString = "ResendEmailConfirmation{"
                + "__typename=" + typename + ", "
                + "clientMutationId=" + clientMutationId
                + "}";
          }
          return $toString;
    }
    public static final class ResendEmailConfirmationMapper implements ResponseFieldMapper<ResendEmailConfirmation> {
      @Override
      public ResendEmailConfirmation map(ResponseReader reader) {
          // Fields are read in FIELDS order, and each ResponseField tells the reader which JSON
          // key to use.
          final String __typename = reader.readString(FIELDS[0]);
          final String clientMutationId = reader.readString(FIELDS[1]);
          return new ResendEmailConfirmation(__typename, clientMutationId);
        }
    }
  }
  public static class Data implements Operation.Data {
    /**
     * The argument map says the field's "input" argument comes from the variable named input. The
     * true flag marks the field as optional, so the parsed object may be absent.
     */
    public static final ResponseField[] FIELDS = {
      ResponseField.forObject("resendEmailConfirmation", "resendEmailConfirmation", new UnmodifiableMapBuilder<String, Object>(1)
            .put("input", new UnmodifiableMapBuilder<String, Object>(2)
                .put("kind", "Variable")
                .put("variableName", "input")
                .build())
            .build(), true, Collections.emptyList())
    };
    public final ResendEmailConfirmation resendEmailConfirmation;
    public transient volatile String $toString;
    public transient volatile int $hashCode;
    public transient volatile boolean $hashCodeMemoized;
    public Data(ResendEmailConfirmation resendEmailConfirmation) {
      // Null is accepted here because the field is optional, and marshaller, equals and hashCode
      // each handle it.
      this.resendEmailConfirmation = resendEmailConfirmation;
    }
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When there is no child, a null marshaller is passed so the field is written as empty
          // rather than failing.
          writer.writeObject(FIELDS[0], resendEmailConfirmation != null ? resendEmailConfirmation.marshaller() : null);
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
            // Two Data objects that both hold null are equal.
            return (this.resendEmailConfirmation == null ? that.resendEmailConfirmation == null : this.resendEmailConfirmation.equals(that.resendEmailConfirmation));
          }
          return false;
    }
    @Override
    public int hashCode() {
          if (!$hashCodeMemoized) {
            int h = 1;
            h *= 1000003;
            // With a null child the result is 1 × 1000003 XOR 0 = 1000003.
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
    public static final class DataMapper implements ResponseFieldMapper<Data> {
      /**
       * One child mapper is created per DataMapper and reused for every map call.
       */
      public final ResendEmailConfirmation.ResendEmailConfirmationMapper resendEmailConfirmationFieldMapper = new ResendEmailConfirmation.ResendEmailConfirmationMapper();
      @Override
      public Data map(ResponseReader reader) {
          // readObject hands a nested reader, positioned on the object, to this callback, which
          // delegates to the child mapper.
          final ResendEmailConfirmation resendEmailConfirmation = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<ResendEmailConfirmation>() {
            @Override
            public ResendEmailConfirmation read(ResponseReader reader) {
                  return resendEmailConfirmationFieldMapper.map(reader);
                }
          });
          return new Data(resendEmailConfirmation);
        }
    }
  }
  public static final class Variables extends Operation.Variables {
    public final ClientMutationInput input;
    /**
     * Insertion order is kept and the map is excluded from serialization. It holds exactly one
     * entry, "input", set in the constructor.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();
    public Variables(ClientMutationInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }
    @Override
    public Map<String, Object> valueMap() {
          // Callers get a read-only view, so they cannot change the variables sent.
          return Collections.unmodifiableMap(valueMap);
    }
    @Override
    public InputFieldMarshaller marshaller() {
          return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
              // This relies on input being non-null, which the outer constructor checks.
              writer.writeObject("input", input.marshaller());
            }
          };
    }
  }
}

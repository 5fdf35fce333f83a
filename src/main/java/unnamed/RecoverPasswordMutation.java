/*
 * Describes a GraphQL mutation named recoverPassword that sends one RecoverPasswordInput as $input
 * and reads back a recoverPassword object holding __typename and clientMutationId. Input goes from
 * the constructor or Builder into Variables, whose marshaller writes it when
 * OperationRequestBodyComposer builds the request body. Responses pass through
 * SimpleOperationResponseParser to Data.Mapper, which reads the optional recoverPassword field and
 * delegates its object to RecoverPasswordPayload.Mapper. Each nested class keeps a static fields
 * array that its mapper and its marshaller both index, so positions in those arrays must stay in
 * step with both.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.input.RecoverPasswordInput;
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

public final class RecoverPasswordMutation implements Mutation<RecoverPasswordMutation.Data, RecoverPasswordMutation.Data, RecoverPasswordMutation.Variables> {
  /**
   * The root field recoverPassword and its two selections must match the names in Data.fields and
   * RecoverPasswordPayload.fields, because the response is read by those names.
   */
  public static final String queryDocument = QueryDocumentMinifier.minify("mutation recoverPassword($input: RecoverPasswordInput!) {\n"
      + "  recoverPassword(input: $input) {\n"
      + "    __typename\n"
      + "    clientMutationId\n"
      + "  }\n"
      + "}");

  public static final OperationName operation = new OperationName() {
    @Override public String name() {
      // The operation name is written in lower camel case, and it matches the name after the
      // mutation keyword in queryDocument.
      return "recoverPassword";
    }
  };

  public final Variables variables;

  /**
   * Null is rejected here, so the Variables built next always hold a non-null input for the
   * marshaller to dereference.
   */
  public RecoverPasswordMutation(RecoverPasswordInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new Variables(input);
  }

  @Override public String queryDocument() {
    return queryDocument;
  }

  @Override public String operationId() {
    return "bdabc6e388dc3ccfd840426efd9a6fce8cbbb9179a4bd9d00ab4c2dcc85e428e";
  }

  @Override public Variables variables() {
    return variables;
  }

  /**
   * The same Data type is both raw and wrapped, so the value is returned as is.
   */
  @Override public Data wrapData(Data data) {
    return data;
  }

  @Override public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override public OperationName name() {
    return operation;
  }

  @Override public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    // The shorter overloads below call this composer with autoPersistQueries false and
    // withQueryDocument true, so they always send the full document text.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override public Response<Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The three other parse overloads reach this one after wrapping bytes in a Buffer or supplying
    // ScalarTypeAdapters.DEFAULT.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override public Response<Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // A new okio Buffer holds the bytes so they can be read as a BufferedSource.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override public Response<Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override public Response<Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Public and mutable. Calling input(...) again replaces the earlier value, and build() uses
     * whatever is set last.
     */
    public RecoverPasswordInput input;

    public Builder input(RecoverPasswordInput input) {
      this.input = input;
      return this;
    }

    /**
     * Repeats the constructor's "input == null" check so a missed input call is reported at
     * build time.
     */
    public RecoverPasswordMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new RecoverPasswordMutation(input);
    }
  }

  /**
   * Carries the only variable, input. Its key must match $input in the document, both in valueMap
   * and in the marshaller.
   */
  public static final class Variables extends Operation.Variables {
    public final RecoverPasswordInput input;

    /**
     * Transient and filled once by the constructor with a single entry.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(RecoverPasswordInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    @Override public Map<String, Object> valueMap() {
      // Returns an unmodifiable view of the live map, so callers can read the variable but cannot
      // change the map through this view.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override public void marshal(InputFieldWriter writer) throws IOException {
          // Writing the nested input object is delegated to RecoverPasswordInput's own marshaller.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The true argument marks the field optional. The argument map ties the field's input argument
     * to the variable named input, matching (input: $input) in the document.
     */
    public static final ResponseField[] fields = {
      ResponseField.forObject("recoverPassword", "recoverPassword", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.emptyList())
    };

    /**
     * Null when the response nulls the field; the constructor does not check it.
     */
    public final RecoverPasswordPayload recoverPassword;

    public transient volatile String toString;

    public transient volatile int hashCode;

    /**
     * Needed alongside hashCode because a real hash of 0 cannot also mean "not yet computed".
     * Concurrent first calls each compute the same value from final fields.
     */
    public transient volatile boolean hashCodeMemoized;

    public Data(RecoverPasswordPayload recoverPassword) {
      this.recoverPassword = recoverPassword;
    }

    @Override public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override public void marshal(ResponseWriter writer) {
          // A null payload is written as null instead of through a marshaller.
          writer.writeObject( fields[0], recoverPassword != null ? recoverPassword.marshaller() : null);
        }
      };
    }

    @Override public String toString() {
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
        // Two Data objects with null payloads are equal; otherwise the payloads' own equals
        // decides.
        return ((this.recoverPassword == null) ? (that.recoverPassword == null) : this.recoverPassword.equals(that.recoverPassword));
      }
      return false;
    }

    @Override public int hashCode() {
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Worked example: with a null payload, h = 1 * 1000003 = 1000003, and XOR with 0 leaves
        // 1000003.
        h ^= (recoverPassword == null) ? 0 : recoverPassword.hashCode();
        hashCode = h;
        hashCodeMemoized = true;
      }
      return hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Built once per Data.Mapper and reused each time map runs.
       */
      public final RecoverPasswordPayload.Mapper recoverPasswordFieldMapper = new RecoverPasswordPayload.Mapper();

      @Override public Data map(ResponseReader reader) {
        final RecoverPasswordPayload recoverPassword = reader.readObject(Data.fields[0], new ResponseReader.ObjectReader<RecoverPasswordPayload>() {
          @Override public RecoverPasswordPayload read(ResponseReader reader) {
            return recoverPasswordFieldMapper.map(reader);
          }
        });
        return new Data(recoverPassword);
      }
    }
  }

  public static class RecoverPasswordPayload {
    /**
     * Both fields are non-optional (false), and the constructor's null checks enforce that.
     */
    public static final ResponseField[] fields = {
      ResponseField.forString("__typename","__typename",null,false, Collections.emptyList()),
      ResponseField.forString("clientMutationId","clientMutationId",null,false, Collections.emptyList())
    };

    public final String typename;

    public final String clientMutationId;

    public transient volatile String toString;

    public transient volatile int hashCode;

    public transient volatile boolean hashCodeMemoized;

    public RecoverPasswordPayload(String typename, String clientMutationId) {
      // A missing string fails construction. This lets equals and hashCode call methods on both
      // fields without null checks.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
          writer.writeString(fields[1], clientMutationId);
        }
      };
    }

    @Override public String toString() {
      if (toString == null) {
        // The label is "RecoverPassword", not the class name, so log output shows the field rather
        // than the Java type.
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
        // Multiply-then-XOR over two fields with int overflow wrapping: h becomes 1000003 ^
        // typename hash, which is then multiplied by 1000003 and XORed with the clientMutationId
        // hash.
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

    public static final class Mapper implements ResponseFieldMapper<RecoverPasswordPayload> {
      @Override public RecoverPasswordPayload map(ResponseReader reader) {
        // Indices 0 and 1 must match both the marshaller's write order and the constructor's
        // argument order.
        final String typename = reader.readString(fields[0]);
        final String clientMutationId = reader.readString(fields[1]);
        return new RecoverPasswordPayload(typename, clientMutationId);
      }
    }
  }
}

/*
 * Describes a GraphQL mutation that sends a PasswordInput as $input and receives a single Boolean
 * from removeAccount, with no nested selection. The input travels from the constructor or Builder
 * into Variables, and OperationRequestBodyComposer writes it through the Variables marshaller.
 * Parsing goes through SimpleOperationResponseParser into Data.Mapper, which reads the Boolean
 * directly. Because the result is a scalar, there is no payload class: Data holds the value
 * itself.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.input.PasswordInput;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;

import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class RemoveAccountMutation implements Mutation<RemoveAccountMutation.Data, RemoveAccountMutation.Data, RemoveAccountMutation.Variables> {
  /**
   * removeAccount has no braces because it returns a scalar, which is why Data.fields uses
   * forBoolean instead of forObject.
   */
  public static final String queryDocument = QueryDocumentMinifier.minify("mutation RemoveAccount($input: PasswordInput!) {\n"
      + "  removeAccount(input: $input)\n"
      + "}");

  public static final OperationName operation = new OperationName() {
    @Override public String name() {
      return "RemoveAccount";
    }
  };

  public final Variables variables;

  /**
   * Rejecting null here lets Variables.marshaller call input.marshaller() without a check.
   */
  public RemoveAccountMutation(PasswordInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new Variables(input);
  }

  @Override public String queryDocument() {
    return queryDocument;
  }

  @Override public String operationId() {
    return "cb57abc3678bbbbbfcbc98916f757d9ebd29de0f3e5d6d7f74dd969a6189454f";
  }

  @Override public Variables variables() {
    return variables;
  }

  /**
   * Data is both raw and wrapped type, so no conversion happens.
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
    // The two shorter overloads fix the flags to autoPersistQueries false and withQueryDocument
    // true.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override public Response<Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override public Response<Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Bytes are placed in a new okio Buffer so parsing shares the BufferedSource path.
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
     * Public and mutable; the value present when build() runs is used.
     */
    public PasswordInput input;

    public Builder input(PasswordInput input) {
      this.input = input;
      return this;
    }

    /**
     * Fails on a missing input with the same message the constructor gives, before any instance is
     * created.
     */
    public RemoveAccountMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new RemoveAccountMutation(input);
    }
  }

  public static final class Variables extends Operation.Variables {
    public final PasswordInput input;

    /**
     * Transient and holds exactly one entry, keyed "input" to match $input in the document.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(PasswordInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    @Override public Map<String, Object> valueMap() {
      // Read-only view of the live map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override public void marshal(InputFieldWriter writer) throws IOException {
          // Writing the nested object is delegated to PasswordInput's own marshaller under the key
          // input.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Optional Boolean field whose input argument refers to the variable named input instead of a
     * literal.
     */
    public static final ResponseField[] fields = {
      ResponseField.forBoolean("removeAccount", "removeAccount", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.emptyList())
    };

    /**
     * Boxed so a null response value can be kept; the constructor does not check it.
     */
    public final Boolean removeAccount;

    public transient volatile String toString;

    public transient volatile int hashCode;

    public transient volatile boolean hashCodeMemoized;

    public Data(Boolean removeAccount) {
      this.removeAccount = removeAccount;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The value is written as is, whether null, true or false.
          writer.writeBoolean(fields[0], removeAccount);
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
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Worked example: Boolean.TRUE hashes to 1231, so h = 1000003 ^ 1231 = 1001100. FALSE
        // hashes to 1237, giving 1001110, and null gives 1000003.
        h ^= (removeAccount == null) ? 0 : removeAccount.hashCode();
        hashCode = h;
        hashCodeMemoized = true;
      }
      return hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {

      @Override
      public Data map(ResponseReader reader) {
        // The scalar is read straight from the response with no nested mapper, so a null field
        // stays null in Data.
        final Boolean removeAccount = reader.readBoolean(fields[0]);
        return new Data(removeAccount);
      }
    }
  }
}

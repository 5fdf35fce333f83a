/*
 * Defines the AddRegId GraphQL mutation for the Apollo client. A RegisterDeviceInput is held as
 * the single variable "input" and written into the request body by the variables' marshaller. The
 * JSON reply is read back into a three-level tree: AddRegIdData, then AddRegIdPayload, then
 * AddRegIdRegId. parse() goes through SimpleOperationResponseParser to the mapper from
 * responseFieldMapper(), and each level's mapper reads its own FIELDS array and passes the nested
 * object to the mapper one level down. Each response class's FIELDS array is used for both reading
 * and writing, so its mapper and marshaller must use the same indexes. Response objects are
 * immutable and cache their hash code and string form on first use.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import type.CustomType;
import app.input.RegisterDeviceInput;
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
 * The first two type arguments are both AddRegIdData, so wrapData() passes parsed data straight
 * through as the result, and the third ties variables() to AddRegIdVariables.
 */
public final class AddRegIdMutation implements Mutation<AddRegIdMutation.AddRegIdData, AddRegIdMutation.AddRegIdData, AddRegIdMutation.AddRegIdVariables> {
  /**
   * Minified once when the class loads; queryDocument() returns this string. The selected names
   * must match the responseName values in the FIELDS arrays below, or the mappers will not find
   * them. Each object asks for __typename because the payload and regID constructors reject a null
   * type name.
   */
  public static final String document = QueryDocumentMinifier
      .minify("mutation AddRegId($input: AddRegIDInput!) {\n"
          + "  addRegID(input: $input) {\n"
          + "    __typename\n"
          + "    regID {\n"
          + "      __typename\n"
          + "      id\n"
          + "    }\n"
          + "  }\n"
          + "}");

  /**
   * A single shared instance: name() returns it for every mutation object, so all instances report
   * the same operation name.
   */
  public static final OperationName operationName = new OperationName() {
    @Override
    public String name() {
      return "AddRegId";
    }
  };

  /**
   * Built once in the constructor and never reassigned; variables() hands out this same object.
   */
  public final AddRegIdVariables variables;

  /**
   * Rejects a null input before building the variables. The variables' marshaller calls
   * input.marshaller(), and this check keeps that call from meeting null for objects made here or
   * through the builder.
   */
  public AddRegIdMutation(RegisterDeviceInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new AddRegIdVariables(input);
  }

  @Override
  public OperationName name() {
    return operationName;
  }

  // Operation id sent in place of the document for persisted queries.
  @Override
  public String operationId() {
    return "acd1c3e25e116daa82f462dbc47e99a8a60b2d1cb42306de42e9563520ab500f";
  }

  // Builds the request body for this operation.
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public Response<AddRegIdData> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<AddRegIdData> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload does the work; every
    // parse overload ends in SimpleOperationResponseParser.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<AddRegIdData> parse(BufferedSource source) throws IOException {
    // Falls back to ScalarTypeAdapters.DEFAULT when the caller gives no adapters.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<AddRegIdData> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Same as the three-argument form with autoPersistQueries false and withQueryDocument true.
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
  public AddRegIdVariables variables() {
    return variables;
  }

  // Mapper that reads the response data.
  @Override
  public ResponseFieldMapper<AddRegIdData> responseFieldMapper() {
    // Returns a fresh mapper on each call; that mapper keeps its payload mapper in a final field
    // and reuses it for the nested object.
    return new AddRegIdData.AddRegIdDataMapper();
  }

  // Wraps the parsed data; returned unchanged.
  @Override
  public AddRegIdData wrapData(AddRegIdData data) {
    return data;
  }

  /**
   * Alternative to the constructor. Call input() before build(), because build() throws on a null
   * input.
   */
  public static AddRegIdBuilder builder() {
    return new AddRegIdBuilder();
  }

  public static final class AddRegIdBuilder {
    /**
     * Stays null until input() is called, so calling build() first fails.
     */
    public RegisterDeviceInput input;

    /**
     * Returns this builder so calls can be chained; a second call overwrites the first value.
     */
    public AddRegIdBuilder input(RegisterDeviceInput input) {
      this.input = input;
      return this;
    }

    public AddRegIdMutation build() {
      Utils.checkNotNull(this.input, "input == null");
      return new AddRegIdMutation(this.input);
    }
  }

  /**
   * Holds the one operation variable in two places, set together in the constructor. The typed
   * field is used by marshaller(), and valueMap allows lookup by name.
   */
  public static final class AddRegIdVariables extends Operation.Variables {
    public final RegisterDeviceInput input;

    /**
     * LinkedHashMap keeps insertion order, and transient keeps the map out of Java serialization
     * where that is used.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public AddRegIdVariables(RegisterDeviceInput input) {
      this.input = input;
      // The key "input" matches the $input variable declared in the document.
      this.valueMap.put("input", input);
    }

    // Variables by name.
    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view; the map is filled only in the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    // Writes the variables into the request.
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the variable under the name "input" and lets the input object's own marshaller
          // write its fields.
          writer.writeObject("input", AddRegIdVariables.this.input.marshaller());
        }
      };
    }
  }

  /**
   * Root of the response tree. addRegId may be null because its FIELDS entry is declared optional.
   */
  public static class AddRegIdData implements Operation.Data {
    /**
     * One entry: the addRegID object field. Its arguments map binds the input argument to the
     * operation variable named input (kind Variable), and the true flag marks the field nullable.
     * Index 0 is read by the mapper and written by the marshaller.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forObject("addRegID", "addRegID", (new UnmodifiableMapBuilder<String, Object>(1)).put("input", (new UnmodifiableMapBuilder<String, Object>(2)).put("kind", "Variable").put("variableName", "input").build()).build(), true, Collections.emptyList())};
    public final AddRegIdMutation.AddRegIdPayload addRegId;

    /**
     * Cached toString() text; null means it has not been built yet.
     */
    public transient volatile String memoizedToString;

    /**
     * Cached hash, meaningful only once memoizedHashCodeComputed is true.
     */
    public transient volatile int memoizedHashCode;

    public transient volatile boolean memoizedHashCodeComputed;

    public AddRegIdData(AddRegIdMutation.AddRegIdPayload addRegId) {
      this.addRegId = addRegId;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
            @Override
            public void marshal(ResponseWriter writer) {
              // A missing payload is written as a null object, so marshaller() is never called on
              // null.
              writer.writeObject(AddRegIdMutation.AddRegIdData.FIELDS[0], AddRegIdMutation.AddRegIdData.this.addRegId != null ? AddRegIdMutation.AddRegIdData.this.addRegId.marshaller() : null);
            }
          };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this)
        return true;
      if (o instanceof AddRegIdMutation.AddRegIdData) {
        AddRegIdMutation.AddRegIdData that = (AddRegIdMutation.AddRegIdData)o;
        // Two data objects are equal when both payloads are null or the payloads are equal by
        // value.
        return ((this.addRegId == null) ? (that.addRegId == null) : this.addRegId.equals(that.addRegId));
      } 
      return false;
    }

    @Override
    public int hashCode() {
      // The hash is stored before the volatile flag is set, so a thread that sees the flag true
      // also sees the stored hash. Two threads may both compute it on first use, but they get the
      // same number because addRegId is final.
      if (!this.memoizedHashCodeComputed) {
        // Example: a null payload gives 1000003 ^ 0 = 1000003; otherwise the payload's hash is
        // XORed into 1000003.
        this.memoizedHashCode = (1000003 ^ ((this.addRegId == null) ? 0 : this.addRegId.hashCode()));
        this.memoizedHashCodeComputed = true;
      } 
      return this.memoizedHashCode;
    }

    @Override
    public String toString() {
      // Concurrent first calls may each build the string; the texts are equal, so whichever write
      // lands last leaves the same value.
      if (this.memoizedToString == null)
        this.memoizedToString = "Data{addRegID=" + this.addRegId + "}"; 
      return this.memoizedToString;
    }

    public static final class AddRegIdDataMapper implements ResponseFieldMapper<AddRegIdMutation.AddRegIdData> {
      /**
       * Created with the data mapper and reused for the nested addRegID object on every map()
       * call.
       */
      public final AddRegIdMutation.AddRegIdPayload.AddRegIdPayloadMapper addRegIdMapper = new AddRegIdMutation.AddRegIdPayload.AddRegIdPayloadMapper();

      @Override
      public AddRegIdMutation.AddRegIdData map(ResponseReader reader) {
        // The anonymous ObjectReader passes the nested reader to addRegIdMapper, so
        // AddRegIdPayloadMapper builds the payload.
        AddRegIdMutation.AddRegIdPayload addRegId = reader.readObject(AddRegIdMutation.AddRegIdData.FIELDS[0], new ResponseReader.ObjectReader<AddRegIdMutation.AddRegIdPayload>() {
              @Override
              public AddRegIdMutation.AddRegIdPayload read(ResponseReader reader) {
                return AddRegIdMutation.AddRegIdData.AddRegIdDataMapper.this.addRegIdMapper.map(reader);
              }
            });
        return new AddRegIdMutation.AddRegIdData(addRegId);
      }
    }
  }

  /**
   * Body of the addRegID result: its GraphQL type name and the nested regID object, which may be
   * null.
   */
  public static class AddRegIdPayload {
    /**
     * Index 0 is __typename and is required (false means not optional); index 1 is regID and is
     * optional. The mapper and the marshaller both use these indexes, so reordering the array
     * means changing both.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forObject("regID", "regID", null, true, Collections.emptyList())};

    public final String typename;

    public final AddRegIdMutation.AddRegIdRegId regId;

    public transient volatile String memoizedToString;

    public transient volatile int memoizedHashCode;

    public transient volatile boolean memoizedHashCodeComputed;

    public AddRegIdPayload(String typename, AddRegIdMutation.AddRegIdRegId regId) {
      // Throws when __typename is missing, so a reply without it fails during mapping instead of
      // producing a partial object.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.regId = regId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
            @Override
            public void marshal(ResponseWriter writer) {
              writer.writeString(AddRegIdMutation.AddRegIdPayload.FIELDS[0], AddRegIdMutation.AddRegIdPayload.this.typename);
              // A null regID is written as a null object instead of calling marshaller() on it.
              writer.writeObject(AddRegIdMutation.AddRegIdPayload.FIELDS[1], (AddRegIdMutation.AddRegIdPayload.this.regId != null) ? AddRegIdMutation.AddRegIdPayload.this.regId.marshaller() : null);
            }
          };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this)
        return true; 
      if (o instanceof AddRegIdPayload) {
        AddRegIdPayload that = (AddRegIdPayload)o;
        // typename is never null after construction, so it is compared directly; only regID needs
        // the null check.
        return (this.typename.equals(that.typename) && ((this.regId == null) ? (
          (that.regId == null)) : this.regId.equals(that.regId)));
      } 
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.memoizedHashCodeComputed) {
        // Each field is folded in by a multiply and then an XOR, and the int multiply wraps
        // silently on overflow. Example: the first step gives h = 1 * 1000003 = 1000003 before
        // typename's hash is XORed in, and a null regID adds 0.
        int h = 1;
        h *= 1000003;
        h ^= this.typename.hashCode();
        h *= 1000003;
        h ^= ((this.regId == null) ? 0 : this.regId.hashCode());
        this.memoizedHashCode = h;
        this.memoizedHashCodeComputed = true;
      } 
      return this.memoizedHashCode;
    }


    @Override
    public String toString() {
      if (this.memoizedToString == null)
        this.memoizedToString = "AddRegID{__typename=" + this.typename + ", regID=" + this.regId + "}"; 
      return this.memoizedToString;
    }

    public static final class AddRegIdPayloadMapper implements ResponseFieldMapper<AddRegIdMutation.AddRegIdPayload> {
      /**
       * Reused for every regID object this payload mapper reads.
       */
      public final AddRegIdMutation.AddRegIdRegId.AddRegIdRegIdMapper regIdMapper = new AddRegIdMutation.AddRegIdRegId.AddRegIdRegIdMapper();

      @Override
      public AddRegIdMutation.AddRegIdPayload map(ResponseReader reader) {
        // Reads __typename first and regID second, in the same order as FIELDS and the marshaller.
        String __typename = reader.readString(AddRegIdMutation.AddRegIdPayload.FIELDS[0]);
        AddRegIdMutation.AddRegIdRegId regId = reader.readObject(AddRegIdMutation.AddRegIdPayload.FIELDS[1], new ResponseReader.ObjectReader<AddRegIdMutation.AddRegIdRegId>() {
              @Override
              public AddRegIdMutation.AddRegIdRegId read(ResponseReader reader) {
                return AddRegIdMutation.AddRegIdPayload.AddRegIdPayloadMapper.this.regIdMapper.map(reader);
              }
            });
        return new AddRegIdMutation.AddRegIdPayload(__typename, regId);
      }
    }
  }

  /**
   * Leaf of the tree: the regID object's type name and its id, both required.
   */
  public static class AddRegIdRegId {
    /**
     * id is declared with forCustomType and CustomType.ID, so it is read and written as a custom
     * scalar while being kept here as a String.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList())};

    public final String typename;

    public final String id;

    public transient volatile String memoizedToString;

    public transient volatile int memoizedHashCode;

    public transient volatile boolean memoizedHashCodeComputed;

    public AddRegIdRegId(String typename, String id) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      // Both fields are null-checked, so equals, hashCode and toString use them without further
      // checks.
      this.id = Utils.checkNotNull(id, "id == null");
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
            @Override
            public void marshal(ResponseWriter writer) {
              writer.writeString(AddRegIdMutation.AddRegIdRegId.FIELDS[0], AddRegIdMutation.AddRegIdRegId.this.typename);
              // This cast fails at runtime unless FIELDS[1] is a ResponseField.CustomTypeField, the entry built with
              // CustomType.ID. The mapper reads through the same cast.
              writer.writeCustom((ResponseField.CustomTypeField)AddRegIdMutation.AddRegIdRegId.FIELDS[1], AddRegIdMutation.AddRegIdRegId.this.id);
            }
          };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else if (o instanceof AddRegIdRegId) {
        AddRegIdRegId that = (AddRegIdRegId)o;
        return (this.typename.equals(that.typename) && this.id.equals(that.id));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.memoizedHashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.typename.hashCode();
        h *= 1000003;
        // Same multiply-then-XOR scheme as the payload class, applied to typename and then id.
        h ^= this.id.hashCode();
        this.memoizedHashCode = h;
        this.memoizedHashCodeComputed = true;
      } 
      return this.memoizedHashCode;
    }

    @Override
    public String toString() {
      if (this.memoizedToString == null)
        this.memoizedToString = "RegID{__typename=" + this.typename + ", id=" + this.id + "}"; 
      return this.memoizedToString;
    }

    public static final class AddRegIdRegIdMapper implements ResponseFieldMapper<AddRegIdMutation.AddRegIdRegId> {
      @Override
      public AddRegIdMutation.AddRegIdRegId map(ResponseReader reader) {
        String __typename = reader.readString(AddRegIdMutation.AddRegIdRegId.FIELDS[0]);
        // Reads id as the ID custom scalar. If the reply lacks it, the constructor's null check
        // throws.
        String id = reader.readCustomType((ResponseField.CustomTypeField)AddRegIdMutation.AddRegIdRegId.FIELDS[1]);
        return new AddRegIdMutation.AddRegIdRegId(__typename, id);
      }
    }
  }
}

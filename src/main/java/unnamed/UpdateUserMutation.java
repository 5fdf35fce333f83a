/*
 * Builds the UpdateUser GraphQL mutation for the Apollo client runtime and turns its JSON response
 * back into immutable value objects. A caller supplies one UpdateProfileInput, either directly or
 * through Builder, and it is held in Variables. When the runtime composes a request body from
 * QUERY_DOCUMENT, OPERATION and the variables, the Variables marshaller writes that input under
 * the key input. On the way back, parse hands the response to the runtime parser, which calls
 * responseFieldMapper. DataMapper, UpdateUserPayloadMapper, UserMapper and CoverMapper then read
 * the nested objects from the top down, each using its own class's FIELDS array. Each value class
 * can be written out again through its marshaller and lazily caches its toString and hashCode,
 * which stay valid because all of its data fields are final.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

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
import type.CustomType;
import app.input.UpdateProfileInput;

/**
 * Data serves as both the raw and the wrapped result type, so wrapData has nothing to convert and
 * returns its argument.
 */
public final class UpdateUserMutation implements Mutation<UpdateUserMutation.Data, UpdateUserMutation.Data, UpdateUserMutation.Variables> {
  /**
   * Minified once, when the class loads. Each selection set here is mirrored by the FIELDS array
   * of Data, UpdateUserPayload, User or Cover, so a field must be added or removed in both
   * places.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation UpdateUser($input: UpdateUserMutationInput!) {\n"
        + "  updateUser(input: $input) {\n"
        + "    __typename\n"
        + "    clientMutationId\n"
        + "    user {\n"
        + "      __typename\n"
        + "      userID\n"
        + "      avatarUrl\n"
        + "      cover {\n"
        + "        __typename\n"
        + "        fullUrl\n"
        + "        coverPosition\n"
        + "      }\n"
        + "      passwordDefined\n"
        + "      pendingEmail\n"
        + "      birthdate\n"
        + "      verified\n"
        + "      cityID\n"
        + "      cityName\n"
        + "      countryID\n"
        + "      countryName\n"
        + "      email\n"
        + "      id\n"
        + "      name\n"
        + "      stateID\n"
        + "      stateInitials\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * A single shared anonymous instance, so every UpdateUserMutation reports the same name,
   * UpdateUser, to the runtime.
   */
  public static final OperationName OPERATION = new OperationName() {
    @Override
    public String name() {
      return "UpdateUser";
    }
  };

  /**
   * Created once in the constructor, so the variables sent with a request always match the input
   * given at construction.
   */
  public final Variables variables;

  /**
   * Rejects null at once, so a request can never be composed with a missing input variable.
   */
  public UpdateUserMutation(UpdateProfileInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new Variables(input);
  }

  @Override
  public String operationId() {
    return "84b439ef88f44d42ec03472c1f13092523207eb163fa93bb6a34e32646124ec1";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Identity, because the first and second type arguments of Mutation are both Data.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  /**
   * A new DataMapper per call, which in turn builds its own chain of nested mappers, so no mapper
   * is shared between parses.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.DataMapper();
  }

  @Override
  public OperationName name() {
    return OPERATION;
  }

  /**
   * The runtime composer decides from the two flags whether the query text and the persisted-query
   * data go into the body.
   */
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Fixes autoPersistQueries to false and withQueryDocument to true, so this form always sends the
   * full query text.
   */
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    // Same defaults as the overload above, plus the runtime's default scalar adapters.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer, which is a BufferedSource, so every parse overload
    // ends in the source-based one.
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

  /**
   * Use the Builder when the input is set in steps; build applies the same null check as the
   * constructor.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable and unchecked until build, so input may be called any number of times and the last
   * value wins.
   */
  public static final class Builder {
    public UpdateProfileInput input;

    public Builder input(UpdateProfileInput input) {
      this.input = input;
      return this;
    }

    public UpdateUserMutation build() {
      // Fails before construction when input was never called or was given null.
      Utils.checkNotNull(input, "input == null");
      return new UpdateUserMutation(input);
    }
  }

  /**
   * Carries the single GraphQL variable $input, declared in QUERY_DOCUMENT as
   * UpdateUserMutationInput!.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, and transient keeps the map out of Java serialization
     * while the final input field stays in.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public final UpdateProfileInput input;

    public Variables(UpdateProfileInput input) {
      this.input = input;
      // The key must match the variable name in QUERY_DOCUMENT and the variableName entry in
      // Data.FIELDS; renaming one without the others breaks the binding.
      this.valueMap.put("input", input);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot change what is sent; changes made through the
      // field itself would still show.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Delegates the nested fields to the input's own marshaller, so this writer only emits
          // the outer key input.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  /**
   * Root of the response tree, holding the single top-level updateUser field.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map marks the updateUser argument input as a Variable named input, so it
     * resolves to the $input value at run time. The true flag lets the field be null.
     */
    public static final ResponseField[] FIELDS = {
      ResponseField.forObject("updateUser", "updateUser", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    public final UpdateUserPayload updateUser;

    /**
     * Filled on the first toString call and reused afterwards, which works because updateUser is
     * final.
     */
    public transient volatile String toStringCache;

    /**
     * A separate computed flag is kept because a real hash can equal 0, which the cache alone
     * could not tell apart from "not computed".
     */
    public transient volatile int hashCodeCache;

    public transient volatile boolean hashCodeComputed;

    public Data(UpdateUserPayload updateUser) {
      this.updateUser = updateUser;
    }

    public UpdateUserPayload updateUser() {
      return updateUser;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null payload is written as an explicit null object rather than being skipped.
          writer.writeObject(FIELDS[0], updateUser != null ? updateUser.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Two threads may both build the string, but they produce equal results, and volatile makes
      // the stored reference visible to other threads.
      if (toStringCache == null) {
        StringBuilder builder = new StringBuilder("Data{");
        builder.append("updateUser=").append(updateUser);
        builder.append("}");
        toStringCache = builder.toString();
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Compares the payloads by value, treating two null payloads as equal.
        return ((this.updateUser == null) ? (that.updateUser == null) : this.updateUser.equals(that.updateUser));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes the field by multiplying by 1000003 and then XOR-ing. For a null updateUser the
      // result is 1 * 1000003 ^ 0 = 1000003. Int overflow in longer chains wraps silently, which
      // is harmless for hashing.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= (updateUser == null) ? 0 : updateUser.hashCode();
        // The cache is written before the flag, and both writes are volatile, so a thread that
        // sees the flag as true also sees the stored hash.
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    /**
     * Holds one nested mapper and reuses it for the single updateUser object in each response.
     */
    public static final class DataMapper implements ResponseFieldMapper<Data> {
      public final UpdateUserPayload.UpdateUserPayloadMapper updateUserPayloadFieldMapper = new UpdateUserPayload.UpdateUserPayloadMapper();

      @Override
      public Data map(ResponseReader reader) {
        // The runtime calls the ObjectReader only when the field holds an object; for a JSON null,
        // updateUser comes back as null.
        final UpdateUserPayload updateUser = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<UpdateUserPayload>() {
          @Override
          public UpdateUserPayload read(ResponseReader reader) {
            return updateUserPayloadFieldMapper.map(reader);
          }
        });
        return new Data(updateUser);
      }
    }
  }

  /**
   * Result object of the updateUser field, including the echoed clientMutationId.
   */
  public static class UpdateUserPayload {
    /**
     * Order matters: the marshaller and the mapper address these entries by index 0 to 2, and both
     * must match this list.
     */
    public static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("clientMutationId", "clientMutationId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    public final String typename;

    public final String clientMutationId;

    public final User user;

    public transient volatile String toStringCache;

    public transient volatile int hashCodeCache;

    public transient volatile boolean hashCodeComputed;

    /**
     * The typename and clientMutationId are declared non-null in FIELDS and checked here, so a
     * response missing either fails during mapping; user may be null.
     */
    public UpdateUserPayload(String typename, String clientMutationId,
        User user) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      this.user = user;
    }

    public User user() {
      return user;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], clientMutationId);
          // As in Data, a null user is written as an explicit null object.
          writer.writeObject(FIELDS[2], user != null ? user.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        // The label printed is UpdateUser, not the class name, so log searches should use that
        // text.
        StringBuilder builder = new StringBuilder("UpdateUser{");
        builder.append("__typename=").append(typename).append(", ");
        builder.append("clientMutationId=").append(clientMutationId).append(", ");
        builder.append("user=").append(user);
        builder.append("}");
        toStringCache = builder.toString();
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateUserPayload) {
        UpdateUserPayload that = (UpdateUserPayload) o;
        // The typename and clientMutationId can be compared without null guards because the
        // constructor rejects null for both.
        return ((this.typename.equals(that.typename))
         && (this.clientMutationId.equals(that.clientMutationId))
         && ((this.user == null) ? (that.user == null) : this.user.equals(that.user)));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as Data, with three fields: h = ((1 * 1000003 ^ typename) * 1000003 ^
      // clientMutationId) * 1000003 ^ user, where a null user contributes 0.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= clientMutationId.hashCode();
        h *= 1000003;
        h ^= (user == null) ? 0 : user.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    /**
     * Reads the fields in FIELDS order and then builds the payload, so the constructor's null
     * checks run only after every field has been read.
     */
    public static final class UpdateUserPayloadMapper implements ResponseFieldMapper<UpdateUserPayload> {
      public final User.UserMapper userFieldMapper = new User.UserMapper();

      @Override
      public UpdateUserPayload map(ResponseReader reader) {
        // Local names mirror the JSON keys, which is why __typename keeps its underscores here.
        final String __typename = reader.readString(FIELDS[0]);
        final String clientMutationId = reader.readString(FIELDS[1]);
        final User user = reader.readObject(FIELDS[2], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        return new UpdateUserPayload(__typename, clientMutationId, user);
      }
    }
  }

  /**
   * The updated user as returned by the server, with 17 selected fields that include the nested
   * cover.
   */
  public static class User {
    /**
     * Entries marked false are non-null in the response. Five of them are String fields that the
     * constructor checks, and userID and countryID are int fields that the mapper unboxes. Entries
     * marked true map to nullable wrapper types.
     */
    public static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("userID", "userID", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("avatarUrl", "avatarUrl", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("cover", "cover", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("passwordDefined", "passwordDefined", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("pendingEmail", "pendingEmail", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("birthdate", "birthdate", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("verified", "verified", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("cityID", "cityID", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("cityName", "cityName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("countryID", "countryID", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("countryName", "countryName", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("email", "email", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("stateID", "stateID", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("stateInitials", "stateInitials", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    public final String typename;

    public final int userID;

    public final String avatarUrl;

    public final Cover cover;

    public final Boolean passwordDefined;

    public final String pendingEmail;

    public final String birthdate;

    public final Boolean verified;

    public final Integer cityID;

    public final String cityName;

    public final int countryID;

    public final String countryName;

    public final String email;

    public final String id;

    public final String name;

    public final Integer stateID;

    public final String stateInitials;

    public transient volatile String toStringCache;

    public transient volatile int hashCodeCache;

    public transient volatile boolean hashCodeComputed;

    /**
     * The argument order must match the call in UserMapper.map, because many neighbouring
     * parameters share a type, such as String or Integer, and the compiler cannot catch a swap.
     */
    public User(String typename, int userID, String avatarUrl,
        Cover cover, Boolean passwordDefined, String pendingEmail,
        String birthdate, Boolean verified, Integer cityID,
        String cityName, int countryID, String countryName,
        String email, String id, String name,
        Integer stateID, String stateInitials) {
      // Only typename, avatarUrl, birthdate, countryName, id and name are null-checked; the other
      // reference fields are optional and may be null.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.userID = userID;
      this.avatarUrl = Utils.checkNotNull(avatarUrl, "avatarUrl == null");
      this.cover = cover;
      this.passwordDefined = passwordDefined;
      this.pendingEmail = pendingEmail;
      this.birthdate = Utils.checkNotNull(birthdate, "birthdate == null");
      this.verified = verified;
      this.cityID = cityID;
      this.cityName = cityName;
      this.countryID = countryID;
      this.countryName = Utils.checkNotNull(countryName, "countryName == null");
      this.email = email;
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.stateID = stateID;
      this.stateInitials = stateInitials;
    }

    public int userID() {
      return userID;
    }

    public String avatarUrl() {
      return avatarUrl;
    }

    public Cover cover() {
      return cover;
    }

    public Boolean passwordDefined() {
      return passwordDefined;
    }

    public String pendingEmail() {
      return pendingEmail;
    }

    public String birthdate() {
      return birthdate;
    }

    public Boolean verified() {
      return verified;
    }

    public Integer cityID() {
      return cityID;
    }

    public String cityName() {
      return cityName;
    }

    public int countryID() {
      return countryID;
    }

    public String countryName() {
      return countryName;
    }

    public String email() {
      return email;
    }

    public String id() {
      return id;
    }

    public String name() {
      return name;
    }

    public Integer stateID() {
      return stateID;
    }

    public String stateInitials() {
      return stateInitials;
    }

    /**
     * Writes the 17 fields in FIELDS index order, passing the nullable wrappers through as they
     * are so that null values are written as null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeInt(FIELDS[1], userID);
          writer.writeString(FIELDS[2], avatarUrl);
          // The cover object is marshalled only when present; otherwise the writer receives null
          // for it.
          writer.writeObject(FIELDS[3], cover != null ? cover.marshaller() : null);
          writer.writeBoolean(FIELDS[4], passwordDefined);
          writer.writeString(FIELDS[5], pendingEmail);
          writer.writeString(FIELDS[6], birthdate);
          writer.writeBoolean(FIELDS[7], verified);
          writer.writeInt(FIELDS[8], cityID);
          writer.writeString(FIELDS[9], cityName);
          writer.writeInt(FIELDS[10], countryID);
          writer.writeString(FIELDS[11], countryName);
          writer.writeString(FIELDS[12], email);
          // The cast holds because FIELDS[13] was built with forCustomType. The ID value travels
          // as a String and is converted by the scalar adapter registered for CustomType.ID.
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[13], id);
          writer.writeString(FIELDS[14], name);
          writer.writeInt(FIELDS[15], stateID);
          writer.writeString(FIELDS[16], stateInitials);
        }
      };
    }

    @Override
    public String toString() {
      // Built once from all 17 fields, in declaration order; the nested cover appears through its
      // own cached toString.
      if (toStringCache == null) {
        StringBuilder builder = new StringBuilder("User{");
        builder.append("__typename=").append(typename).append(", ");
        builder.append("userID=").append(userID).append(", ");
        builder.append("avatarUrl=").append(avatarUrl).append(", ");
        builder.append("cover=").append(cover).append(", ");
        builder.append("passwordDefined=").append(passwordDefined).append(", ");
        builder.append("pendingEmail=").append(pendingEmail).append(", ");
        builder.append("birthdate=").append(birthdate).append(", ");
        builder.append("verified=").append(verified).append(", ");
        builder.append("cityID=").append(cityID).append(", ");
        builder.append("cityName=").append(cityName).append(", ");
        builder.append("countryID=").append(countryID).append(", ");
        builder.append("countryName=").append(countryName).append(", ");
        builder.append("email=").append(email).append(", ");
        builder.append("id=").append(id).append(", ");
        builder.append("name=").append(name).append(", ");
        builder.append("stateID=").append(stateID).append(", ");
        builder.append("stateInitials=").append(stateInitials);
        builder.append("}");
        toStringCache = builder.toString();
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof User) {
        User that = (User) o;
        // The primitive ints use ==, the non-null Strings use equals directly, and every nullable
        // field uses the null-safe pattern, so two missing values compare as equal.
        return this.typename.equals(that.typename)
         && this.userID == that.userID
         && this.avatarUrl.equals(that.avatarUrl)
         && ((this.cover == null) ? (that.cover == null) : this.cover.equals(that.cover))
         && ((this.passwordDefined == null) ? (that.passwordDefined == null) : this.passwordDefined.equals(that.passwordDefined))
         && ((this.pendingEmail == null) ? (that.pendingEmail == null) : this.pendingEmail.equals(that.pendingEmail))
         && this.birthdate.equals(that.birthdate)
         && ((this.verified == null) ? (that.verified == null) : this.verified.equals(that.verified))
         && ((this.cityID == null) ? (that.cityID == null) : this.cityID.equals(that.cityID))
         && ((this.cityName == null) ? (that.cityName == null) : this.cityName.equals(that.cityName))
         && this.countryID == that.countryID
         && this.countryName.equals(that.countryName)
         && ((this.email == null) ? (that.email == null) : this.email.equals(that.email))
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && ((this.stateID == null) ? (that.stateID == null) : this.stateID.equals(that.stateID))
         && ((this.stateInitials == null) ? (that.stateInitials == null) : this.stateInitials.equals(that.stateInitials));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same multiply-by-1000003-then-XOR chain as the other classes, over all 17 fields.
      // The int fields are mixed in as raw values, and any null field contributes 0.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= userID;
        h *= 1000003;
        h ^= avatarUrl.hashCode();
        h *= 1000003;
        h ^= (cover == null) ? 0 : cover.hashCode();
        h *= 1000003;
        h ^= (passwordDefined == null) ? 0 : passwordDefined.hashCode();
        h *= 1000003;
        h ^= (pendingEmail == null) ? 0 : pendingEmail.hashCode();
        h *= 1000003;
        h ^= birthdate.hashCode();
        h *= 1000003;
        h ^= (verified == null) ? 0 : verified.hashCode();
        h *= 1000003;
        h ^= (cityID == null) ? 0 : cityID.hashCode();
        h *= 1000003;
        h ^= (cityName == null) ? 0 : cityName.hashCode();
        h *= 1000003;
        h ^= countryID;
        h *= 1000003;
        h ^= countryName.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= (stateID == null) ? 0 : stateID.hashCode();
        h *= 1000003;
        h ^= (stateInitials == null) ? 0 : stateInitials.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    /**
     * Holds one CoverMapper for the optional cover object and builds a User from one JSON object.
     */
    public static final class UserMapper implements ResponseFieldMapper<User> {
      public final Cover.CoverMapper coverFieldMapper = new Cover.CoverMapper();

      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // readInt returns an Integer, and assigning it to an int unboxes it; the server marks
        // userID as non-null, and countryID is handled the same way.
        final int userID = reader.readInt(FIELDS[1]);
        final String avatarUrl = reader.readString(FIELDS[2]);
        final Cover cover = reader.readObject(FIELDS[3], new ResponseReader.ObjectReader<Cover>() {
          @Override
          public Cover read(ResponseReader reader) {
            return coverFieldMapper.map(reader);
          }
        });
        final Boolean passwordDefined = reader.readBoolean(FIELDS[4]);
        final String pendingEmail = reader.readString(FIELDS[5]);
        final String birthdate = reader.readString(FIELDS[6]);
        final Boolean verified = reader.readBoolean(FIELDS[7]);
        // The nullable ID fields cityID and stateID stay as Integer, so an absent value remains
        // null instead of becoming 0.
        final Integer cityID = reader.readInt(FIELDS[8]);
        final String cityName = reader.readString(FIELDS[9]);
        final int countryID = reader.readInt(FIELDS[10]);
        final String countryName = reader.readString(FIELDS[11]);
        final String email = reader.readString(FIELDS[12]);
        // The runtime applies the scalar adapter for CustomType.ID and returns the value as a
        // String.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[13]);
        final String name = reader.readString(FIELDS[14]);
        final Integer stateID = reader.readInt(FIELDS[15]);
        final String stateInitials = reader.readString(FIELDS[16]);
        return new User(__typename, userID, avatarUrl, cover, passwordDefined, pendingEmail, birthdate, verified, cityID, cityName, countryID, countryName, email, id, name, stateID, stateInitials);
      }
    }
  }

  /**
   * Cover image data for a user, with a double position value that both equality and hashing treat
   * specially.
   */
  public static class Cover {
    public static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("fullUrl", "fullUrl", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("coverPosition", "coverPosition", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    public final String typename;

    public final String fullUrl;

    /**
     * A primitive double, since FIELDS marks coverPosition as non-null.
     */
    public final double coverPosition;

    public transient volatile String toStringCache;

    public transient volatile int hashCodeCache;

    public transient volatile boolean hashCodeComputed;

    /**
     * The typename and fullUrl must be non-null. The coverPosition is stored unchecked, including
     * any NaN or infinite value.
     */
    public Cover(String typename, String fullUrl, double coverPosition) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.fullUrl = Utils.checkNotNull(fullUrl, "fullUrl == null");
      this.coverPosition = coverPosition;
    }

    public String fullUrl() {
      return fullUrl;
    }

    public double coverPosition() {
      return coverPosition;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], fullUrl);
          // Written as a double through the runtime writer in FIELDS order, after the two strings.
          writer.writeDouble(FIELDS[2], coverPosition);
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        StringBuilder builder = new StringBuilder("Cover{");
        builder.append("__typename=").append(typename).append(", ");
        builder.append("fullUrl=").append(fullUrl).append(", ");
        builder.append("coverPosition=").append(coverPosition);
        builder.append("}");
        toStringCache = builder.toString();
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Cover) {
        Cover that = (Cover) o;
        // Doubles are compared by their bit patterns, so NaN equals NaN and 0.0 differs from -0.0,
        // which keeps equals consistent with the Double-based hashCode.
        return this.typename.equals(that.typename)
         && this.fullUrl.equals(that.fullUrl)
         && Double.doubleToLongBits(this.coverPosition) == Double.doubleToLongBits(that.coverPosition);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= fullUrl.hashCode();
        h *= 1000003;
        // Double.hashCode folds the 64-bit pattern into an int, so values that compare equal under
        // doubleToLongBits always hash alike.
        h ^= Double.valueOf(coverPosition).hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    /**
     * The leaf mapper of the chain, with no nested objects. It reads three scalars in FIELDS order
     * and builds a Cover, whose constructor rejects a missing typename or fullUrl.
     */
    public static final class CoverMapper implements ResponseFieldMapper<Cover> {
      @Override
      public Cover map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final String fullUrl = reader.readString(FIELDS[1]);
        final double coverPosition = reader.readDouble(FIELDS[2]);
        return new Cover(__typename, fullUrl, coverPosition);
      }
    }
  }
}

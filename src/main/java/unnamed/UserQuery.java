/*
 * Defines a GraphQL query for the current user that takes no variables, together with the classes
 * that turn its JSON answer into immutable objects and write them back out. Apollo's
 * OperationRequestBodyComposer builds the request from the minified document and operationId.
 * SimpleOperationResponseParser parses the answer through Data.DataMapper, which reads the
 * optional user with User.UserMapper, which in turn reads the nested cover with Cover.CoverMapper.
 * Each class's FIELDS array fixes field order and nullability: mappers read by index and
 * marshallers write by the same indices, so the document, FIELDS, constructor, mapper and
 * marshaller must change together.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.Utils;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import type.CustomType;

/**
 * The logged-in user, read with the session token. Selects the same user fields as
 * UpdateUserMutation.User, so both fill UserData alike.
 */
public final class UserQuery implements Query<UserQuery.Data, UserQuery.Data, Operation.Variables> {
  /**
   * Minified once, at class load. Each field selected here has a matching ResponseField in
   * User.FIELDS or Cover.FIELDS. A field added here without a matching entry, mapper read and
   * constructor parameter is never read into the objects.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query user {\n"
        + "  user {\n"
        + "    __typename\n"
        + "    userID\n"
        + "    avatarUrl\n"
        + "    cover {\n"
        + "      __typename\n"
        + "      fullUrl\n"
        + "      coverPosition\n"
        + "    }\n"
        + "    passwordDefined\n"
        + "    pendingEmail\n"
        + "    birthdate\n"
        + "    verified\n"
        + "    cityID\n"
        + "    cityName\n"
        + "    countryID\n"
        + "    countryName\n"
        + "    email\n"
        + "    id\n"
        + "    name\n"
        + "    stateID\n"
        + "    stateInitials\n"
        + "  }\n"
        + "}"
  );

  /**
   * Returns the same name as the operation declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION = new OperationName() {
    @Override
    public String name() {
      return "user";
    }
  };

  /**
   * A fixed identifier for this document, used by requests built with autoPersistQueries. It is a
   * constant, so it does not follow edits to QUERY_DOCUMENT by itself.
   */
  @Override
  public String operationId() {
    return "b4185c0e9c4077bfb99bd41f406cba880a2e31e255e55d900ccaa7dea7505bbf";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Data is both the parsed and the wrapped type, so it is returned as is.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  /**
   * The query declares no variables, so the shared empty set is sent.
   */
  @Override
  public Operation.Variables variables() {
    return Operation.EMPTY_VARIABLES;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.DataMapper();
  }

  @Override
  public OperationName name() {
    return OPERATION;
  }

  /**
   * The general form. The two shorter overloads below fix autoPersistQueries to false and
   * withQueryDocument to true, and the no-argument one also uses the default scalar adapters.
   */
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Every other parse overload ends here, and responseFieldMapper supplies the DataMapper that
   * builds the result.
   */
  @Override
  public Response<Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Writes the bytes into an okio Buffer, which is a BufferedSource, so the overload above does
    // the parsing.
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
   * The builder has nothing to set because the query takes no variables; each build returns a new,
   * identical query.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public UserQuery build() {
      return new UserQuery();
    }
  }

  /**
   * The answer's root. The user field is declared optional, so user is null when the answer
   * carries null for it.
   */
  public static class Data implements Operation.Data {
    public static final ResponseField[] FIELDS = {
      ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    public final User user;

    public Data(User user) {
      this.user = user;
    }

    public User user() {
      return user;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null user is written as a null object rather than calling a marshaller on it.
          writer.writeObject(FIELDS[0], user != null ? user.marshaller() : null);
        }
      };
    }

    /**
     * A single UserMapper instance is reused for every user this mapper reads.
     */
    public static final class DataMapper implements ResponseFieldMapper<Data> {
      public final User.UserMapper userFieldMapper = new User.UserMapper();

      @Override
      public Data map(ResponseReader reader) {
        final User user = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        return new Data(user);
      }
    }
  }

  /**
   * Required fields (optional false) are either primitives (userID, countryID) or references
   * checked in the constructor. The optional ones use boxed types (Boolean, Integer) or plain
   * Strings that may hold null. For example, "cityID": null yields cityID null, while "name": null
   * stops construction.
   */
  public static class User {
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

    public User(String typename, int userID, String avatarUrl,
        Cover cover, Boolean passwordDefined, String pendingEmail,
        String birthdate, Boolean verified, Integer cityID,
        String cityName, int countryID, String countryName,
        String email, String id, String name,
        Integer stateID, String stateInitials) {
      // Each required reference goes through Utils.checkNotNull, so a null __typename, avatarUrl,
      // birthdate, countryName, id or name fails here with the quoted message instead of leaving a
      // half-filled User.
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
     * Writes the fields in FIELDS order, so the indices here must match the mapper's.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeInt(FIELDS[1], userID);
          writer.writeString(FIELDS[2], avatarUrl);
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
          // FIELDS[13] was built by forCustomType, so the cast holds; writeCustom encodes id
          // through the scalar adapter for CustomType.ID.
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[13], id);
          writer.writeString(FIELDS[14], name);
          writer.writeInt(FIELDS[15], stateID);
          writer.writeString(FIELDS[16], stateInitials);
        }
      };
    }

    /**
     * Reads the fields in FIELDS order and builds the cover with the nested CoverMapper.
     */
    public static final class UserMapper implements ResponseFieldMapper<User> {
      public final Cover.CoverMapper coverFieldMapper = new Cover.CoverMapper();

      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // readInt returns an Integer; storing it in an int unboxes it, so a null userID throws
        // NullPointerException here. The same applies to countryID below. The Integer reads of
        // cityID and stateID keep null instead.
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
        final Integer cityID = reader.readInt(FIELDS[8]);
        final String cityName = reader.readString(FIELDS[9]);
        final int countryID = reader.readInt(FIELDS[10]);
        final String countryName = reader.readString(FIELDS[11]);
        final String email = reader.readString(FIELDS[12]);
        // Reads id through the custom-scalar path, which CustomType.ID declares as
        // java.lang.String.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[13]);
        final String name = reader.readString(FIELDS[14]);
        final Integer stateID = reader.readInt(FIELDS[15]);
        final String stateInitials = reader.readString(FIELDS[16]);
        return new User(__typename, userID, avatarUrl, cover, passwordDefined, pendingEmail, birthdate, verified, cityID, cityName, countryID, countryName, email, id, name, stateID, stateInitials);
      }
    }
  }

  /**
   * All three cover fields are required. coverPosition is a primitive double, so a null in the
   * answer cannot be stored.
   */
  public static class Cover {
    public static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("fullUrl", "fullUrl", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("coverPosition", "coverPosition", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    public final String typename;

    public final String fullUrl;

    public final double coverPosition;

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
          writer.writeDouble(FIELDS[2], coverPosition);
        }
      };
    }

    public static final class CoverMapper implements ResponseFieldMapper<Cover> {
      @Override
      public Cover map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final String fullUrl = reader.readString(FIELDS[1]);
        // readDouble's boxed result is unboxed into a double, so a null coverPosition throws
        // NullPointerException before the constructor runs.
        final double coverPosition = reader.readDouble(FIELDS[2]);
        return new Cover(__typename, fullUrl, coverPosition);
      }
    }
  }
}

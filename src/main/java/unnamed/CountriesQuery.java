/*
 * Describes a GraphQL query with no variables that fetches the countries list, each item carrying
 * __typename, countryID, id and name. OperationRequestBodyComposer builds requests from the
 * minified document and Operation.EMPTY_VARIABLES. Parsing runs through
 * SimpleOperationResponseParser into Data.Mapper, which reads the list item by item and gives each
 * JSON object to a single shared Country.Mapper. The id field is a custom scalar of type
 * CustomType.ID, so how it becomes a String depends on the ScalarTypeAdapters passed to parse.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import type.CustomType;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.Response;

import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.Utils;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class CountriesQuery implements Query<CountriesQuery.Data, CountriesQuery.Data, Operation.Variables> {
  /**
   * The selection names here must match the responseName of each entry in Data.fields and
   * Country.fields, because the reader looks values up by those names.
   */
  public static final String queryDocument = QueryDocumentMinifier.minify("query countries {\n"
      + "  countries {\n"
      + "    __typename\n"
      + "    countryID\n"
      + "    id\n"
      + "    name\n"
      + "  }\n"
      + "}");

  public static final OperationName operation = new OperationName() {
    @Override public String name() {
      return "countries";
    }
  };

  /**
   * The query has no variables, so the only per-instance field is this shared constant.
   */
  public final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override public String queryDocument() {
    return queryDocument;
  }

  @Override public String operationId() {
    return "5e07e77804e7563e782c3e558066fd5c2f40a6e030e3a56b2e47b2d0175a0664";
  }

  @Override public Operation.Variables variables() {
    return variables;
  }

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
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override public Response<Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // This is the single overload that does the parsing; the other three reach it after supplying
    // a Buffer or default adapters.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override public Response<Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override public Response<Data> parse(BufferedSource source) throws IOException {
    // ScalarTypeAdapters.DEFAULT is the adapter set used to read the custom id field on this path.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override public Response<Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Same as the three-argument overload with autoPersistQueries false and withQueryDocument
    // true.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Has no setters because the query takes no variables.
   */
  public static final class Builder {
    public CountriesQuery build() {
      return new CountriesQuery();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * A single optional list field. The argument map is null because countries takes no arguments.
     */
    public static final ResponseField[] fields = {
      ResponseField.forList("countries", "countries", null, true, Collections.emptyList())
    };

    /**
     * May be null when the response nulls the list; equals and hashCode both handle that case.
     */
    public final List<Country> countries;

    public transient volatile String toString;

    public transient volatile int hashCode;

    public transient volatile boolean hashCodeMemoized;

    public Data(List<Country> countries) {
      this.countries = countries;
    }

    public List<Country> countries() {
      return countries;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The callback receives a raw List that is cast back to List<Country>. countries is the
          // only list passed here, so the cast matches.
          writer.writeList(fields[0], countries, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Items are written in list order, each through its own marshaller.
              for (Country country : (List<Country>) items) {
                listItemWriter.writeObject(country.marshaller());
              }
            }
          });
        }
      };
    }

    @Override public String toString() {
      if (toString == null) {
        toString = "Data{"
            + "countries=" + countries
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
        // List.equals compares elements pairwise in order, so the same countries in a different
        // order are not equal.
        return ((this.countries == null) ? (that.countries == null) : this.countries.equals(that.countries));
      }
      return false;
    }

    @Override public int hashCode() {
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Example: a null list gives 1000003 ^ 0 = 1000003, while an empty list hashes to 1 and
        // gives 1000003 ^ 1 = 1000002.
        h ^= (countries == null) ? 0 : countries.hashCode();
        hashCode = h;
        hashCodeMemoized = true;
      }
      return hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * A single Country.Mapper serves every item of the list.
       */
      public final Country.Mapper countryFieldMapper = new Country.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls the ListReader once per element. Each element is read as a JSON object
        // and mapped by countryFieldMapper.
        final List<Country> countries = reader.readList(fields[0], new ResponseReader.ListReader<Country>() {
          @Override
          public Country read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<Country>() {
              @Override
              public Country read(ResponseReader reader) {
                return countryFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(countries);
      }
    }
  }

  public static class Country {
    /**
     * Four non-optional fields. The mapper and marshaller address them by index 0 to 3 in this
     * order, and index 2 is built with forCustomType.
     */
    public static final ResponseField[] fields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("countryID", "countryID", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.emptyList())
    };

    public final String typename;

    public final int countryID;

    /**
     * Holds the custom ID scalar after adapter conversion.
     */
    public final String id;

    public final String name;

    public transient volatile String toString;

    public transient volatile int hashCode;

    public transient volatile boolean hashCodeMemoized;

    public Country(String typename, int countryID, String id, String name) {
      // The three reference fields are null-checked here. countryID is a primitive int, so a
      // missing number fails earlier, in the mapper, instead of here.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.countryID = countryID;
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
    }

    public int countryID() {
      return countryID;
    }

    public String name() {
      return name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(fields[0], typename);
          // countryID is written as a plain int with no custom adapter.
          writer.writeInt(fields[1], countryID);
          // The cast requires fields[2] to be a ResponseField.CustomTypeField instance; this method and the Mapper both
          // throw ClassCastException otherwise.
          writer.writeCustom((ResponseField.CustomTypeField) fields[2], id);
          writer.writeString(fields[3], name);
        }
      };
    }

    @Override public String toString() {
      if (toString == null) {
        toString = "Country{"
            + "__typename=" + typename + ", "
            + "countryID=" + countryID + ", "
            + "id=" + id + ", "
            + "name=" + name
            + "}";
      }
      return toString;
    }

    @Override public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Country) {
        Country that = (Country) o;
        return this.typename.equals(that.typename)
         && this.countryID == that.countryID
         && this.id.equals(that.id)
         && this.name.equals(that.name);
      }
      return false;
    }

    @Override public int hashCode() {
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        // countryID is XORed in directly as its int value instead of through a hashCode call, so
        // ids 1 and 2 differ only in the low bits at this step.
        h ^= countryID;
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        hashCode = h;
        hashCodeMemoized = true;
      }
      return hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Country> {
      @Override
      public Country map(ResponseReader reader) {
        final String typename = reader.readString(fields[0]);
        // readInt returns a boxed Integer that is unboxed into the int local, so a null countryID
        // fails on this line.
        final int countryID = reader.readInt(fields[1]);
        // The generic result of readCustomType is assigned to String. The adapter for
        // CustomType.ID must therefore produce a String, or this assignment throws
        // ClassCastException.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) fields[2]);
        final String name = reader.readString(fields[3]);
        return new Country(typename, countryID, id, name);
      }
    }
  }
}

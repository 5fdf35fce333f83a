package unnamed;

import java.util.Collections;
import java.util.List;

import type.CustomType;
import m1.n_2;
import m1.o_2;
import m1.p_2;
import m1.r_2;
import m1.t_2;

import o1.m_2;

/**
 * Query with no variables; Data may hold a null list of countries.
 */
public final class CountriesQuery implements p_2<CountriesQuery.Data, CountriesQuery.Data, n_2.c_2> {
  public static final String queryDocument = o1.k_2.a("query countries {\n"
      + "  countries {\n"
      + "    __typename\n"
      + "    countryID\n"
      + "    id\n"
      + "    name\n"
      + "  }\n"
      + "}");

  public static final o_2 operation = new o_2() {
    @Override public String name() {
      return "countries";
    }
  };

  /**
   * Every instance returns the same static value because the query declares no variables.
   */
  public final n_2.c_2 variables = n_2.b;

  @Override public String e() {
    return queryDocument;
  }

  @Override public String b() {
    // Fixed literal, so editing queryDocument does not change it; keep the two in step by hand.
    return "5e07e77804e7563e782c3e558066fd5c2f40a6e030e3a56b2e47b2d0175a0664";
  }

  @Override public n_2.c_2 f() {
    return variables;
  }

  @Override public Data d(Data data) {
    return data;
  }

  @Override public m_2<Data> c() {
    return new Data.Mapper();
  }

  @Override public o_2 name() {
    return operation;
  }

  @Override public nf.h_2 a(boolean withDataFields, boolean withQueryDocument,
      t_2 scalarTypeAdapters) {
    return o1.h_2.a(this, withDataFields, withQueryDocument, scalarTypeAdapters);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Nothing to set, so each build simply returns a new query.
     */
    public CountriesQuery build() {
      return new CountriesQuery();
    }
  }

  public static class Data implements n_2.b_2 {
    public static final r_2[] fields = {
      r_2.e("countries", "countries", null, true, Collections.emptyList())
    };

    public final List<Country> countries;

    public transient volatile String toString;

    public transient volatile int hashCode;

    public transient volatile boolean hashCodeMemoized;

    /**
     * The list may be null; equals and hashCode treat null as a value of its own.
     */
    public Data(List<Country> countries) {
      this.countries = countries;
    }

    public List<Country> countries() {
      return countries;
    }

    @Override
    public o1.n_2 a() {
      return new o1.n_2() {
        @Override
        public void a(o1.p_2 writer) {
          writer.c(fields[0], countries, new o1.p_2.b_2() {
            @Override
            public void a(List items, o1.p_2.a_2 listItemWriter) {
              // Each item is a single Country despite the loop variable's name; items are written
              // in list order, each through its own marshaller.
              for (Country countries : (List<Country>) items) {
                listItemWriter.a(countries.marshaller());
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
        return ((this.countries == null) ? (that.countries == null) : this.countries.equals(that.countries));
      }
      return false;
    }

    @Override public int hashCode() {
      // Volatile fields, with the value written before the flag, so a thread seeing the flag also
      // sees the value. A null list gives 1 * 1000003 ^ 0 = 1000003; lists holding equal countries
      // in the same order hash alike.
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (countries == null) ? 0 : countries.hashCode();
        hashCode = h;
        hashCodeMemoized = true;
      }
      return hashCode;
    }

    public static final class Mapper implements m_2<Data> {
      public final Country.Mapper countryFieldMapper = new Country.Mapper();

      @Override
      public Data a(o1.o_2 reader) {
        // Every element is read as a nested object through the one shared countryFieldMapper.
        final List<Country> countries = reader.a(fields[0], new o1.o_2.b_2<Country>() {
          @Override
          public Country a(o1.o_2.a_2 reader) {
            return reader.a(new o1.o_2.c_2<Country>() {
              @Override
              public Country a(o1.o_2 reader) {
                return countryFieldMapper.a(reader);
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
     * The marshaller and Mapper address these by index: 0 typename, 1 countryID, 2 id, 3 name.
     */
    public static final r_2[] fields = {
      r_2.g("__typename", "__typename", null, false, Collections.emptyList()),
      r_2.d("countryID", "countryID", null, false, Collections.emptyList()),
      r_2.b("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      r_2.g("name", "name", null, false, Collections.emptyList())
    };

    public final String typename;

    /**
     * Primitive, so it has no null state and no null check, unlike the string fields.
     */
    public final int countryID;

    public final String id;

    public final String name;

    public transient volatile String toString;

    public transient volatile int hashCode;

    public transient volatile boolean hashCodeMemoized;

    public Country(String typename, int countryID, String id, String name) {
      this.typename = o1.r_2.b(typename, "__typename == null");
      this.countryID = countryID;
      this.id = o1.r_2.b(id, "id == null");
      this.name = o1.r_2.b(name, "name == null");
    }

    public int getCountryID() {
      return countryID;
    }

    public String getName() {
      return name;
    }

    public o1.n_2 marshaller() {
      return new o1.n_2() {
        @Override
        public void a(o1.p_2 writer) {
          writer.e(fields[0], typename);
          writer.b(fields[1], countryID);
          // The cast requires fields[2] to be an r_2.d_2 instance; this method and the Mapper both
          // throw ClassCastException otherwise.
          writer.f((r_2.d_2) fields[2], id);
          writer.e(fields[3], name);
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
        // countryID is compared by value; the three strings are dereferenced unguarded, relying on
        // the constructor's checks.
        return this.typename.equals(that.typename)
         && this.countryID == that.countryID
         && this.id.equals(that.id)
         && this.name.equals(that.name);
      }
      return false;
    }

    @Override public int hashCode() {
      // Start at 1, then for each field multiply by 1000003 and XOR in its hash; countryID is
      // XORed as its raw int. Overflow wraps silently, which a hash tolerates.
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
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

    public static final class Mapper implements m_2<Country> {
      @Override
      public Country a(o1.o_2 reader) {
        final String typename = reader.f(fields[0]);
        final int countryID = reader.b(fields[1]);
        final String id = (String) reader.c((r_2.d_2) fields[2]);
        final String name = reader.f(fields[3]);
        return new Country(typename, countryID, id, name);
      }
    }
  }
}

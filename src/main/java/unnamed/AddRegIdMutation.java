package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import types.CustomType;
import app.input.RegisterDeviceInput;
import m1.m_2;
import m1.o_2;
import m1.t_2;

import o1.n_2;
import o1.p_2;
import o1.q_2;
import o1.r_2;

public final class AddRegIdMutation implements m_2<AddRegIdMutation.AddRegIdData2, AddRegIdMutation.AddRegIdData2, AddRegIdMutation.AddRegIdVariables> {
  /**
   * Each selection here must line up with a FIELDS entry below. The mappers read FIELDS by index
   * and the marshallers write them by index, so adding or moving a field means changing the
   * document, FIELDS and both index uses together.
   */
  public static final String document = o1.k_2
      .a("mutation AddRegId($input: AddRegIDInput!) {\n"
          + "  addRegID(input: $input) {\n"
          + "    __typename\n"
          + "    regID {\n"
          + "      __typename\n"
          + "      id\n"
          + "    }\n"
          + "  }\n"
          + "}");

  public static final o_2 operationName = new o_2() {
    @Override
    public String name() {
      return "AddRegId";
    }
  };

  public final AddRegIdVariables variables;

  public AddRegIdMutation(RegisterDeviceInput input) {
    r_2.b(input, "input == null");
    variables = new AddRegIdVariables(input);
  }

  @Override
  public o_2 name() {
    return operationName;
  }

  // Operation id sent in place of the document for persisted queries.
  @Override
  public String b() {
    return "acd1c3e25e116daa82f462dbc47e99a8a60b2d1cb42306de42e9563520ab500f";
  }

  // Builds the request body for this operation.
  @Override
  public nf.h_2 a(boolean autoPersistQueries, boolean withQueryDocument,
      t_2 scalarTypeAdapters) {
    return o1.h_2.a(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  // Query document text.
  @Override
  public String e() {
    return document;
  }

  // Operation variables.
  @Override
  public AddRegIdVariables f() {
    return variables;
  }

  // Mapper that reads the response data.
  @Override
  public o1.m_2<AddRegIdData2> c() {
    return new AddRegIdData2.AddRegIdDataMapper();
  }

  // Wraps the parsed data; returned unchanged.
  @Override
  public AddRegIdData2 d(AddRegIdData2 data) {
    return data;
  }

  public static AddRegIdBuilder builder() {
    return new AddRegIdBuilder();
  }

  public static final class AddRegIdBuilder {
    public RegisterDeviceInput input;

    /**
     * This accepts null; nothing is done with the value until build().
     */
    public AddRegIdBuilder setInput(RegisterDeviceInput input) {
      this.input = input;
      return this;
    }

    public AddRegIdMutation build() {
      r_2.b(this.input, "input == null");
      return new AddRegIdMutation(this.input);
    }
  }

  public static final class AddRegIdVariables extends m1.n_2.c_2 {
    public final RegisterDeviceInput input;

    /**
     * The map is insertion-ordered and holds the single key "input", matching the variableName in
     * FIELDS and the document's $input. It is transient, so Java serialization keeps only the
     * input field.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public AddRegIdVariables(RegisterDeviceInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    // Variables by name.
    @Override
    public Map<String, Object> c() {
      // Callers get a read-only view that still reflects valueMap.
      return Collections.unmodifiableMap(valueMap);
    }

    // Writes the variables into the request.
    @Override
    public o1.f_2 b() {
      return new o1.f_2() {
        @Override
        public void a(o1.g_2 writer) {
          writer.b("input", AddRegIdVariables.this.input.a());
        }
      };
    }
  }

  public static class AddRegIdData2 implements m1.n_2.b_2 {
    /**
     * The argument map ties the addRegID argument to the variable named input. Renaming that
     * variable means changing this entry, the valueMap key and the document's $input together.
     */
    public static final m1.r_2[] FIELDS = {m1.r_2.f("addRegID", "addRegID", (new q_2<>(1)).b("input", (new q_2<>(2)).b("kind", "Variable").b("variableName", "input").a()).a(), true, Collections.emptyList())};
    /**
     * This may be null: the constructor accepts it, and equals, hashCode and the marshaller all
     * handle null.
     */
    public final AddRegIdMutation.AddRegIdPayload addRegId;

    public transient volatile String memoizedToString;

    public transient volatile int memoizedHashCode;

    public transient volatile boolean memoizedHashCodeComputed;

    public AddRegIdData2(AddRegIdMutation.AddRegIdPayload addRegId) {
      this.addRegId = addRegId;
    }

    @Override
    public n_2 a() {
      return new n_2() {
            @Override
            public void a(p_2 writer) {
              writer.a(AddRegIdMutation.AddRegIdData2.FIELDS[0], AddRegIdMutation.AddRegIdData2.this.addRegId != null ? AddRegIdMutation.AddRegIdData2.this.addRegId.marshaller() : null);
            }
          };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this)
        return true;
      if (o instanceof AddRegIdMutation.AddRegIdData2) {
        AddRegIdMutation.AddRegIdData2 that = (AddRegIdMutation.AddRegIdData2)o;
        // Two instances with null payloads compare equal.
        return ((this.addRegId == null) ? (that.addRegId == null) : this.addRegId.equals(that.addRegId));
      } 
      return false;
    }

    @Override
    public int hashCode() {
      // This is computed lazily from final fields, so two racing threads only compute the same
      // value twice.
      if (!this.memoizedHashCodeComputed) {
        // With a null payload this gives 1000003 ^ 0 = 1000003.
        this.memoizedHashCode = (1000003 ^ ((this.addRegId == null) ? 0 : this.addRegId.hashCode()));
        // The value is stored before the flag is set, and both are volatile, so a thread that sees
        // the flag true also sees the value. Keep this order.
        this.memoizedHashCodeComputed = true;
      } 
      return this.memoizedHashCode;
    }

    @Override
    public String toString() {
      // The string is cached on first call. Racing threads may each build it, with equal results.
      if (this.memoizedToString == null)
        this.memoizedToString = "Data{addRegID=" + this.addRegId + "}"; 
      return this.memoizedToString;
    }

    public static final class AddRegIdDataMapper implements o1.m_2<AddRegIdMutation.AddRegIdData2> {
      public final AddRegIdMutation.AddRegIdPayload.AddRegIdPayloadMapper addRegIdMapper = new AddRegIdMutation.AddRegIdPayload.AddRegIdPayloadMapper();

      @Override
      public AddRegIdMutation.AddRegIdData2 a(o1.o_2 reader) {
        // The payload mapper is created once per data mapper and reused for each nested read.
        AddRegIdMutation.AddRegIdPayload addRegId = reader.g(AddRegIdMutation.AddRegIdData2.FIELDS[0], new o1.o_2.c_2<AddRegIdMutation.AddRegIdPayload>() {
              @Override
              public AddRegIdMutation.AddRegIdPayload a(o1.o_2 reader) {
                return AddRegIdMutation.AddRegIdData2.AddRegIdDataMapper.this.addRegIdMapper.a(reader);
              }
            });
        return new AddRegIdMutation.AddRegIdData2(addRegId);
      }
    }
  }

  public static class AddRegIdPayload {
    public static final m1.r_2[] FIELDS = {m1.r_2.g("__typename", "__typename", null, false, Collections.emptyList()), m1.r_2.f("regID", "regID", null, true, Collections.emptyList())};

    public final String typename;

    public final AddRegIdMutation.AddRegIdRegId regId;

    public transient volatile String memoizedToString;

    public transient volatile int memoizedHashCode;

    public transient volatile boolean memoizedHashCodeComputed;

    public AddRegIdPayload(String typename, AddRegIdMutation.AddRegIdRegId regId) {
      // typename must never be null, because equals and hashCode dereference it without a null
      // test. regId may be null.
      this.typename = r_2.b(typename, "__typename == null");
      this.regId = regId;
    }

    public n_2 marshaller() {
      return new n_2() {
            @Override
            public void a(p_2 writer) {
              writer.e(AddRegIdMutation.AddRegIdPayload.FIELDS[0], AddRegIdMutation.AddRegIdPayload.this.typename);
              writer.a(AddRegIdMutation.AddRegIdPayload.FIELDS[1], (AddRegIdMutation.AddRegIdPayload.this.regId != null) ? AddRegIdMutation.AddRegIdPayload.this.regId.marshaller() : null);
            }
          };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this)
        return true; 
      if (o instanceof AddRegIdPayload) {
        AddRegIdPayload that = (AddRegIdPayload)o;
        return (this.typename.equals(that.typename) && ((this.regId == null) ? (
          (that.regId == null)) : this.regId.equals(that.regId)));
      } 
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.memoizedHashCodeComputed) {
        int h = 1;
        // Each field is multiplied in and then xored, in declaration order, and int overflow
        // wraps. With typename hash t and a null regId the result is (1000003 ^ t) * 1000003.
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

    public static final class AddRegIdPayloadMapper implements o1.m_2<AddRegIdMutation.AddRegIdPayload> {
      public final AddRegIdMutation.AddRegIdRegId.AddRegIdRegIdMapper regIdMapper = new AddRegIdMutation.AddRegIdRegId.AddRegIdRegIdMapper();

      @Override
      public AddRegIdMutation.AddRegIdPayload a(o1.o_2 reader) {
        String __typename = reader.f(AddRegIdMutation.AddRegIdPayload.FIELDS[0]);
        AddRegIdMutation.AddRegIdRegId regId = reader.g(AddRegIdMutation.AddRegIdPayload.FIELDS[1], new o1.o_2.c_2<AddRegIdMutation.AddRegIdRegId>() {
              @Override
              public AddRegIdMutation.AddRegIdRegId a(o1.o_2 reader) {
                return AddRegIdMutation.AddRegIdPayload.AddRegIdPayloadMapper.this.regIdMapper.a(reader);
              }
            });
        return new AddRegIdMutation.AddRegIdPayload(__typename, regId);
      }
    }
  }

  public static class AddRegIdRegId {
    public static final m1.r_2[] FIELDS = {m1.r_2.g("__typename", "__typename", null, false, Collections.emptyList()), m1.r_2.b("id", "id", null, false, CustomType.ID, Collections.emptyList())};

    public final String typename;

    public final String id;

    public transient volatile String memoizedToString;

    public transient volatile int memoizedHashCode;

    public transient volatile boolean memoizedHashCodeComputed;

    public AddRegIdRegId(String typename, String id) {
      // Both fields must be non-null, because equals and hashCode use them without null tests.
      this.typename = r_2.b(typename, "__typename == null");
      this.id = r_2.b(id, "id == null");
    }

    public n_2 marshaller() {
      return new n_2() {
            @Override
            public void a(p_2 writer) {
              writer.e(AddRegIdMutation.AddRegIdRegId.FIELDS[0], AddRegIdMutation.AddRegIdRegId.this.typename);
              // This cast fails at runtime unless FIELDS[1] is an m1.r_2.d_2, the entry built with
              // CustomType.ID. The mapper reads through the same cast.
              writer.f((m1.r_2.d_2)AddRegIdMutation.AddRegIdRegId.FIELDS[1], AddRegIdMutation.AddRegIdRegId.this.id);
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

    public static final class AddRegIdRegIdMapper implements o1.m_2<AddRegIdMutation.AddRegIdRegId> {
      @Override
      public AddRegIdMutation.AddRegIdRegId a(o1.o_2 reader) {
        String __typename = reader.f(AddRegIdMutation.AddRegIdRegId.FIELDS[0]);
        // The value read is cast to String, so an id that arrives as another type throws
        // ClassCastException here.
        String id = (String)reader.c((m1.r_2.d_2)AddRegIdMutation.AddRegIdRegId.FIELDS[1]);
        return new AddRegIdMutation.AddRegIdRegId(__typename, id);
      }
    }
  }
}

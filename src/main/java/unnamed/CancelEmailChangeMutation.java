package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.input.ClientMutationInput;
import m1.m_2;
import m1.o_2;
import m1.t_2;

import o1.n_2;
import o1.p_2;
import o1.q_2;
import o1.r_2;

/**
 * This mutation sends one ClientMutationInput as $input and reads back cancelEmailChange. The data
 * type doubles as the result type, since d() returns its argument.
 */
public final class CancelEmailChangeMutation implements m_2<CancelEmailChangeMutation.CancelEmailChangeData, CancelEmailChangeMutation.CancelEmailChangeData, CancelEmailChangeMutation.CancelEmailChangeVariables> {
  /**
   * The selections must match FIELDS position by position. The mappers and marshallers use
   * FIELDS[0] and FIELDS[1] directly, so reordering any one of document, FIELDS or index uses
   * breaks the others.
   */
  public static final String document = o1.k_2
      .a("mutation CancelEmailChange($input: MutationInput!) {\n"
          + "  cancelEmailChange(input: $input) {\n"
          + "    __typename\n"
          + "    clientMutationId\n"
          + "  }\n"
          + "}");

  public static final o_2 operationName = new o_2() {
    @Override
    public String name() {
      return "CancelEmailChange";
    }
  };

  public final CancelEmailChangeVariables variables;

  public CancelEmailChangeMutation(ClientMutationInput input) {
    r_2.b(input, "input == null");
    variables = new CancelEmailChangeVariables(input);
  }

  @Override
  public o_2 name() {
    return operationName;
  }

  // Operation id sent in place of the document for persisted queries.
  @Override
  public String b() {
    return "7df55f7f3162bc062145c03470ab89948f3bdcdf337042c2fc4516f3bdaae489";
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
  public CancelEmailChangeVariables f() {
    return variables;
  }

  // Mapper that reads the response data.
  @Override
  public o1.m_2<CancelEmailChangeData> c() {
    return new CancelEmailChangeData.CancelEmailChangeDataMapper();
  }

  // Wraps the parsed data; returned unchanged.
  @Override
  public CancelEmailChangeData d(CancelEmailChangeData data) {
    return data;
  }

  public static CancelEmailChangeBuilder builder() {
    return new CancelEmailChangeBuilder();
  }

  public static final class CancelEmailChangeBuilder {
    public ClientMutationInput input;

    /**
     * A null is kept as given; the value is only passed on in build().
     */
    public CancelEmailChangeBuilder setInput(ClientMutationInput input) {
      this.input = input;
      return this;
    }

    public CancelEmailChangeMutation build() {
      r_2.b(this.input, "input == null");
      return new CancelEmailChangeMutation(this.input);
    }
  }

  public static final class CancelEmailChangeVariables extends m1.n_2.c_2 {
    public final ClientMutationInput input;

    /**
     * The map holds the single key "input" in insertion order. It is transient, so Java
     * serialization keeps only the input field.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public CancelEmailChangeVariables(ClientMutationInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    // Variables by name.
    @Override
    public Map<String, Object> c() {
      // This read-only view cannot be changed by callers but reflects later changes to valueMap.
      return Collections.unmodifiableMap(valueMap);
    }

    // Writes the variables into the request.
    @Override
    public o1.f_2 b() {
      return new o1.f_2() {
        @Override
        public void a(o1.g_2 writer) {
          writer.b("input", CancelEmailChangeVariables.this.input.a());
        }
      };
    }
  }

  public static class CancelEmailChangeData implements m1.n_2.b_2 {
    /**
     * The argument map binds cancelEmailChange's input argument to the variable named input. The
     * same name is the valueMap key and the document's $input, so they must be renamed together.
     */
    public static final m1.r_2[] FIELDS = {m1.r_2.f("cancelEmailChange", "cancelEmailChange", (new q_2<>(1)).b("input", (new q_2<>(2)).b("kind", "Variable").b("variableName", "input").a()).a(), true, Collections.emptyList())};
    /**
     * This may be null: the constructor, equals, hashCode and marshaller all allow a missing
     * payload.
     */
    public final CancelEmailChangeMutation.CancelEmailChangePayload cancelEmailChange;

    public transient volatile String memoizedToString;

    public transient volatile int memoizedHashCode;

    public transient volatile boolean memoizedHashCodeComputed;

    public CancelEmailChangeData(CancelEmailChangeMutation.CancelEmailChangePayload cancelEmailChange) {
      this.cancelEmailChange = cancelEmailChange;
    }

    @Override
    public n_2 a() {
      return new n_2() {
            @Override
            public void a(p_2 writer) {
              writer.a(CancelEmailChangeMutation.CancelEmailChangeData.FIELDS[0], CancelEmailChangeMutation.CancelEmailChangeData.this.cancelEmailChange != null ? CancelEmailChangeMutation.CancelEmailChangeData.this.cancelEmailChange.marshaller() : null);
            }
          };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this)
        return true;
      if (o instanceof CancelEmailChangeMutation.CancelEmailChangeData) {
        CancelEmailChangeMutation.CancelEmailChangeData that = (CancelEmailChangeMutation.CancelEmailChangeData)o;
        // Two instances whose payloads are both null compare equal.
        return ((this.cancelEmailChange == null) ? (that.cancelEmailChange == null) : this.cancelEmailChange.equals(that.cancelEmailChange));
      } 
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.memoizedHashCodeComputed) {
        // A null payload yields 1000003 ^ 0 = 1000003.
        this.memoizedHashCode = (1000003 ^ ((this.cancelEmailChange == null) ? 0 : this.cancelEmailChange.hashCode()));
        this.memoizedHashCodeComputed = true;
      } 
      return this.memoizedHashCode;
    }

    @Override
    public String toString() {
      // The text is built once and cached. Racing threads may each build it, but with equal
      // results.
      if (this.memoizedToString == null)
        this.memoizedToString = "Data{cancelEmailChange=" + this.cancelEmailChange + "}"; 
      return this.memoizedToString;
    }

    public static final class CancelEmailChangeDataMapper implements o1.m_2<CancelEmailChangeMutation.CancelEmailChangeData> {
      /**
       * One payload mapper is created per data mapper and reused for each nested read.
       */
      public final CancelEmailChangeMutation.CancelEmailChangePayload.CancelEmailChangePayloadMapper cancelEmailChangeMapper = new CancelEmailChangeMutation.CancelEmailChangePayload.CancelEmailChangePayloadMapper();

      @Override
      public CancelEmailChangeMutation.CancelEmailChangeData a(o1.o_2 reader) {
        // The nested reader for cancelEmailChange is handed to the payload mapper, which reads
        // __typename and clientMutationId in FIELDS order.
        CancelEmailChangeMutation.CancelEmailChangePayload cancelEmailChange = reader.g(CancelEmailChangeMutation.CancelEmailChangeData.FIELDS[0], new o1.o_2.c_2<CancelEmailChangeMutation.CancelEmailChangePayload>() {
              @Override
              public CancelEmailChangeMutation.CancelEmailChangePayload a(o1.o_2 reader) {
                return CancelEmailChangeMutation.CancelEmailChangeData.CancelEmailChangeDataMapper.this.cancelEmailChangeMapper.a(reader);
              }
            });
        return new CancelEmailChangeMutation.CancelEmailChangeData(cancelEmailChange);
      }
    }
  }

  public static class CancelEmailChangePayload {
    public static final m1.r_2[] FIELDS = {m1.r_2.g("__typename", "__typename", null, false, Collections.emptyList()), m1.r_2.g("clientMutationId", "clientMutationId", null, false, Collections.emptyList())};

    public final String typename;

    public final String clientMutationId;

    public transient volatile String memoizedToString;

    public transient volatile int memoizedHashCode;

    public transient volatile boolean memoizedHashCodeComputed;

    public CancelEmailChangePayload(String typename, String clientMutationId) {
      this.typename = r_2.b(typename, "__typename == null");
      // Both strings must be non-null, because equals and hashCode dereference them without null
      // tests.
      this.clientMutationId = r_2.b(clientMutationId, "clientMutationId == null");
    }

    public n_2 marshaller() {
      return new n_2() {
            @Override
            public void a(p_2 writer) {
              writer.e(CancelEmailChangeMutation.CancelEmailChangePayload.FIELDS[0], CancelEmailChangeMutation.CancelEmailChangePayload.this.typename);
              writer.e(CancelEmailChangeMutation.CancelEmailChangePayload.FIELDS[1], CancelEmailChangeMutation.CancelEmailChangePayload.this.clientMutationId);
            }
          };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else if (o instanceof CancelEmailChangePayload) {
        CancelEmailChangePayload that = (CancelEmailChangePayload)o;
        return (this.typename.equals(that.typename) && this.clientMutationId.equals(that.clientMutationId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // It is computed from final fields, so concurrent first calls produce the same value.
      if (!this.memoizedHashCodeComputed) {
        // Multiply-then-xor per field in declaration order, with int overflow wrapping. With
        // hashes a and b the result is ((1000003 ^ a) * 1000003) ^ b.
        int h = 1;
        h *= 1000003;
        h ^= this.typename.hashCode();
        h *= 1000003;
        h ^= this.clientMutationId.hashCode();
        this.memoizedHashCode = h;
        // The hash is stored before the flag, and both are volatile, so a thread seeing the flag
        // true also sees the hash. Keep this order.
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

    public static final class CancelEmailChangePayloadMapper implements o1.m_2<CancelEmailChangeMutation.CancelEmailChangePayload> {
      @Override
      public CancelEmailChangeMutation.CancelEmailChangePayload a(o1.o_2 reader) {
        String __typename = reader.f(CancelEmailChangeMutation.CancelEmailChangePayload.FIELDS[0]);
        String clientMutationId = reader.f(CancelEmailChangeMutation.CancelEmailChangePayload.FIELDS[1]);
        return new CancelEmailChangeMutation.CancelEmailChangePayload(__typename, clientMutationId);
      }
    }
  }
}

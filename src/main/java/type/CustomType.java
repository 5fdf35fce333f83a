package type;

import com.apollographql.apollo.api.ScalarType;

/**
 * The schema's custom scalars, as the generated operations refer to them.
 */
public enum CustomType implements ScalarType {
  ID {
    @Override public String typeName() {
      return "ID";
    }

    @Override public String className() {
      return "java.lang.String";
    }
  }
}

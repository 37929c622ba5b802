/*
 * Base for queries bound to one Source. The builder wraps the source in a QueryConfig and hands it
 * to Query as the spec, and getQuery() casts the stored spec back. The builder's set methods and
 * with methods forward to each other, so either call returns this builder type.
 */
package app.labyrinth;

import java.util.Arrays;
import java.util.Collections;

public abstract class BaseQuery
    extends Query {

  protected BaseQuery(Builder builder) {
    super(builder);
  }

  public final Source getSource() {
    return getQuery().getSource();
  }

  /**
   * The cast holds because this class's Builder always passes a QueryConfig built from the source.
   */
  public QueryConfig getQuery() {
    return (QueryConfig) super.getSpec();
  }

  @Override
  public QuerySpec getSpec() {
    return getQuery();
  }

  public abstract static class Builder
      extends Query.Builder {

    protected Builder(Endpoint endpoint, Source source, String id,
        String key, ResultParser resultParser, boolean includeErrorField) {
      // With includeErrorField true the fields are data and error; with false the field set is
      // empty.
      super(endpoint, id, key,
          new QueryConfig.Builder(source)
              .setFields(includeErrorField
                  ? Arrays.asList(new String[]{"data", "error"}) : Collections.<String>emptySet())
              .build(),
          resultParser);
    }

    public Builder withKey(String key) {
      return (Builder) super.setKey(key);
    }

    public Builder withPolicy(EventListener listener) {
      return (Builder) super.setPolicy(listener);
    }

    public Builder withName(String name) {
      return (Builder) super.setName(name);
    }

    @Override
    public Query.Builder setKey(final String key) {
      return withKey(key);
    }

    @Override
    public Query.Builder setPolicy(final EventListener listener) {
      return withPolicy(listener);
    }

    @Override
    public Query.Builder setName(final String name) {
      return withName(name);
    }
  }
}

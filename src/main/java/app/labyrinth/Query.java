/*
 * Holds one service client's fixed setup, copied from a Builder when the subclass constructs it.
 * Builder subclasses take the endpoint, spec and parser up front, and may change the root URL,
 * service path, application name and listener through chainable setters before the client is
 * built. handle then gives each new request event to that listener.
 */
package app.labyrinth;

import java.io.IOException;

/**
 * A client of one service: the transport, the root URL and service path its requests go to, how
 * their results are parsed, and the listener every request passes through.
 */
public abstract class Query {

  final Endpoint endpoint;
  final String rootUrl;
  final String servicePath;
  final ResultParser resultParser;
  final String applicationName;
  private final QuerySpec spec;
  private final EventListener listener;

  /**
   * The values are copied, so changing the builder afterwards does not affect this client.
   */
  protected Query(Builder builder) {
    endpoint = builder.endpoint;
    rootUrl = builder.rootUrl;
    servicePath = builder.servicePath;
    spec = builder.spec;
    resultParser = builder.resultParser;
    applicationName = builder.applicationName;
    listener = builder.listener;
  }

  public QuerySpec getSpec() {
    return spec;
  }

  /** Hands a new request to the listener, if one is set, before the caller gets it. */
  protected void handle(Event<?> event) throws IOException {
    // With no listener, the event passes untouched; an IOException from the listener reaches the
    // caller.
    if (listener != null) {
      listener.handle(event);
    }
  }

  public abstract static class Builder {

    private final Endpoint endpoint;
    private final QuerySpec spec;
    private final ResultParser resultParser;
    private String rootUrl;
    private String servicePath;
    private String applicationName;
    private EventListener listener;

    /**
     * endpoint, spec and resultParser are fixed here; the rest can still change.
     */
    protected Builder(Endpoint endpoint, String rootUrl, String servicePath, QuerySpec spec,
        ResultParser resultParser) {
      this.endpoint = endpoint;
      this.rootUrl = rootUrl;
      this.servicePath = servicePath;
      this.spec = spec;
      this.resultParser = resultParser;
    }

    /** Sets the root URL. */
    public Builder setName(String rootUrl) {
      this.rootUrl = rootUrl;
      // Setters return Builder rather than the subclass type, so a chain loses subclass methods
      // unless the subclass overrides them.
      return this;
    }

    /** Sets the service path. */
    public Builder setKey(String servicePath) {
      this.servicePath = servicePath;
      return this;
    }

    /**
     * Alias of setKey.
     */
    public Builder setServiceName(String servicePath) {
      return setKey(servicePath);
    }

    /** Sets the name sent as User-Agent. */
    public Builder setApplicationName(String applicationName) {
      this.applicationName = applicationName;
      return this;
    }

    /** Sets the listener every request passes through. */
    public Builder setPolicy(EventListener listener) {
      this.listener = listener;
      return this;
    }

    /**
     * Alias of setPolicy.
     */
    public Builder setGoogleClientRequestInitializer(EventListener listener) {
      return setPolicy(listener);
    }
  }
}

/*
 * A client for a REST service whose root URL and service path are fixed in MessageEndpointBuilder.
 * The builder supplies the endpoint, source and response parser, and buildClient creates the
 * client. newMessageData creates a GET request for the "messagedata" path and passes it to handle.
 * It then returns the request so callers can set a limit or other parameters on it. A static check
 * stops the class from initializing unless the library's major version is 1 and its minor version
 * is at least 15.
 */
package app.labyrinth;

import java.io.IOException;

/**
 * Service definition for MessageEndpoint (v1).
 */
public class MessageEndpoint extends BaseQuery
{

  static {

    // Runs once when the class loads, and a failed check makes class initialization fail. For
    // example, 1.14 and 2.0 fail, while 1.15 and 1.20 pass.
    Preconditions.checkState(
        VersionInfo.majorVersion.intValue() == 1 && VersionInfo.minorVersion.intValue() >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.16.0-rc of the messageEndpoint library.", VersionInfo.version);
  }

  /**
   * @param builder builder
   */
  MessageEndpoint(MessageEndpointBuilder builder) {
    super(builder);
  }

  @Override
  protected void handle(Event<?>  event) throws IOException {
    // Only delegates to the base implementation, and newMessageData passes each new request
    // through it.
    super.handle(event);
  }

  public MessageDataRequest newMessageData() throws IOException {
    MessageDataRequest result = new MessageDataRequest();
    // The request goes through handle before the caller sees it.
    handle(result);
    return result;
  }

  /**
   * Builder for {@link MessageEndpoint}.
   */
  public static final class MessageEndpointBuilder extends Builder {

    public MessageEndpointBuilder(Endpoint endpoint, Source source, ResultParser responseParser) {
      // Every client built from this builder uses this root URL and service path.
      super(endpoint, source, "https://messaging.example/_ah/api/", "messageEndpoint/v1/", responseParser, false);
    }

    /** Builds a new instance of {@link MessageEndpoint}. */
    public MessageEndpoint buildClient() {
      return new MessageEndpoint(this);
    }

    @Override
    public MessageEndpoint.MessageEndpointBuilder setApplicationName(String applicationName) {
      // The cast keeps chained calls typed as MessageEndpointBuilder, so buildClient is still
      // reachable after them.
      return (MessageEndpoint.MessageEndpointBuilder) super.setApplicationName(applicationName);
    }

    @Override
    public MessageEndpoint.MessageEndpointBuilder setServiceName(String serviceName) {
      return (MessageEndpoint.MessageEndpointBuilder) super.setServiceName(serviceName);
    }

    @Override
    public MessageEndpoint.MessageEndpointBuilder setGoogleClientRequestInitializer(
        EventListener uploadPolicy) {
      return (MessageEndpoint.MessageEndpointBuilder) super.setGoogleClientRequestInitializer(uploadPolicy);
    }
  }

  /**
   * Retrieves a collection of messageData.
   */
  public class MessageDataRequest extends ClientRequest<MessageData> {

    private static final String REST_PATH = "messagedata";

    protected MessageDataRequest() {
      // A GET on REST_PATH with no content, whose response is parsed as MessageData.
      super(MessageEndpoint.this, "GET", REST_PATH, null, MessageData.class);
    }

    /**
     * limit and cursor carry FieldKey, so reflection can find them; cursor has no typed setter in
     * this class.
     */
    @FieldKey
    private Integer limit;

    public MessageDataRequest setLimit(Integer limit) {
      // Returns this so that it can be chained with setParameter.
      this.limit = limit;
      return this;
    }

    @FieldKey
    private String cursor;

    @Override
    public MessageDataRequest setParameter(String parameterName, Object value) {
      return (MessageDataRequest) super.setParameter(parameterName, value);
    }
  }
}

/*
 * Runs the messaging client against a local MessagingServer listening on the port its start
 * returns. Before each test the server gets five messages, m0 to m4; the paging test reads them
 * back as ids 1 to 5. The tests page through these with MessageEndpoint and check that an error
 * status becomes an IOException. Endpoint requests are also sent directly to check headers, gzip
 * bodies and a 204 reply. TypedBody's length and charset rules are tested last.
 */
package app.labyrinth;

import static org.junit.Assert.*;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpClientTest {

    private final MessagingServer server = new MessagingServer();
    /**
     * Collects each request handed to the initializer, one for each newMessageData call.
     */
    private final List<Event<?>> seen = new ArrayList<>();
    private String root;

    @Before
    public void start() throws IOException {
        root = "http://127.0.0.1:" + server.start() + "/_ah/api/";
        for (int i = 0; i < 5; i++) server.add("m" + i);
    }

    @After
    public void stop() {
        server.stop();
    }

    private MessageEndpoint client() {
        MessageEndpoint.MessageEndpointBuilder builder = new MessageEndpoint.MessageEndpointBuilder(
                new Endpoint(), new Source(), request -> request.setTimeouts(5000, 5000));
        builder.setName(root);
        return builder.setGoogleClientRequestInitializer(seen::add).buildClient();
    }

    private static List<String> texts(MessageData page) {
        List<String> texts = new ArrayList<>();
        for (ListItem item : page.getItems()) texts.add(item.getId() + ":" + item.getMessage());
        return texts;
    }

    /**
     * Writes the text in the charset taken from the type; passing repeatable as false lets a test
     * see a length of -1.
     */
    private static TypedBody body(String type, String text, boolean repeatable) {
        return new TypedBody(type) {
            public void writeTo(OutputStream out) throws IOException {
                out.write(text.getBytes(getCharset()));
            }

            public boolean isRepeatable() {
                return repeatable;
            }
        };
    }

    @Test
    public void messageEndpointPagesThroughMessageData() throws IOException {
        MessageEndpoint client = client();
        MessageEndpoint.MessageDataRequest first = client.newMessageData().setLimit(2);
        // The initializer sees the request when it is created, before execute.
        assertEquals(Arrays.asList(first), seen);
        MessageData page = first.execute();
        assertEquals(Arrays.asList("1:m0", "2:m1"), texts(page));
        // Each page's token is passed back as cursor: five items in pages of 2 give 2, 2 and 1
        // items, then a null token.
        page = client.newMessageData().setLimit(2).setParameter("cursor", page.getNextPageToken()).execute();
        assertEquals(Arrays.asList("3:m2", "4:m3"), texts(page));
        page = client.newMessageData().setLimit(2).setParameter("cursor", page.getNextPageToken()).execute();
        assertEquals(Arrays.asList("5:m4"), texts(page));
        assertNull(page.getNextPageToken());
        // Three newMessageData calls, three initializer calls.
        assertEquals(3, seen.size());
    }

    @Test
    public void errorStatusBecomesIOException() {
        // A limit of 0 draws a 400, and the status text becomes the exception message.
        IOException e = assertThrows(IOException.class, () -> client().newMessageData().setLimit(0).execute());
        assertEquals("400 Bad Request", e.getMessage());
    }

    @Test
    public void apacheRequestSendsHeadersAndBodyAndResponseReportsThem() throws IOException {
        Endpoint endpoint = new Endpoint();
        String url = root + "messageEndpoint/v1/messagedata";
        DataSource json = body("application/json; charset=UTF-8", "{\"message\":\"h\u00e9\"}", true);
        Request get = endpoint.buildRequest("GET", url);
        get.setContent(json);
        // A GET carrying a body is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, get::execute);

        Request post = endpoint.buildRequest("POST", url);
        post.setContent(json);
        // The POST stores "hé" as item 6; the 204 reply has no body, so its content is null.
        Response posted = post.execute();
        assertEquals(204, posted.getStatusCode());
        assertEquals("No Content", posted.getReasonPhrase());
        assertNull(posted.getContent());

        // cursor=5 skips the five seeded items, so only the posted one comes back.
        Request list = endpoint.buildRequest("GET", url + "?cursor=5");
        list.addHeader("Accept-Encoding", "gzip");
        Response listed = list.execute();
        assertEquals("HTTP/1.1 200 OK", listed.getStatusLineText());
        assertEquals("application/json; charset=UTF-8", listed.getContentType());
        assertEquals("gzip", listed.getContentEncoding());
        Map<String, String> headers = new HashMap<>();
        // Names are lower-cased so the lookup does not depend on the server's casing.
        for (int i = 0; i < listed.getHeaderCount(); i++) {
            headers.put(listed.getHeaderName(i).toLowerCase(), listed.getHeaderValue(i));
        }
        assertEquals("gzip", headers.get("content-encoding"));
        // The body is still compressed, because getContent does not decode gzip.
        String text = new String(new GZIPInputStream(listed.getContent()).readAllBytes(), "UTF-8");
        assertEquals("{\"items\":[{\"id\":6,\"message\":\"h\u00e9\"}]}", text);
    }

    @Test
    public void typedBodyLengthAndCharset() throws IOException {
        // With no charset, é takes 2 UTF-8 bytes, so "hé" is 3 bytes.
        assertEquals(3, body("text/plain", "h\u00e9", true).contentLength());
        // Latin-1 writes é as one byte, so the length is 2.
        TypedBody latin = body("text/plain; charset=ISO-8859-1", "h\u00e9", true);
        assertEquals(Charsets.latin1, latin.getCharset());
        assertEquals(2, latin.contentLength());
        // A null type falls back to UTF-8.
        assertEquals(Charsets.utf8, body(null, "", true).getCharset());
        // A body that is not repeatable reports length -1.
        assertEquals(-1, body("text/plain", "h", false).contentLength());
    }
}

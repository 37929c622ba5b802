package app.labyrinth;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Data source carrying an optional media type. The charset falls back to UTF-8 when the type or
 * its charset is missing.
 */
public abstract class TypedBody implements DataSource {
    private MediaType mediaType;
    /**
     * -1 means not yet computed. A computed -1 is never cached, so computeLength runs again on
     * every call.
     */
    private long cachedLength = -1L;

    /**
     *
     * @param contentType
     *          the content type of the data source.
     */
    protected TypedBody(MediaType contentType){
        this.mediaType = contentType;
    }

    /**
     *
     * @param contentType
     *          the content type of the data source.
     */
    protected TypedBody(String contentType){
        // A null content type gives a null media type, and getContentType then returns null.
        this(contentType == null ? null : new MediaType(contentType));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long contentLength() throws IOException {
        if (cachedLength == -1) {
            cachedLength = computeLength();
        }
        return cachedLength;
    }

    public final MediaType getMediaType(){
        return mediaType;
    }

    protected final Charset getCharset(){
        return (mediaType != null && mediaType.charset() != null)
                ? mediaType.charset()
                : Charsets.utf8;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getContentType() {
        return mediaType == null ? null : mediaType.getValue();
    }

    /**
     * Returns the length of this data source, in bytes. Returns -1 when this body can not determine the length.
     * Default implementation uses {@link #lengthOf}.
     *
     * @return the content length, measured in bytes
     *
     * @throws java.io.IOException If an I/O error occurs during the length computation
     */
    protected long computeLength() throws IOException {
        return lengthOf(this);
    }

    @Override
    public boolean isRepeatable(){
        // Repeatable by default. Subclasses that cannot be re-read must override this, or lengthOf
        // will measure them.
        return true;
    }

    /**
     * Get the body's length in bytes, or -1 when the body is not repeatable.
     *
     * @return the content length, measured in bytes.
     * @throws java.io.IOException If an I/O exception occurs during the length computation.
     */
    public static long lengthOf(DataSource body) throws IOException {
        // Non-repeatable bodies report -1 without being measured.
        if (!body.isRepeatable()) {
            return -1L;
        }
        return BodyUtil.measure(body);
    }


}

package app.labyrinth;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.facebook.AccessTokenSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmallTypesTest {

    @Test
    public void escapeIntoEscapesQuotesBackslashAndControlCharacters() {
        StringBuilder out = new StringBuilder();
        JsonEscapes.escapeInto(out, "a\"b\\c\n\t\u0001\u001f\u00e9\u20ac");
        assertEquals("a\\\"b\\\\c\\n\\t\\u0001\\u001F\u00e9\u20ac", out.toString());
    }

    @Test
    public void tablesHoldTheirDocumentedEntries() {
        assertEquals(-1, JsonEscapes.getEscapeTable()[5]);
        assertEquals(1, JsonEscapes.getEscapeTable()['"']);
        assertEquals(0, JsonEscapes.getEscapeTable()['a']);
        assertEquals(2, JsonEscapes.getUtf8LeadTable()[0xC3]);
        assertEquals(3, JsonEscapes.getUtf8LeadTable()[0xE2]);
        assertEquals(4, JsonEscapes.getUtf8LeadTable()[0xF0]);
        assertEquals(-1, JsonEscapes.getUtf8LeadTable()[0x80]);
        assertEquals(-1, JsonEscapes.getUtf8LeadTable()[0xF8]);
        assertEquals(10, JsonEscapes.hexValue('a'));
        assertEquals(15, JsonEscapes.hexValue('F'));
        assertEquals(-1, JsonEscapes.hexValue('g'));
        assertEquals(-1, JsonEscapes.hexValue(200));
        char[] digits = JsonEscapes.getHexDigits();
        digits[0] = 'x';
        assertEquals('0', JsonEscapes.getHexDigits()[0]);
    }

    @Test
    public void arrayLengthMatcherMatchesExactLengthOnly() {
        ArrayLengthMatcher m = new ArrayLengthMatcher("m", 1, new int[] {1, 2, 3, 4}, 3);
        assertTrue(m.matches(new int[] {1, 2, 3}, 3));
        assertFalse(m.matches(new int[] {1, 2, 4}, 3));
        assertFalse(m.matches(new int[] {1, 2, 3, 4}, 4));
        assertFalse(m.matches(1));
        assertFalse(m.matches(1, 2));
        assertThrows(IllegalArgumentException.class, () -> new ArrayLengthMatcher("m", 1, new int[] {1, 2}, 2));
    }

    @Test
    public void accessTokenRecordSurvivesSerialization() throws Exception {
        AccessTokenRecord record = new AccessTokenRecord("tok", new Date(1000), new Date(500),
                new ArrayList<>(Arrays.asList("email")), AccessTokenSource.WEB_VIEW);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(record);
        }
        AccessTokenRecord back = (AccessTokenRecord) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("tok", back.token);
        assertEquals(new Date(1000), back.expiresAt);
        assertEquals(new Date(500), back.lastRefresh);
        assertEquals(Arrays.asList("email"), back.permissions);
        assertEquals(AccessTokenSource.WEB_VIEW, back.source);
    }

    @TypeMarker
    static class Marked {
        @MemberMarker
        int field;
    }

    @Test
    public void markerAnnotationsAreVisibleAtRunTime() throws Exception {
        assertNotNull(Marked.class.getAnnotation(TypeMarker.class));
        assertNotNull(Marked.class.getDeclaredField("field").getAnnotation(MemberMarker.class));
        assertNotNull(TypeMarker.class.getAnnotation(MarkerAnnotation.class));
        assertNotNull(MemberMarker.class.getAnnotation(MarkerAnnotation.class));
    }

    @Test
    public void metaKeysNormalizeAndTellModifiers() {
        int normalized = MetaKeys.normalizeMetaState(KeyEvent.META_SHIFT_LEFT_ON);
        assertEquals(KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_ON, normalized);
        assertFalse(MetaKeys.hasNoModifiers(normalized));
        assertTrue(MetaKeys.hasNoModifiers(0));
    }
}

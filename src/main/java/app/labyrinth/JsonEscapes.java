/*
 * Builds character-classification and escape tables once at class load and hands them out through
 * static getters. The first static block fills hexDigitBytes from hexDigits. The second fills
 * every int table, several by copying an earlier one and then overriding entries, so the order of
 * its steps matters. escapeInto pairs escapeChars with hexDigits to write a backslash-escaped copy
 * of a string, and hexValue reads hexValues.
 */
package app.labyrinth;

import java.util.Arrays;

public final class JsonEscapes
{
    private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
    private static final byte[] hexDigitBytes = new byte[hexDigits.length];

    static {
        for (int i = 0, len = hexDigitBytes.length; i < len; ++i) {
            hexDigitBytes[i] = (byte)hexDigits[i];
        }
    }

    
    /**
     * Codes 0–31 map to -1 and two further codes to 1; the rest of the 256 entries stay 0.
     */
    static final int[] escapeTable;

    /**
     * Matches escapeTable for 0–127; for 128–255 it gives the sequence length a UTF-8 lead byte
     * announces, e.g. 0xC3 gives 2, 0xE2 gives 3, 0xF0 gives 4, while continuation bytes such as
     * 0x80 give -1.
     */
    static final int[] utf8LeadTable;

    static final int[] identifierTable;

    static final int[] keyTable;

    static final int[] valueTable;

    static final int[] escapeChars;

    static final int[] hexValues;

    /**
     * Returns the shared table itself, not a copy, so callers must not write to it.
     */
    public static int[] getEscapeTable()
    {
        return escapeTable;
    }

    public static int[] getUtf8LeadTable()
    {
        return utf8LeadTable;
    }

    public static int[] getIdentifierTable()
    {
        return identifierTable;
    }

    public static int[] getKeyTable()
    {
        return keyTable;
    }

    public static int[] getValueTable()
    {
        return valueTable;
    }

    public static int[] getEscapeChars()
    {
        return escapeChars;
    }

    /**
     * Codes 48–57 give 0–9, codes 65–70 and 97–102 give 10–15, and all else gives -1; codes above
     * 127 give -1 without indexing the 128-entry table.
     */
    public static int hexValue(final int index)
    {
        if (index > 127) {
            return -1;
        }
        return hexValues[index];
    }

    public static void escapeInto(final StringBuilder output, final String input)
    {
        final int[] escapes = escapeChars;
        final int escapesLen = escapes.length;
        final int inputLen = input.length();
        for (int i = 0; i < inputLen; ++i) {
            final char c = input.charAt(i);
            // Codes from 128 up fall outside the 128-entry table and are copied unchanged, as are
            // codes whose entry is 0.
            if (c >= escapesLen || escapes[c] == 0) {
                output.append(c);
                continue;
            }
            output.append('\\');
            final int escape = escapes[c];
            if (escape < 0) {
                output.append('u');
                output.append('0');
                output.append('0');
                // Negative entries store a code as -(code+1), so code 1 is stored as -2, comes
                // back here as 1, and is written as 00 followed by hex digits 0 and 1.
                final int index = -(escape + 1);
                output.append(hexDigits[index >> 4]);
                output.append(hexDigits[index & 0xF]);
            }
            else {
                output.append((char)escape);
            }
        }
    }
    
    public static char[] getHexDigits() {
        return hexDigits.clone();
    }
    
    public static byte[] getHexDigitBytes() {
        return hexDigitBytes.clone();
    }

    static {
        escapeTable = new int[256];
        for (int i = 0; i < 32; ++i) {
            JsonEscapes.escapeTable[i] = -1;
        }
        JsonEscapes.escapeTable[34] = 1;
        JsonEscapes.escapeTable[92] = 1;
        utf8LeadTable = new int[JsonEscapes.escapeTable.length];
        System.arraycopy(escapeTable, 0, utf8LeadTable, 0, escapeTable.length);
        for (int i = 128; i < 256; ++i) {
            JsonEscapes.utf8LeadTable[i] = (((i & 0xE0) == 0xC0) ? 2 : (((i & 0xF0) == 0xE0) ? 3 : (((i & 0xF8) == 0xF0) ? 4 : -1)));
        }
        // Starts every code at -1 and clears it to 0 only for codes from 33 up that Java accepts
        // in identifiers, plus the five extra codes set below.
        Arrays.fill(identifierTable = new int[256], -1);
        for (int i = 33; i < 256; ++i) {
            if (Character.isJavaIdentifierPart((char)i)) {
                JsonEscapes.identifierTable[i] = 0;
            }
        }
        identifierTable[64] = 0;
        identifierTable[35] = 0;
        identifierTable[42] = 0;
        identifierTable[45] = 0;
        identifierTable[43] = 0;
        System.arraycopy(identifierTable, 0, keyTable = new int[256], 0, identifierTable.length);
        Arrays.fill(keyTable, 128, 128, 0);
        System.arraycopy(utf8LeadTable, 128, valueTable = new int[256], 128, 128);
        // Control codes 0–31 become -1, then 9 is cleared back to 0 while 10, 13 and 42 map to
        // their own codes; the upper half was copied from utf8LeadTable.
        Arrays.fill(valueTable, 0, 32, -1);
        JsonEscapes.valueTable[9] = 0;
        JsonEscapes.valueTable[10] = 10;
        JsonEscapes.valueTable[13] = 13;
        JsonEscapes.valueTable[42] = 42;
        escapeChars = new int[128];
        for (int i = 0; i < 32; ++i) {
            JsonEscapes.escapeChars[i] = -(i + 1);
        }
        JsonEscapes.escapeChars[34] = 34;
        JsonEscapes.escapeChars[92] = 92;
        JsonEscapes.escapeChars[8] = 98;
        JsonEscapes.escapeChars[9] = 116;
        JsonEscapes.escapeChars[12] = 102;
        JsonEscapes.escapeChars[10] = 110;
        JsonEscapes.escapeChars[13] = 114;
        Arrays.fill(hexValues = new int[128], -1);
        for (int i = 0; i < 10; ++i) {
            JsonEscapes.hexValues[i + 48] = i;
        }
        for (int i = 0; i < 6; ++i) {
            JsonEscapes.hexValues[i + 97] = i + 10;
            JsonEscapes.hexValues[i + 65] = i + 10;
        }
    }
}

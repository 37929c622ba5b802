/*
 * A Matcher that accepts only an int array query of exactly the configured length whose elements
 * equal the stored values position by position. The single-int forms never match, and a length
 * below 3 is rejected at construction.
 */
package app.labyrinth;

public final class ArrayLengthMatcher extends Matcher
{
    final int[] values;
    final int requiredLength; // must be >= 3

    ArrayLengthMatcher(String name, int id, int[] values, int length)
    {
        super(name, id);
        if(length < 3) throw new IllegalArgumentException("Qlen must >= 3");
        this.values = values;
        this.requiredLength = length;
    }

    @Override
    public boolean matches(int cmd)
    {
        return false;
    }

    @Override
    public boolean matches(int query, int value)
    {
        return false;
    }

    @Override
    public boolean matches(int[] query, int len)
    {
        // The length check comes first, so the loop reads indices below requiredLength only, and
        // both query and values must hold at least that many elements.
        if(len != requiredLength) return false;
        for(int i = 0; i < len; i++)
        {
            if(query[i] != values[i]) return false;
        }
        return true;
    }
}

/*
 * Abstract base for named matchers that carry an id; subclasses decide how a single command, a
 * query with a value, or an int array with a length matches.
 */
package app.labyrinth;

/**
 * A named matcher over command codes; subclasses decide which forms can match.
 */
public abstract class Matcher
{
    final String name;
    final int id;

    Matcher(String name, int id)
    {
        this.name = name;
        this.id = id;
    }

    public abstract boolean matches(int cmd);

    public abstract boolean matches(int query, int value);

    public abstract boolean matches(int[] query, int len);
}

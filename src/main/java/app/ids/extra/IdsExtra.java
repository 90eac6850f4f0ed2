/*
 * Holds four fixed int constants, named first through fourth, for use elsewhere in the program.
 */
package app.ids.extra;

public final class IdsExtra {
    public static final int first = 2131296685;
    public static final int second = 2131296686;
    public static final int third = 2131296803;
    public static final int fourth = 2131296804;
}

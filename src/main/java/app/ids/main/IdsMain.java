/*
 * Holds three fixed int constants, named first through third, for other code to reference.
 */
package app.ids.main;

public final class IdsMain {
    public static final int first = 2131296508;
    public static final int second = 2131296721;
    public static final int third = 2131296836;
}

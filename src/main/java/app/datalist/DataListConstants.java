package app.datalist;

/**
 * Keys and values the list screens pass each other in their extras.
 */
public class DataListConstants {

    /** How a list screen lets the user pick items (int extra). */
    public static final String KEY_SELECT_MODE = "selectMode";

    /** Picking notes to attach to a group topic. */
    public static final int SELECT_MODE_GROUP_NOTE = 1;
}

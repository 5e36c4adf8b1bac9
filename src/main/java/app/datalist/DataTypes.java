/*
 * Holds the constant for topic data, which screens compare with their from argument.
 */
package app.datalist;

/**
 * Kinds of data a detail screen shows, as passed in its "from" argument.
 */
public class DataTypes {
    public static final int TYPE_TOPIC = 1;
}

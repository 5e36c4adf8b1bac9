/*
 * Mutable holder for two ints, set by the constructor and readable through its public fields or
 * its getters.
 */
package app.model.holder;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int x, int y) {
        first = x;
        second = y;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}

/*
 * Holds one int index that callers can read and replace, letting several parts share a mutable
 * position.
 */
package app.notice.model;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

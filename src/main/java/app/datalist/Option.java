/*
 * A bean pairing an integer index with a display label. The no-argument constructor leaves index
 * at 0 and label null.
 */
package app.datalist;

public class Option {

    public int index;
    public String label;

    public Option() {
    }

    public Option(int index, String label) {
        this.index = index;
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

/*
 * Mutable holder pairing a value with an integer index and a text label; the fields are public, so
 * the setters and direct writes are interchangeable.
 */
package app.cookie.web;

public class TaggedValue<T> {

    public int index;

    public T value;

    public String label;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

/*
 * Plain holder pairing a label name with a count; the fields are public and can be written
 * directly.
 */
package app.group.reply;

public class LabelCount {
    public String name;
    public int count;

    public LabelCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}

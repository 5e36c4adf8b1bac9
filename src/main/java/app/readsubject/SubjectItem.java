/*
 * A node in a two-level filter tree.
 */
package app.readsubject;

import java.util.ArrayList;
import java.util.List;

/**
 * One choice of a filter: its title, the value handed on when it is chosen, and the choices of its
 * second level (empty when it has none).
 */
public class SubjectItem {
    public String title;
    public String value;
    /**
     * Never null when it starts out, so callers can iterate it without a check. The list is public
     * and mutable, and getSubItems returns this same list.
     */
    public List<SubjectItem> subItems = new ArrayList<>();

    public SubjectItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public List<SubjectItem> getSubItems() {
        return subItems;
    }

    @Override
    public String toString() {
        // Returns the title, so a widget that shows items through toString, such as ArrayAdapter,
        // displays the title.
        return title;
    }
}

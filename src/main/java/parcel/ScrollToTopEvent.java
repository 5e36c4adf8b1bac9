/*
 * Immutable event naming the tab, list type and source of a scroll-to-top request; all three
 * fields are final and set once in the constructor.
 */
package parcel;

/**
 * Event asking a list page to scroll back to its top (the tab's title was tapped again): which
 * tab, which kind of list, and where the request came from.
 */
public class ScrollToTopEvent {

    public final int tab;
    public final int type;
    public final int source;

    public ScrollToTopEvent(int tab) {
        // The one-argument form fills in type 0 and source 1.
        this(tab, 0, 1);
    }

    public ScrollToTopEvent(int tab, int type, int source) {
        this.tab = tab;
        this.type = type;
        this.source = source;
    }

    public int getTab() {
        return tab;
    }

    public int getType() {
        return type;
    }

    public int getSource() {
        return source;
    }
}

/*
 * Immutable event for one page of praising users, with the id of the praised item, its type and
 * the page index.
 */
package app.note.event;

import com.elnoren.mobile.group.PraiseUser;

import java.util.List;

/**
 * Posted (sticky) on the EventBus with a loaded page of the users who praised a note (type 2) or
 * topic.
 */
public class PraiseListEvent {
    private final List<PraiseUser> praises;
    private final String id;
    /**
     * 2 marks a note; any other value a topic.
     */
    private final int type;
    /**
     * Index of the page that these users fill.
     */
    private final int pageIndex;

    public PraiseListEvent(List<PraiseUser> praises, String id, int type, int pageIndex) {
        this.praises = praises;
        this.id = id;
        this.type = type;
        this.pageIndex = pageIndex;
    }

    public List<PraiseUser> getPraises() {
        return praises;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}

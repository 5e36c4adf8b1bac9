/*
 * An immutable carrier of four values fixed at construction, which subscribers read through the
 * getters.
 */
package app.main.module.note.event;

import com.elnoren.mobile.group.PraiseUser;
import java.util.List;

/**
 * Posted on the EventBus by the praise page: the note's praising users and count after an operation (2 changes the list).
 */
public class NotePraisePageEvent {
    private final String cid;
    /**
     * The operation is kept as given, and no value is checked here.
     */
    private final int operation;
    private final int praiseCount;
    /**
     * The list is stored as passed, so the poster and every subscriber share the same list object.
     */
    private final List<PraiseUser> praiseUsers;

    public NotePraisePageEvent(String cid, int operation, int praiseCount, List<PraiseUser> praiseUsers) {
        this.cid = cid;
        this.operation = operation;
        this.praiseCount = praiseCount;
        this.praiseUsers = praiseUsers;
    }

    public String getCid() {
        return cid;
    }

    public int getOperation() {
        return operation;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public List<PraiseUser> getPraiseUsers() {
        return praiseUsers;
    }
}

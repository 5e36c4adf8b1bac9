/*
 * Carries a change to a notice, with optional folder, position, source type and flag, plus a type
 * code that says what happened. MoveFolderTask builds one through the short constructor and posts
 * it on the default EventBus, where subscribers read it through the getters.
 */
package app.notice.model;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;

public class NoticeEvent {
    public Folders folder;
    public NoticeInfo notice;
    public int position;
    public int sourceType;
    public int flag;
    public int type;

    /**
     * Type codes for the type field; MoveFolderTask sends TYPE_MOVE after a successful move.
     */
    public static final int TYPE_CREATE = 1;
    public static final int TYPE_UPDATE = 2;
    public static final int TYPE_DELETE = 3;
    public static final int TYPE_MOVE = 4;

    public NoticeEvent(NoticeInfo notice, Folders folder, int position, int sourceType, int flag, int type) {
        this.folder = folder;
        this.notice = notice;
        this.position = position;
        this.sourceType = sourceType;
        this.flag = flag;
        this.type = type;
    }

    /**
     * Leaves folder null and position, sourceType and flag at 0, so receivers of a short event
     * must not rely on them.
     */
    public NoticeEvent(NoticeInfo notice, int type) {
        this.notice = notice;
        this.type = type;
    }

    public int getSourceType() {
        return sourceType;
    }

    public Folders getFolder() {
        return folder;
    }

    public int getPosition() {
        return position;
    }

    public NoticeInfo getNotice() {
        return notice;
    }

    public int getFlag() {
        return flag;
    }

    public int getType() {
        return type;
    }
}

/*
 * Pairs an integer id with a note group; neither is changed after construction and both are read
 * through getters.
 */
package app.chat.attach;

import com.elnoren.mobile.note.NoteGroup;

public class NoteGroupItem {
    private NoteGroup group;
    private int id;

    public NoteGroupItem(int id, NoteGroup group) {
        this.id = id;
        this.group = group;
    }

    public NoteGroup getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }
}

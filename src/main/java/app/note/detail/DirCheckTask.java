package app.note.detail;

public class DirCheckTask implements Runnable {

    public final PollTimerTask owner;

    public DirCheckTask(PollTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The editor view can be missing, so state 2 is set only once it exists.
        if (NoteEditorFragment.getEditorView(owner.owner) != null) {
            NoteEditorFragment.getEditorView(owner.owner).updateState(2);
        }
    }
}

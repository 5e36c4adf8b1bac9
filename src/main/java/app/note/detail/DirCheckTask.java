package app.note.detail;

public class DirCheckTask implements Runnable {

    public final PollTimerTask owner;

    public DirCheckTask(PollTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The editor view can be missing, so the auto save (action 2) runs only once it exists.
        if (NoteEditorFragment.getEditorView(owner.owner) != null) {
            NoteEditorFragment.getEditorView(owner.owner).handleToolbarActionCheck(2);
        }
    }
}

/*
 * Runnable posted by ChatManager that passes the new name and the attachment's cid to the editor
 * presenter's evaluateFormatted, then schedules a status refresh.
 */
package app.editor2;

public class CidSaveTask implements Runnable {
    public final ChatManager owner;
    public final String newName;

    public CidSaveTask(ChatManager chatManager, String newName) {
        this.owner = chatManager;
        this.newName = newName;
    }

    @Override
    public void run() {
        EditorFragment.getEditorPresenter(this.owner.editor).evaluateFormatted(this.newName, this.owner.attachment.getCid());
        this.owner.editor.scheduleStatusRefresh();
    }
}

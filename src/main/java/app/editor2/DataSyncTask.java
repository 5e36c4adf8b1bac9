/*
 * When run, builds an attachment from the shared voice recorder and hands it to the owner
 * fragment's listener; if no listener is set, nothing is built.
 */
package app.editor2;

import app.voice.VoiceRecorder2;

public class DataSyncTask implements Runnable {

    private final OperationFragment owner;

    public DataSyncTask(OperationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (OperationFragment.getListener(owner) != null) {
            OperationFragment.getListener(owner).onAttachmentPicked(VoiceRecorder2.getInstance().buildAttachment());
        }
    }

}

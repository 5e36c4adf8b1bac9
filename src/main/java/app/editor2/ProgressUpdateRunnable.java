/*
 * Posted task that pushes a progress value to the record bar, truncating the double to an int
 * (42.9 becomes 42), and sets the recognizer's state to 2 while the host is recording.
 */
package app.editor2;

public class ProgressUpdateRunnable implements Runnable {
    public final double progress;
    public final EditorFragment host;

    public ProgressUpdateRunnable(EditorFragment argHost, double argProgress) {
        this.host = argHost;
        this.progress = argProgress;
    }

    @Override
    public void run() {
        EditorFragment.getRecordBar(this.host).progressView.setProgress((int) this.progress);
        if (EditorFragment.isRecording(this.host)) {
            EditorFragment.getRecordRecognizer(this.host).setState(2);
        }
    }
}

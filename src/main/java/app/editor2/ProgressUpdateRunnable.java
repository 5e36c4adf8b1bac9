package app.editor2;

/**
 * Pushes the record progress to the record bar's progress view on the main thread.
 */
public class ProgressUpdateRunnable implements Runnable {
    public final double progress;
    public final HtmlEditorFragment host;

    public ProgressUpdateRunnable(HtmlEditorFragment argHost, double argProgress) {
        this.host = argHost;
        this.progress = argProgress;
    }

    @Override
    public void run() {
        // The cast truncates the fraction, so 42.9 shows as 42.
        HtmlEditorFragment.getRecordBar(this.host).progressView.setProgress((int) this.progress);
        if (HtmlEditorFragment.isRecording(this.host)) {
            // While recording, puts the recognizer into state 2 on every progress tick.
            HtmlEditorFragment.getRecordRecognizer(this.host).setState(2);
        }
    }
}

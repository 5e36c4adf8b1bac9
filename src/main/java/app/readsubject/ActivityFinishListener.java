package app.readsubject;

/**
 * Told when the screen it was added to finishes.
 */
public interface ActivityFinishListener {
    void onFinish();
}

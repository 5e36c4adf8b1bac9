/*
 * Base type for transfer jobs started with an id, a progress value and a callback.
 */
package app.audio.player;

public abstract class TransferTask {

    public void execute(long taskId, int progress, TransferCallback callback) {}
}

/*
 * Thread that calls retryLoad for the activity and url of the NetworkErrorTask behind its dialog
 * listener.
 */
package app.video.listener2;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

/**
 *  重新尝试
 */
public class RetryThread extends Thread {

    public final RetryDialogListener owner;

    public RetryThread(RetryDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VideoPlayerActicity.retryLoad(owner.owner.activity, owner.owner.url);
    }
}

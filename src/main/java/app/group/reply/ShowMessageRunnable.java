/*
 * Runnable that shows ScoreDialog's score input as a message in the given context through
 * ImageLoader.showMessage.
 */
package app.group.reply;

import android.content.Context;

import app.common.util.ImageLoader;

public class ShowMessageRunnable implements Runnable {

    public final ScoreDialog owner;
    public final Context context;

    public ShowMessageRunnable(ScoreDialog owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        // The input is read when run executes, not when the runnable is created.
        ImageLoader.showMessage(context, ScoreDialog.getScoreInput(owner));
    }

}

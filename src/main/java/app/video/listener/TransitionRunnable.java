/*
 * Switches the player to the full-window target inside an animated layout transition of the given
 * container.
 */
package app.video.listener;

import android.content.Context;
import android.transition.TransitionManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elnoren.videoplayer.base.ABSBaseVideoPlayer;

public class TransitionRunnable implements Runnable {
    public final ABSBaseVideoPlayer player;
    public final ViewGroup container;
    public final Context context;
    public final ABSBaseVideoPlayer targetPlayer;
    public final FrameLayout layout;

    public TransitionRunnable(ABSBaseVideoPlayer player, ViewGroup container, Context context, ABSBaseVideoPlayer targetPlayer, FrameLayout layout) {
        this.player = player;
        this.container = container;
        this.context = context;
        this.targetPlayer = targetPlayer;
        this.layout = layout;
    }

    @Override
    public void run() {
        // beginDelayedTransition must come first: it records the container's current layout and
        // animates the changes made after it in the same frame.
        TransitionManager.beginDelayedTransition(container);
        player.applyFullWindow(context, targetPlayer, layout);
    }
}

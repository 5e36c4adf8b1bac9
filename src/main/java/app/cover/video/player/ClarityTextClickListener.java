/*
 * Toggles the owner's clarity panel when the clarity text is tapped.
 */
package app.cover.video.player;

import android.view.View;

import com.elnoren.videoplayer.player.ExtendVideoPlayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击清晰度文字：显示或隐藏清晰度列表
 */
@NBSInstrumented
public class ClarityTextClickListener implements View.OnClickListener {
    public final ExtendVideoPlayer owner;

    public ClarityTextClickListener(ExtendVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the click for the instrumentation library, and the
        // toggle runs between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        owner.toggleClarityPanel();
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Click handler for the floating player window's buttons. Fast repeated clicks are dropped.
 * Otherwise the clicked id picks the action: previous, play and next go to the play callbacks,
 * while close, zoom and playlist need operation callbacks to be set. The timer button runs without
 * any callback check. Zoom swaps the full window for the switch, and playlist and timer collapse
 * the window before opening theirs.
 */
package app.audio.player;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.audioplayer.AudioPlayerFloatWindow;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WindowClickListener implements View.OnClickListener {
    public final AudioPlayerFloatWindow floatWindow;

    public WindowClickListener(AudioPlayerFloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Prevent duplication clicks
        if (CommonUtils.isFastClick()) {
            // The exit call is repeated on this early return so that every enter call is matched.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        int id = v.getId();
        if (id == R.id.ib_previous) {//上一曲
            if (AudioPlayerFloatWindow.getPlayCallbacks(floatWindow) != null) {
                AudioPlayerFloatWindow.getPlayCallbacks(floatWindow).previous();
            }
        } else if (id == R.id.ib_play) {//播放暂停
            if (AudioPlayerFloatWindow.getPlayCallbacks(floatWindow) != null) {
                AudioPlayerFloatWindow.getPlayCallbacks(floatWindow).onPlay();
            }
        } else if (id == R.id.ib_next) {//下一曲
            if (AudioPlayerFloatWindow.getPlayCallbacks(floatWindow) != null) {
                AudioPlayerFloatWindow.getPlayCallbacks(floatWindow).next();
            }
        } else if (id == R.id.ib_close) {//关闭
            if (AudioPlayerFloatWindow.getOperationCallbacks(floatWindow) != null) {
                // Closing only reports onPlayingChanged(true); nothing is hidden here.
                AudioPlayerFloatWindow.getOperationCallbacks(floatWindow).onPlayingChanged(true);
            }
        } else if (id == R.id.ib_zoom) {//放大缩小
            if (AudioPlayerFloatWindow.getOperationCallbacks(floatWindow) != null) {
                floatWindow.hide();
                // hide comes first because toggleFloatUi does nothing while the float window
                // reports that it is showing.
                AudioPlayerFloatWindow.getManager(floatWindow).toggleFloatUi(1);
            }
        } else if (id == R.id.ib_playlist) {//列表
            if (AudioPlayerFloatWindow.getOperationCallbacks(floatWindow) != null) {
                floatWindow.collapse();
                AudioPlayerFloatWindow.getManager(floatWindow).showPlaylist();
            }
        } else if (id == R.id.ib_timer) {//计时
            // Unlike the other window actions, this branch checks for no callbacks before
            // collapsing and showing the timer.
            floatWindow.collapse();
            AudioPlayerFloatWindow.getManager(floatWindow).showTimer();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

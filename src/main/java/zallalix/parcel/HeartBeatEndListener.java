/*
 * Completion callback for the heartbeat animation that does nothing, so the animation ends with no
 * action taken on the RecorderActivity.
 */
package zallalix.parcel;

import com.elnoren.mobile.zallalix.HeartBeatShapeView1;
import com.elnoren.mobile.zallalix.RecorderActivity;

/**
 * 心跳动画结束时不做处理的回调。
 */
public class HeartBeatEndListener implements HeartBeatShapeView1.Callback2 {

    public final RecorderActivity activity;

    public HeartBeatEndListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }
}

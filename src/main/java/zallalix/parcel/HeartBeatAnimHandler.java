/*
 * Applies one animation step for each message to a HeartBeatShapeView1 and redraws it. A message
 * with what 0 moves the level one unit toward the amplitude. A message with what 1 grows the ring
 * by one unit and fades it. A message with what 2 shrinks both the ring and the level; once both
 * are below the pulse base, it fires the view's callback and sets amplitude and level to zero. The
 * stepping threads send these messages every few milliseconds, so each step changes values by one
 * unit.
 */
package zallalix.parcel;

import android.os.Handler;
import android.os.Message;

import com.elnoren.mobile.zallalix.HeartBeatShapeView1;

/**
 * 心跳动画各帧的消息处理。
 */
public class HeartBeatAnimHandler extends Handler {

    public final HeartBeatShapeView1 view;

    public HeartBeatAnimHandler(HeartBeatShapeView1 view) {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // A band of 3 on either side of the amplitude is left alone. With amplitude 20,
                // level 16 rises to 17, level 24 falls to 23, and any level from 17 to 23 stays
                // put.
                if (HeartBeatShapeView1.getLevel(view) < HeartBeatShapeView1.getAmplitude(view) - 3) {
                    int level = HeartBeatShapeView1.getLevel(view) + 1;
                    HeartBeatShapeView1.setLevel(view, level);
                } else if (HeartBeatShapeView1.getLevel(view) > HeartBeatShapeView1.getAmplitude(view) + 3) {
                    int level = HeartBeatShapeView1.getLevel(view) - 1;
                    HeartBeatShapeView1.setLevel(view, level);
                }
                view.invalidate();
                break;
            case 1:
                HeartBeatShapeView1.computeLayout(view);
                // Beyond 300, the ring starts again from the pulse base and is hidden, before this
                // step adds its one unit.
                if (HeartBeatShapeView1.getRingRadius(view) > 300) {
                    HeartBeatShapeView1.setRingRadius(view, HeartBeatShapeView1.getPulseBase(view));
                    HeartBeatShapeView1.setShowRing(view, false);
                }
                float ringRadius = HeartBeatShapeView1.getRingRadius(view) + 1;
                HeartBeatShapeView1.setRingRadius(view, ringRadius);
                // Alpha falls in a straight line from 255 at radius 0 to 0 at radius 300. For
                // example, radius 150 gives 255 * 150 / 300 = 127.5, which is truncated to 127.
                HeartBeatShapeView1.setRingAlpha(view, (int) (255 * (300 - HeartBeatShapeView1.getRingRadius(view)) / 300));
                view.invalidate();
                break;
            case 2:
                ringRadius = HeartBeatShapeView1.getRingRadius(view) - 1;
                HeartBeatShapeView1.setRingRadius(view, ringRadius);
                int level = HeartBeatShapeView1.getLevel(view) - 1;
                HeartBeatShapeView1.setLevel(view, level);
                HeartBeatShapeView1.setRingAlpha(view, (int) (255 * (300 - HeartBeatShapeView1.getRingRadius(view)) / 300));
                // Both values must be below the pulse base. The callback runs before amplitude and
                // level are set to zero.
                if (HeartBeatShapeView1.getRingRadius(view) < HeartBeatShapeView1.getPulseBase(view) &&
                        HeartBeatShapeView1.getLevel(view) < HeartBeatShapeView1.getPulseBase(view)) {
                    HeartBeatShapeView1.getCallback(view).onComplete();
                    HeartBeatShapeView1.setAmplitude(view, 0);
                    HeartBeatShapeView1.setLevel(view, 0);
                }
                view.invalidate();
                break;
        }
    }
}

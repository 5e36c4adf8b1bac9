package app.live.ui;

import android.graphics.Color;
import android.view.View;

import com.elnoren.mobile.chat.util.SmileUtils;

import app.common.util.DisplayUtils;

import f.a.a.b.c.a_2;

import java.util.HashMap;
import java.util.Random;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuController {

    public DanmakuView danmakuView;
    public DanmakuContext danmakuContext;
    public a_2 parser;

    public static final String[] COLORS = {
            "#E93B01", "#FF8B00", "#FFD200",
            "#A1DC37", "#2EDAF6", "#EF69C7",
            "#9B7BF2", "#2FCD8B", "#9ADF66"
    };
    public final Random random;

    public static synchronized DanmakuController create(DanmakuView danmakuView) {
        return new DanmakuController(danmakuView);
    }

    public DanmakuController(DanmakuView danmakuView) {
        random = new Random();
        parser = new DanmakuEmptyParser(this);
        this.danmakuContext = DanmakuContext.a();
        this.danmakuView = danmakuView;
    }

    public static void seekTo(DanmakuController controller, long time) {
        controller.startOrSeek(time);
    }

    public void start(int duration) {
        startWith(duration, parser);
    }

    public void startWith(int duration, a_2 dataSink) {
        startAt(duration, -1, dataSink);
    }

    /**
     * @param startAt 开始位置
     */
    public void startAt(int duration, long startAt, a_2 dataSink) {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>(1);
        // The map key 1 carries the caller's duration value as the limit for that key.
        maxLinesPair.put(1, duration);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>(2);
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        danmakuContext.a(2, new float[]{3.0F})
                .d(false)
                .c(1.5f)
                .a(new f.a.a.b.b.a.k_2(), null)
                .b(maxLinesPair)
                .a(overlappingEnablePair)
                .a(40);
        // With no view, the context is still configured but nothing is started.
        if (danmakuView != null) {
            danmakuView.setCallback(new DanmakuCallbackImpl(this, startAt));
            // A null data source falls back to the empty parser built in the constructor.
            if (dataSink != null) {
                danmakuView.a(dataSink, danmakuContext);
            } else {
                danmakuView.a(parser, danmakuContext);
            }
            danmakuView.c(true);
        }
    }

    /**
     * Zero means start from the beginning; any other value is a seek position.
     */
    private void startOrSeek(long l) {
        if (l == 0) {
            danmakuView.start();
        } else {
            danmakuView.a(l);
        }
    }

    public void pause() {
        if (danmakuView != null && danmakuView.f()) {
            danmakuView.pause();
        }
    }

    public void resume() {
        // Resume needs both view checks to pass, while pause needs only the first.
        if (danmakuView != null && danmakuView.f() && danmakuView.a()) {
            danmakuView.resume();
        }
    }

    public void release() {
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }

    public void show() {
        if (danmakuView != null) {
            danmakuView.show();
            danmakuView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (danmakuView != null) {
            danmakuView.hide();
            danmakuView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return danmakuView != null && danmakuView.isShown();
    }

    public f.a.a.b.b.d_2 createDanmaku(CharSequence text) {
        return createDanmakuAt(text, -1);
    }

    public f.a.a.b.b.d_2 createDanmakuAt(CharSequence text, long time) {
        // The factory can return null, in which case no danmaku is built.
        f.a.a.b.b.d_2 danmaku = danmakuContext.A.a(1, danmakuContext);
        if (danmaku == null) {
            return null;
        }
        danmaku.T = danmakuContext.y;
        // This line reads the view before the null check below, so a released controller throws
        // here.
        danmaku.n = SmileUtils.getSmiledText(danmakuView.getContext(), text);
        danmaku.y = 5;
        danmaku.z = 1;
        danmaku.K = true;
        // A negative time places the item 200 ms after the view's current time.
        if (time < 0) {
            if (danmakuView != null) {
                danmaku.c(danmakuView.getCurrentTime() + 200);
            }
        } else {
            danmaku.c(time);
        }
        danmaku.w = DisplayUtils.toPx(danmakuView.getContext(), 16.0F);
        // The random index covers all nine entries of COLORS, so this bound must follow the array
        // length.
        danmaku.r = Color.parseColor(COLORS[random.nextInt(9)]);
        danmaku.u = 0;
        return danmaku;
    }

    public void addDanmaku(f.a.a.b.b.d_2 danmaku) {
        if (danmaku == null) {
            return;
        }
        if (danmakuView != null) {
            danmakuView.a(danmaku);
        }
    }

    public void seekWith(long startTime) {
        if (danmakuView != null) {
            danmakuView.b(startTime);
        }
    }

    /**
     * Throws after release, since release nulls the view.
     */
    public long getCurrentTime() {
        return danmakuView.getCurrentTime();
    }

    public void setClickListener(f.a.a.a.y.a_2 danmakuListener) {
        if (danmakuView != null) {
            danmakuView.setOnDanmakuClickListener(danmakuListener);
        }
    }
}

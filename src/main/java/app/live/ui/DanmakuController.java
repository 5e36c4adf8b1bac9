/*
 * Wraps a DanmakuFlameMaster DanmakuView: it configures the DanmakuContext, prepares the view with
 * a parser, and builds live, randomly colored text danmaku to add while the view plays. startAt
 * installs a DanmakuCallbackImpl, so playback only begins after the view reports prepared and the
 * callback reaches startOrSeek through the static seekTo. release drops the view, after which the
 * methods that check for a view do nothing.
 */
package app.live.ui;

import android.graphics.Color;
import android.view.View;

import com.elnoren.mobile.chat.util.SmileUtils;

import app.common.util.DisplayUtils;

import java.util.HashMap;
import java.util.Random;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuController {

    public DanmakuView danmakuView;
    public DanmakuContext danmakuContext;
    public BaseDanmakuParser parser;

    /**
     * createDanmakuAt picks an index with random.nextInt(9), so this array must keep exactly nine
     * entries.
     */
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
        // Default parser, used by start and whenever startAt gets a null sink.
        parser = new DanmakuEmptyParser(this);
        this.danmakuContext = DanmakuContext.create();
        this.danmakuView = danmakuView;
    }

    /**
     * Static entry used by DanmakuCallbackImpl to reach the private startOrSeek once the view is
     * prepared.
     */
    public static void seekTo(DanmakuController controller, long time) {
        controller.startOrSeek(time);
    }

    public void start(int duration) {
        startWith(duration, parser);
    }

    public void startWith(int duration, BaseDanmakuParser dataSink) {
        startAt(duration, -1, dataSink);
    }

    /**
     * @param startAt 开始位置
     */
    public void startAt(int duration, long startAt, BaseDanmakuParser dataSink) {
        // The duration argument becomes the maximum line count for danmaku type 1, and the map
        // passed to preventOverlapping holds true for types 1 and 5.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>(1);
        maxLinesPair.put(1, duration);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>(2);
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        danmakuContext.setDanmakuStyle(2, new float[]{3.0F})
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.5f)
                .setCacheStuffer(new SpannedCacheStuffer(), null)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(40);
        if (danmakuView != null) {
            // The callback carries startAt, so starting or seeking waits until prepare completes;
            // without a view nothing is configured on it and no callback is set.
            danmakuView.setCallback(new DanmakuCallbackImpl(this, startAt));
            if (dataSink != null) {
                danmakuView.prepare(dataSink, danmakuContext);
            } else {
                danmakuView.prepare(parser, danmakuContext);
            }
            danmakuView.enableDanmakuDrawingCache(true);
        }
    }

    private void startOrSeek(long position) {
        // Only an exact 0 calls start(); any other value, including the -1 from start and
        // startWith, calls start(position). There is no null check, so the view must not have been
        // released when the prepared callback fires.
        if (position == 0) {
            danmakuView.start();
        } else {
            danmakuView.start(position);
        }
    }

    public void pause() {
        // Calls made before prepare finishes are ignored; resume also requires the view to be
        // paused.
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    public void resume() {
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    public void release() {
        if (danmakuView != null) {
            danmakuView.release();
            // Clearing the field turns later calls to the guarded methods into no-ops.
            danmakuView = null;
        }
    }

    public void show() {
        if (danmakuView != null) {
            danmakuView.show();
            // Both the danmaku layer and the view's visibility change; hide uses GONE, so the view
            // takes no layout space.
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

    public BaseDanmaku createDanmaku(CharSequence text) {
        return createDanmakuAt(text, -1);
    }

    public BaseDanmaku createDanmakuAt(CharSequence text, long time) {
        // Type 1 is requested from the context's factory; a null result from it also makes this
        // method return null.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1, danmakuContext);
        if (danmaku == null || danmakuView == null) {
            return null;
        }
        danmaku.flags = danmakuContext.mGlobalFlagValues;
        // A released controller has no view, so no danmaku is built for it.
        danmaku.text = SmileUtils.getSmiledText(danmakuView.getContext(), text);
        danmaku.padding = 5;
        danmaku.priority = 1;
        danmaku.isLive = true;
        // A negative time schedules the danmaku 200 ms after the view's current time, so 5000
        // becomes 5200; any other value is used as given.
        if (time < 0) {
            if (danmakuView != null) {
                danmaku.setTime(danmakuView.getCurrentTime() + 200);
            }
        } else {
            danmaku.setTime(time);
        }
        // 16 is converted to pixels through DisplayUtils using the view's context.
        danmaku.textSize = DisplayUtils.toPx(danmakuView.getContext(), 16.0F);
        // nextInt(9) yields 0 to 8, each a valid index into COLORS.
        danmaku.textColor = Color.parseColor(COLORS[random.nextInt(9)]);
        danmaku.textShadowColor = 0;
        return danmaku;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        // A null result from createDanmakuAt is dropped here, so it can be passed straight in.
        if (danmaku == null) {
            return;
        }
        if (danmakuView != null) {
            danmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * Unlike the static seekTo, this only seeks the view and never calls start.
     */
    public void seekWith(long startTime) {
        if (danmakuView != null) {
            danmakuView.seekTo(startTime);
        }
    }

    /**
     * Requires a view that has not been released, since there is no null check here.
     */
    public long getCurrentTime() {
        return danmakuView.getCurrentTime();
    }

    public void setClickListener(IDanmakuView.OnDanmakuClickListener danmakuListener) {
        if (danmakuView != null) {
            danmakuView.setOnDanmakuClickListener(danmakuListener);
        }
    }
}

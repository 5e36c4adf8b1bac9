// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by any registry): DanmakuView.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Danmakus;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Draws danmakus over the video: each shown from its time on, moving right to left across the
 * view within a few seconds. Play time runs from start() and stops while paused.
 */
public class DanmakuView extends View implements IDanmakuView {

    /**
     * Fixed here, unlike the library, where the scroll time follows the context's scroll speed
     * factor.
     */
    private static final long SHOW_DURATION = 4000;

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    protected float mXOff;
    protected float mYOff;
    private final Danmakus danmakus = new Danmakus();
    private DanmakuContext context;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean shown = true;
    private long baseTime;
    private long pausedAt;
    private boolean drawingCache;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    @Override
    public OnDanmakuClickListener getOnDanmakuClickListener() {
        return clickListener;
    }

    @Override
    public float getXOff() {
        return mXOff;
    }

    @Override
    public float getYOff() {
        return mYOff;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        context = config;
        parser.setConfig(config).setTimer(timer);
        IDanmakus parsed = parser.getDanmakus();
        if (parsed != null) {
            parsed.forEach(new IDanmakus.DefaultConsumer<BaseDanmaku>() {
                @Override
                public int accept(BaseDanmaku item) {
                    danmakus.addItem(item);
                    return ACTION_CONTINUE;
                }
            });
        }
        prepared = true;
        if (callback != null) {
            // Called at once on the caller's thread; the library prepares on its drawing thread
            // and reports later.
            callback.prepared();
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        // Only stored; drawing never uses a cache here, unlike the library.
        drawingCache = enable;
    }

    public void start() {
        start(0);
    }

    public void start(long position) {
        started = true;
        paused = false;
        baseTime = SystemClock.uptimeMillis() - position;
        invalidate();
    }

    public void seekTo(Long ms) {
        start(ms);
    }

    public void pause() {
        if (started && !paused) {
            paused = true;
            pausedAt = getCurrentTime();
        }
    }

    public void resume() {
        if (paused) {
            start(pausedAt);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return paused ? pausedAt : SystemClock.uptimeMillis() - baseTime;
    }

    public void addDanmaku(BaseDanmaku item) {
        item.setTimer(timer);
        danmakus.addItem(item);
        invalidate();
    }

    public IDanmakus getCurrentVisibleDanmakus() {
        final Danmakus visible = new Danmakus();
        final long now = getCurrentTime();
        danmakus.forEach(new IDanmakus.DefaultConsumer<BaseDanmaku>() {
            @Override
            public int accept(BaseDanmaku item) {
                if (item.getTime() <= now && now < item.getTime() + SHOW_DURATION) {
                    visible.addItem(item);
                }
                return ACTION_CONTINUE;
            }
        });
        return visible;
    }

    public void show() {
        shown = true;
        invalidate();
    }

    public void hide() {
        shown = false;
        invalidate();
    }

    public void release() {
        started = false;
        prepared = false;
        danmakus.forEach(new IDanmakus.DefaultConsumer<BaseDanmaku>() {
            @Override
            public int accept(BaseDanmaku item) {
                danmakus.removeItem(item);
                return ACTION_CONTINUE;
            }
        });
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (!shown || !started) {
            return;
        }
        final long now = getCurrentTime();
        timer.update(now);
        if (callback != null) {
            callback.updateTimer(timer);
        }
        final int[] line = {0};
        getCurrentVisibleDanmakus().forEach(new IDanmakus.DefaultConsumer<BaseDanmaku>() {
            @Override
            public int accept(BaseDanmaku item) {
                paint.setColor(item.textColor == 0 ? 0xFFFFFFFF : item.textColor);
                paint.setTextSize(item.textSize > 0 ? item.textSize : 40);
                String text = String.valueOf(item.text);
                float width = context != null && context.cacheStuffer != null
                        ? context.cacheStuffer.measureWidth(item, paint) : paint.measureText(text);
                float progress = (now - item.getTime()) / (float) SHOW_DURATION;
                float x = getWidth() - progress * (getWidth() + width);
                // Rows cycle every five items and may overlap, ignoring the context's line limits
                // and overlap rules, which the library honours.
                float y = (line[0] % 5 + 1) * (paint.getTextSize() + 8);
                item.layout(x, y - paint.getTextSize(), x + width, y);
                if (context != null && context.cacheStuffer != null) {
                    context.cacheStuffer.drawDanmaku(item, canvas, x, y - paint.getTextSize(), paint);
                } else {
                    canvas.drawText(text, x, y, paint);
                }
                line[0]++;
                return ACTION_CONTINUE;
            }
        });
        if (!paused) {
            postInvalidateOnAnimation();
        } else if (callback != null) {
            callback.drawingFinished();
        }
    }
}

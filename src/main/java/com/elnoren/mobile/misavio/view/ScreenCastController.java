/*
 * Screen-casting overlay that inflates its layout into itself, hides the rocker panel and guide
 * page, and pins the word button near the top right. It then calls refreshControls, which uses the
 * RequestSender mode to decide whether the guide page and drag pad are shown. Listener objects
 * built with this controller are attached to the word button, drag pad and guide page. The public
 * fields and static accessors hold the state those objects share: last raw coordinates, last touch
 * time, the moved flag, offsets and the word-closed flag. The word button's image always follows
 * the wordClosed field, while showWordButton and setShowWord only decide whether it is visible.
 */
package com.elnoren.mobile.misavio.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import core.util.SharedPrefs;
import app.mobile.common.util.DensityUtil;
import app.course.attach.RequestSender;
import app.course.header.ScreenCastDragCallback;
import app.course.header.ScreenCastHideListener;
import app.course.header.ScreenCastTouchListener;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

/**
 * 投屏控制器
 */

public class ScreenCastController extends FrameLayout {

    public interface DirectionListener {
        void onDirectionChanged(RockerView.Direction direction);
    }


    /**
     * Callbacks for up and down actions that carry an opt value, plus a center action; the
     * controller only stores this listener, and getOptionListener hands it to code holding the
     * controller.
     */
    public interface OptionListener {
        void up(int opt);

        void down(int opt);

        void center();
    }


    /**
     * Same object as this controller, because inflate with a parent and attachToRoot true returns
     * that parent.
     */
    public View rootView;
    public View controlRockLayout;
    public View guidePage;
    public ScreenCastDragView dragView;
    public RockerView rockerView;
    public ImageView upArrow;
    public ImageView downArrow;
    public ImageView wordImage;
    /**
     * Used twice in refreshControls: as the first argument to SharedPrefs.get and as the suffix of
     * the per-account key.
     */
    public String screenTipsKey = "show_screen_tips";
    public DirectionListener directionListener;
    public OptionListener optionListener;
    public int screenWidth;
    public int screenHeight;
    /**
     * Stays 0 when the platform status_bar_height dimension cannot be found.
     */
    public int statusBarHeight;
    public View.OnTouchListener wordTouchListener;
    /**
     * Chooses which word-button drawable setWordImage shows whenever showWordButton or setShowWord
     * runs; it changes only through setWordClosed.
     */
    public boolean wordClosed = false;
    public boolean touchMoved = false;
    public int offsetX;
    public int offsetY;
    public int lastY = 0;
    public int lastX = 0;
    public float lastRawX;
    public float lastRawY;
    public long lastTouchTime;
    public WordCloudListener wordCloudListener;

    public ScreenCastController(Context context) {
        this(context, null);
    }

    public ScreenCastController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenCastController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created before initViews because initViews attaches it to wordImage; in the other order
        // the button would get a null listener.
        wordTouchListener = new ScreenCastTouchListener(this);
        initViews(context);
    }

    /**
     * 初始化
     */
    private void initViews(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.screen_cast_controller, this, true);
        controlRockLayout =
                rootView.findViewById(R.id.screen_cast_control_rock);
        // Both panels start hidden; only refreshControls can show the guide page again, and
        // nothing in this class shows the rocker panel.
        controlRockLayout.setVisibility(View.GONE);
        guidePage = rootView.findViewById(R.id.guide_page);
        guidePage.setVisibility(GONE);
        dragView = (ScreenCastDragView) rootView.findViewById(R.id.screen_cast_control);
        upArrow = (ImageView) rootView.findViewById(R.id.iv_screen_up);
        downArrow = (ImageView) rootView.findViewById(R.id.iv_screen_down);
        rockerView = (RockerView) rootView.findViewById(R.id.rocker_view);
        wordImage = (ImageView) rootView.findViewById(R.id.ivWord);
        screenWidth = DensityUtil.getScreenWidth(getContext());
        screenHeight = DensityUtil.getScreenHeight(getContext());
        // Looks the platform status bar height up by name; getIdentifier returns 0 when it is
        // absent, so the check leaves statusBarHeight at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // The cast needs wordImage's layout params to be FrameLayout params, which holds when its
        // parent in the inflated layout is a FrameLayout; the button then sits at the right edge,
        // 150 dp down and 15 dp in.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) wordImage.getLayoutParams();
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.topMargin = DensityUtil.dp2px(getContext(), 150);
        layoutParams.rightMargin = DensityUtil.dp2px(getContext(), 15);
        wordImage.setLayoutParams(layoutParams);
        wordImage.setOnTouchListener(wordTouchListener);
        // Runs last because it reads guidePage and dragView, which must already be looked up.
        refreshControls();
    }

    public void setOnOptionListener(OptionListener listener) {
        this.optionListener = listener;
    }

    public OptionListener getOnOptionListener() {
        return this.optionListener;
    }

    public void setOnWordCloudListener(WordCloudListener wordCloudListener) {
        this.wordCloudListener = wordCloudListener;
    }

    /**
     * Can be called again after the mode changes; each call in mode 1 re-reads the stored flag and
     * attaches new listener instances to the guide page and drag pad.
     */
    public void refreshControls() {
        int mode = RequestSender.getInstance().getMode();
        // In mode 1 the flag is read, with default false, under the current account's puid joined
        // by an underscore to screenTipsKey; for puid 42 the key is 42_show_screen_tips. In any
        // other mode only the drag pad is hidden, and guidePage keeps whatever visibility it had.
        if (mode == 1) {
            // the guide page stays visible until the tip flag is stored for the current user
            if (!SharedPrefs.get(getContext(), screenTipsKey, AccountManager.getInstance().getCurrentAccount().getPuid() + "_" + screenTipsKey, false)) {
                guidePage.setVisibility(View.VISIBLE);
            } else {
                guidePage.setVisibility(View.GONE);
            }
            guidePage.setOnClickListener(new ScreenCastHideListener(this));
            dragView.setVisibility(View.VISIBLE);
            dragView.setOnTouchListener(new ScreenCastDragCallback(this));
        } else {
            dragView.setVisibility(View.GONE);
        }
    }

    private void setWordImage(boolean closed) {
        if (closed) {
            wordImage.setImageResource(R.drawable.img_topic_screen_word_close);
        } else {
            wordImage.setImageResource(R.drawable.img_topic_screen_word);
        }
    }

    /**
     * The image follows the wordClosed field, not the argument; the argument only sets visibility,
     * with true showing the button and false removing it from layout.
     */
    public void showWordButton(boolean closed) {
        setWordImage(wordClosed);
        if (closed) {
            wordImage.setVisibility(View.VISIBLE);
        } else {
            wordImage.setVisibility(View.GONE);
        }
    }

    /**
     * Like showWordButton, but the button shows only when RequestSender's mode is 1 and the
     * argument is true; in any other mode it is hidden whatever the argument.
     */
    public void setShowWord(boolean closed) {
        RequestSender sender = RequestSender.getInstance();
        setWordImage(wordClosed);
        if (sender.getMode() == 1 && closed) {
            wordImage.setVisibility(VISIBLE);
        } else {
            wordImage.setVisibility(View.GONE);
        }
    }

    public void setmOnDirectionListener(DirectionListener listener) {
        this.directionListener = listener;
    }


    public interface WordCloudListener {
        void onWordCloudChanged(boolean closed);
    }

    // ---- accessors for the pieces taken out of this class ----

    public static View getGuidePage(ScreenCastController owner) {
        return owner.guidePage;
    }

    public static float getLastRawX(ScreenCastController owner) {
        return owner.lastRawX;
    }

    public static float getLastRawY(ScreenCastController owner) {
        return owner.lastRawY;
    }

    public static long getLastTouchTime(ScreenCastController owner) {
        return owner.lastTouchTime;
    }

    public static OptionListener getOptionListener(ScreenCastController owner) {
        return owner.optionListener;
    }

    public static int getScreenHeight(ScreenCastController owner) {
        return owner.screenHeight;
    }

    public static String getScreenTipsKey(ScreenCastController owner) {
        return owner.screenTipsKey;
    }

    public static int getScreenWidth(ScreenCastController owner) {
        return owner.screenWidth;
    }

    public static int getStatusBarHeight(ScreenCastController owner) {
        return owner.statusBarHeight;
    }

    public static WordCloudListener getWordCloudListener(ScreenCastController owner) {
        return owner.wordCloudListener;
    }

    public static boolean isTouchMoved(ScreenCastController owner) {
        return owner.touchMoved;
    }

    public static void refreshWordImage(ScreenCastController owner, boolean closed) {
        // Redraws the word button for an explicit state without touching wordClosed, so
        // setWordClosed must also be called to keep the field and the image in step.
        owner.setWordImage(closed);
    }

    public static boolean isWordClosed(ScreenCastController owner) {
        return owner.wordClosed;
    }

    public static void setLastRawX(ScreenCastController owner, float value) {
        owner.lastRawX = value;
    }

    public static void setLastRawY(ScreenCastController owner, float value) {
        owner.lastRawY = value;
    }

    public static void setLastTouchTime(ScreenCastController owner, long value) {
        owner.lastTouchTime = value;
    }

    public static void setOffsetX(ScreenCastController owner, int value) {
        owner.offsetX = value;
    }

    public static void setOffsetY(ScreenCastController owner, int value) {
        owner.offsetY = value;
    }

    public static void setTouchMoved(ScreenCastController owner, boolean value) {
        owner.touchMoved = value;
    }

    public static void setWordClosed(ScreenCastController owner, boolean value) {
        owner.wordClosed = value;
    }
}

/*
 * A vertical LinearLayout inflated from a layout resource; its views are looked up once in the
 * constructor and kept in fields. Clicks, seek bar changes and text level changes go to helper
 * listener objects built with this bar, which drive it through static methods such as switchPanel
 * and resetHideTimer. refresh takes the session's custom page style, or its default one when there
 * is no custom style, and hands it to the themer. onShow refreshes and arms the hide timer, and
 * onDetachedFromWindow cancels any pending hide.
 */
package com.elnoren.reader.epub;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.reader.epub.ui.BottomBarClickListener;
import app.reader.epub.ui.BottomBarSeekListener;
import app.reader.epub.ui.BottomBarThemer;
import app.reader.epub.ui.PageStyle;
import app.reader.epub.ui.ReaderSession;
import app.reader.epub.ui.RefreshListener;
import app.reader.epub.ui.TextZoomListener;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.animation.PageMode;
import com.elnoren.reader.epub.widget.TextZoomLevelView;

/**
 * The epub reader's bottom bar: a flipper of three panels (paging with the progress bar, page
 * style with brightness, background and flip mode, text level with the font set), the row of tabs
 * that switches them, and a timer that hides the bar when it is left alone. What the user picks
 * goes to the reader through the Callback.
 */
public class BottomBar extends LinearLayout {

    /** Hides the bar this long after the last touch. */
    public static final long HIDE_DELAY = 5000;

    /**
     * Everything the bar asks of the reader; the bar holds at most one, and refresh does nothing
     * while there is none.
     */
    public interface Callback {
        void jumpTo(String pageId);

        ReaderSession getSession();

        float getReadingPercent();

        void toggleDrawer();

        void onPrevious();

        void onSeek(int pageIndex);

        void onNext();

        void setTextLevel(int textLevel);

        void setBrightness(int light);

        void setBackgroundStyle(int bgStyle);

        void setPageMode(int pageMode);

        EpubPage getPage(int pageIndex);

        void saveSettings();

        void onFontSetClick(View fontSet);
    }

    /**
     * Null until setCallback is called; refresh checks for that before using it.
     */
    private Callback callback;
    private ViewFlipper panelFlipper;
    private SeekBar progressSeekBar;
    private SeekBar brightnessSeekBar;
    private TextView progressText;
    private TextView chapterTextView;
    private TextZoomLevelView textSizeView;
    private TextView brightnessLabel;
    private TextView textSizeLabel;
    private TextView styleLabel;
    private TextView pageModeLabel;
    private TextView fontSet;
    private SwitchCompat flipModeSwitch;
    private ImageView styleDefaultView;
    private ImageView style1View;
    private ImageView style2View;
    private ImageView styleNightView;
    private ImageView previousPageButton;
    private ImageView nextPageButton;
    private ImageView brightnessLowButton;
    private ImageView brightnessHighButton;
    private ImageView textLevelDownButton;
    private ImageView textLevelUpButton;
    /**
     * Kept in the flipper's child order, so a tab's index is the panel number that switchPanel
     * compares against.
     */
    private View[] tabs;
    /**
     * Built as a BottomBarThemer in the constructor; refresh passes it the current page style.
     */
    private RefreshListener refreshListener;

    /**
     * Posted by resetHideTimer, which first removes any earlier post, so at most one hide is
     * pending at a time.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public BottomBar(Context context) {
        // Passes null attributes, so a bar created in code gets the same setup as one inflated
        // from XML.
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With attachToRoot true the inflated views become children of this bar, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.lib_reader_epub_bottom_bar, this, true);
        panelFlipper = (ViewFlipper) findViewById(R.id.vf_panel);
        progressSeekBar = (SeekBar) findViewById(R.id.sb_progress);
        brightnessSeekBar = (SeekBar) findViewById(R.id.sb_brightness);
        progressText = (TextView) findViewById(R.id.tv_progress);
        chapterTextView = (TextView) findViewById(R.id.tv_chapter);
        textSizeView = (TextZoomLevelView) findViewById(R.id.tzl_text_size);
        brightnessLabel = (TextView) findViewById(R.id.tv_brightness_label);
        textSizeLabel = (TextView) findViewById(R.id.tv_text_size_label);
        styleLabel = (TextView) findViewById(R.id.tv_style_label);
        pageModeLabel = (TextView) findViewById(R.id.tv_page_mode_label);
        fontSet = (TextView) findViewById(R.id.fontSetNameTv);
        flipModeSwitch = (SwitchCompat) findViewById(R.id.sc_flip_mode);
        styleDefaultView = (ImageView) findViewById(R.id.ib_style);
        style1View = (ImageView) findViewById(R.id.ib_style1);
        style2View = (ImageView) findViewById(R.id.ib_style2);
        styleNightView = (ImageView) findViewById(R.id.ib_style3);
        previousPageButton = (ImageView) findViewById(R.id.ib_prev_page);
        nextPageButton = (ImageView) findViewById(R.id.ib_next_page);
        brightnessLowButton = (ImageView) findViewById(R.id.ib_brightness_low);
        brightnessHighButton = (ImageView) findViewById(R.id.ib_brightness_high);
        textLevelDownButton = (ImageView) findViewById(R.id.ib_text_level_down);
        textLevelUpButton = (ImageView) findViewById(R.id.ib_text_level_up);
        // This order has to stay in step with the flipper's children, since switchPanel selects
        // tab i for panel i.
        tabs = new View[]{findViewById(R.id.ib_paging), findViewById(R.id.ib_page_style), findViewById(R.id.ib_text_level)};

        BottomBarClickListener clickListener = new BottomBarClickListener(this);
        // These are the only views this click listener is attached to; a new tappable view is
        // wired only if its id is added here.
        int[] clickIds = {R.id.ib_navigation, R.id.ib_paging, R.id.ib_page_style, R.id.ib_text_level,
                R.id.ib_style, R.id.ib_style1, R.id.ib_style2, R.id.ib_style3,
                R.id.ib_prev_page, R.id.ib_next_page, R.id.fontSetNameTv, R.id.sc_flip_mode};
        for (int id : clickIds) {
            // findViewById returns null for an id that is missing from the layout, which would
            // throw here during construction.
            findViewById(id).setOnClickListener(clickListener);
        }
        BottomBarSeekListener seekListener = new BottomBarSeekListener(this);
        progressSeekBar.setOnSeekBarChangeListener(seekListener);
        // One listener serves both seek bars; each callback receives the SeekBar that changed,
        // which tells the two apart.
        brightnessSeekBar.setOnSeekBarChangeListener(seekListener);
        textSizeView.setOnLevelChangeListener(new TextZoomListener(this));
        refreshListener = new BottomBarThemer(this);
        // The bar starts on the paging panel with its tab selected.
        switchPanel(this, 0);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Sets the progress bar to a page of the book (pageIndex of pageCount pages). */
    public void setProgress(int pageIndex, int pageCount) {
        // The bar runs from 0 to pageCount - 1, and zero pages still gives a max of 0 rather than
        // -1; with 120 pages the max is 119.
        progressSeekBar.setMax(Math.max(pageCount - 1, 0));
        // SeekBar clamps progress to between 0 and max, so an out-of-range index shows as the
        // nearest end.
        progressSeekBar.setProgress(pageIndex);
        updateProgressText();
    }

    /** Shows the title of the chapter being read. */
    public void setChapterTitle(String title) {
        chapterTextView.setText(title);
    }

    /** Shows the page the progress bar points at, counted from 1. */
    public void updateProgressText() {
        // Both values are shifted by one for display: progress 0 with a max of 119 reads 1/120.
        progressText.setText((progressSeekBar.getProgress() + 1) + "/" + (progressSeekBar.getMax() + 1));
    }

    /** Shows the current settings of the reader: the theme, text level, brightness and flip mode. */
    public void refresh() {
        // Without a callback or a session there is nothing to show, so the views keep whatever
        // they showed before.
        if (callback == null || callback.getSession() == null) {
            return;
        }
        PageStyle style = callback.getSession().getCustomPageStyle() != null
                ? callback.getSession().getCustomPageStyle() : callback.getSession().getPageStyle();
        refreshListener.onRefresh(style);
        // The switch is on only for the simulation flip mode; every other page mode, compared by
        // enum ordinal, shows it off.
        flipModeSwitch.setChecked(style.getPageMode() == PageMode.SIMULATION.ordinal());
        // The page counter is redrawn from the seek bar's current values.
        updateProgressText();
    }

    /** The bar is shown: it shows the current settings and starts its hide timer. */
    public void onShow() {
        refresh();
        // Each show restarts the full HIDE_DELAY countdown.
        resetHideTimer(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending hide is dropped so it cannot fire after the view has left the window.
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * These static accessors expose the private views and state to the helper listener classes,
     * which are constructed with the bar rather than nested inside it.
     */
    public static Callback getCallback(BottomBar bar) {
        return bar.callback;
    }

    public static ViewFlipper getPanelFlipper(BottomBar bar) {
        return bar.panelFlipper;
    }

    /** A tab was picked: it shows as selected. */
    public static void onPanelChanged(BottomBar bar, int panel) {
        // Has the same effect as calling switchPanel directly.
        switchPanel(bar, panel);
    }

    /** Shows a panel (0 paging, 1 page style, 2 text level) and marks its tab selected. */
    public static void switchPanel(BottomBar bar, int panel) {
        // The flipper is only changed when the panel differs, so tapping the current tab does not
        // re-show its panel.
        if (bar.panelFlipper.getDisplayedChild() != panel) {
            bar.panelFlipper.setDisplayedChild(panel);
        }
        // Every tab's state is set on each call, so for panel 0 to 2 exactly one tab ends up
        // selected.
        for (int i = 0; i < bar.tabs.length; i++) {
            bar.tabs[i].setSelected(i == panel);
        }
    }

    /** Starts the hide timer again. */
    public static void resetHideTimer(BottomBar bar) {
        // Removing the earlier post first means repeated touches push the hide back instead of
        // stacking timers.
        bar.removeCallbacks(bar.hideRunnable);
        bar.postDelayed(bar.hideRunnable, HIDE_DELAY);
    }

    /** The text level buttons work only while the level can still go down or up. */
    public static void updateTextLevelState(BottomBar bar) {
        // If LEVEL_COUNT were 7, level 0 would disable the down button and level 6 the up button,
        // and every level in between enables both.
        int level = bar.textSizeView.getTextZoomLevel();
        bar.textLevelDownButton.setEnabled(level > 0);
        bar.textLevelUpButton.setEnabled(level < TextZoomLevelView.LEVEL_COUNT - 1);
    }

    public static TextView getFontSet(BottomBar bar) {
        return bar.fontSet;
    }

    public static SwitchCompat getFlipModeSwitch(BottomBar bar) {
        return bar.flipModeSwitch;
    }

    public static SeekBar getProgressSeekBar(BottomBar bar) {
        return bar.progressSeekBar;
    }

    public static SeekBar getBrightnessSeekBar(BottomBar bar) {
        return bar.brightnessSeekBar;
    }

    public static TextZoomLevelView getTextSizeView(BottomBar bar) {
        return bar.textSizeView;
    }

    public static ImageView getStyleDefaultView(BottomBar bar) {
        return bar.styleDefaultView;
    }

    public static ImageView getStyle1View(BottomBar bar) {
        return bar.style1View;
    }

    public static ImageView getStyle2View(BottomBar bar) {
        return bar.style2View;
    }

    public static ImageView getStyleNightView(BottomBar bar) {
        return bar.styleNightView;
    }

    public static TextView getBrightnessLabel(BottomBar bar) {
        return bar.brightnessLabel;
    }

    public static TextView getTextSizeLabel(BottomBar bar) {
        return bar.textSizeLabel;
    }

    public static TextView getStyleLabel(BottomBar bar) {
        return bar.styleLabel;
    }

    public static TextView getPageModeLabel(BottomBar bar) {
        return bar.pageModeLabel;
    }

    public static TextView getChapterTextView(BottomBar bar) {
        return bar.chapterTextView;
    }

    public static ImageView getPreviousPageButton(BottomBar bar) {
        return bar.previousPageButton;
    }

    public static ImageView getNextPageButton(BottomBar bar) {
        return bar.nextPageButton;
    }

    public static ImageView getBrightnessLowButton(BottomBar bar) {
        return bar.brightnessLowButton;
    }

    public static ImageView getBrightnessHighButton(BottomBar bar) {
        return bar.brightnessHighButton;
    }

    public static ImageView getTextLevelDownButton(BottomBar bar) {
        return bar.textLevelDownButton;
    }

    public static ImageView getTextLevelUpButton(BottomBar bar) {
        return bar.textLevelUpButton;
    }
}

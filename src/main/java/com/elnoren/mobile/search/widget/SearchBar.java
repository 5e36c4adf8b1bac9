/*
 * Builds its views in code. The outer padded row holds a rounded box with the hint text and a
 * spinner that starts hidden. One GradientDrawable is kept as the box background: the theme and
 * setContainerColor recolour it, and setCenterContainerResource can swap it for a resource until
 * the next recolour. The hint text read after construction is remembered so reset can restore it
 * after setSearchText. The four theme methods all route to setThemeMode.
 */
package com.elnoren.mobile.search.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * Tappable search bar at the top of a list: a rounded box (id container) with the search hint and
 * a small spinner while a search runs. The screen sets the click listener that opens the search.
 */
public class SearchBar extends LinearLayout {

    private final LinearLayout container;
    private final TextView hintView;
    private final ProgressBar progressBar;
    /**
     * The same drawable instance is reused for every recolour, so its corner radius set in the
     * constructor is kept.
     */
    private final GradientDrawable containerBackground = new GradientDrawable();
    /**
     * Captured right after the string resource is applied, so reset() restores that text even
     * after setSearchText changed it.
     */
    private CharSequence defaultHint;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and scaled by density: at density 2 the padding is 16 px, the
        // corner radius 8 px and the spinner 16 px × 2 = 32 px square.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        setPadding(padding, padding, padding, padding);
        container = new LinearLayout(context);
        container.setId(R.id.container);
        container.setGravity(Gravity.CENTER);
        container.setPadding(padding, padding, padding, padding);
        containerBackground.setCornerRadius(4 * density);
        containerBackground.setColor(Color.rgb(0xF0, 0xF0, 0xF0));
        container.setBackgroundDrawable(containerBackground);
        hintView = new TextView(context);
        hintView.setTextColor(Color.GRAY);
        hintView.setText(R.string.search_bar_hint);
        defaultHint = hintView.getText();
        container.addView(hintView);
        progressBar = new ProgressBar(context);
        // GONE rather than INVISIBLE, so the hidden spinner takes no room and the hint stays
        // centred.
        progressBar.setVisibility(GONE);
        int size = (int) (16 * density);
        // LayoutParams here is LinearLayout's nested class, inherited by this view.
        container.addView(progressBar, new LayoutParams(size, size));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Makes the bar visible and clickable; the screen's click listener opens the search. */
    public void setup() {
        setVisibility(VISIBLE);
        setClickable(true);
    }

    /**
     * Only the inner box's padding changes; the outer padding set in the constructor stays.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        container.setPadding(left, top, right, bottom);
    }

    /** Theme mode 1 (night) shows a dark bar; other modes the light one. */
    public void setThemeMode(int mode) {
        // Any value other than 1, including 0 or a negative, gives the light colours, which match
        // the constructor's starting colours.
        if (mode == 1) {
            setBackgroundColor(Color.rgb(0x22, 0x22, 0x22));
            setContainerColor(Color.rgb(0x33, 0x33, 0x33));
            hintView.setTextColor(Color.LTGRAY);
        } else {
            setBackgroundColor(Color.WHITE);
            setContainerColor(Color.rgb(0xF0, 0xF0, 0xF0));
            hintView.setTextColor(Color.GRAY);
        }
    }

    /**
     * applyThemeMode, setMode and applyTheme all do exactly what setThemeMode does.
     */
    public void applyThemeMode(int mode) {
        setThemeMode(mode);
    }

    public void setMode(int mode) {
        setThemeMode(mode);
    }

    public void applyTheme(int mode) {
        setThemeMode(mode);
    }

    /** Gives the search box the drawable as its background. */
    public void setCenterContainerResource(int resId) {
        container.setBackgroundResource(resId);
    }

    public void setSearchText(int resId) {
        setSearchText(getContext().getString(resId));
    }

    public void setSearchText(String text) {
        hintView.setText(text);
    }

    public void setContainerColor(int color) {
        // Setting the shared drawable again also replaces a resource background given by
        // setCenterContainerResource.
        containerBackground.setColor(color);
        container.setBackgroundDrawable(containerBackground);
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * Only hides the spinner; the hint text is left as it is, unlike reset().
     */
    public void stopLoading() {
        progressBar.setVisibility(GONE);
    }

    /** Back to the default hint, without the spinner. */
    public void reset() {
        hintView.setText(defaultHint);
        stopLoading();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Unlike setup(), this does not make the bar clickable.
     */
    public void show() {
        setVisibility(VISIBLE);
    }
}

/*
 * A centred, single-line TextView that implements IPagerTitleView. onSelected and onDeselected
 * jump straight to the selected colour at full scale or the normal colour at minScale. During a
 * swipe, onEnter and onLeave blend the colour with ArgbEvaluator and move the scale linearly by
 * the percent they are given.
 */
package com.elnoren.misavio.aphone.view.tablayout;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title whose colour moves between the normal and the selected colour and whose size grows
 * to full scale as its page comes in (and shrinks to minScale as it leaves).
 */
public class ScaleTransitionPagerTitleView extends TextView implements IPagerTitleView {

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    /**
     * Both colours are 0, fully transparent, until they are set.
     */
    public int normalColor;
    public int selectedColor;
    public float minScale = 0.9f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        // 10dp of horizontal padding and none vertically.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setScaleX(minScale);
        setScaleY(minScale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // At leavePercent 0 the colour is selectedColor, and at 1 it is normalColor.
        setTextColor((Integer) EVALUATOR.evaluate(leavePercent, selectedColor, normalColor));
        // With minScale 0.9 and leavePercent 0.5: 1 + (0.9 - 1) * 0.5 = 0.95.
        float scale = 1f + (minScale - 1f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) EVALUATOR.evaluate(enterPercent, normalColor, selectedColor));
        // The mirror of onLeave: enterPercent 0.5 gives 0.9 + 0.1 * 0.5 = 0.95, and 1 gives full
        // size.
        float scale = minScale + (1f - minScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }
}

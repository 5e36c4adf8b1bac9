/*
 * A mission footer that inflates itself and caches four children: the content container, a
 * list-end tip, an unfold prompt and a hint. The show methods put the footer into one of three
 * fixed visibility states, setting each view they touch unconditionally, while the hide methods
 * switch off single parts. showUnfoldMission also makes the content clickable. A
 * FooterClickListener passed to setFooterClickListener is kept in a field that the static accessor
 * reads.
 */
package com.elnoren.misavio.aphone.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.core.course.ui.widget.MissionFooterClickListener;

import com.elnoren.mobile.R;

public class CourseMissionFooter extends RelativeLayout {
    public View contentView;
    public View tipListEndView;
    public View unfoldMissionView;
    public View hintView;

    public FooterClickListener footerClickListener;

    public CourseMissionFooter(Context context) {
        this(context, null);
    }

    public CourseMissionFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseMissionFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.course_mission_footer, this);
        contentView = findViewById(R.id.content_view);
        tipListEndView = findViewById(R.id.view_tip_list_end);
        unfoldMissionView = findViewById(R.id.tv_un_fold_mission);
        hintView = findViewById(R.id.tv_hint);
    }

    /**
     * Reads the field directly, so it returns null until setFooterClickListener has been called on
     * that footer.
     */
    public static FooterClickListener getFooterClickListener(CourseMissionFooter footer) {
        return footer.footerClickListener;
    }

    public void hideContent() {
        if (contentView.getVisibility() != GONE) {
            contentView.setVisibility(GONE);
        }
    }

    public void hideTipListEnd() {
        tipListEndView.setVisibility(GONE);
    }

    /**
     * Hides only the tip and the unfold prompt; the content and hint views keep their current
     * state.
     */
    public void hideTipAndUnfold() {
        tipListEndView.setVisibility(GONE);
        unfoldMissionView.setVisibility(GONE);
    }

    public void showContent() {
        if (contentView.getVisibility() != VISIBLE) {
            contentView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the end-of-list tip together with the hint and hides the unfold prompt;
     * showMissionsWithoutHint below differs only in hiding the hint.
     */
    public void showMissionsWithHint() {
        contentView.setVisibility(VISIBLE);
        tipListEndView.setVisibility(VISIBLE);
        unfoldMissionView.setVisibility(GONE);
        hintView.setVisibility(View.VISIBLE);
    }

    public void showMissionsWithoutHint() {
        contentView.setVisibility(VISIBLE);
        tipListEndView.setVisibility(VISIBLE);
        unfoldMissionView.setVisibility(GONE);
        hintView.setVisibility(View.GONE);
    }

    /**
     * Shows the unfold prompt in place of the tip and leaves the hint view unchanged. Each call
     * installs a new click listener, built around this footer, on the content view.
     */
    public void showUnfoldMission() {
        contentView.setVisibility(VISIBLE);
        tipListEndView.setVisibility(GONE);
        unfoldMissionView.setVisibility(VISIBLE);
        contentView.setOnClickListener(new MissionFooterClickListener(this));
    }

    public void setFooterClickListener(FooterClickListener clickListener) {
        footerClickListener = clickListener;
    }

    public interface FooterClickListener {
        void onClick();
    }
}

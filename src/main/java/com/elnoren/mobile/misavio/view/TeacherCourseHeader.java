/*
 * Header for a teacher's course view that inflates its layout into itself and wires a search bar,
 * a cover image and a three-tab RadioGroup with a sliding indicator. It also wires an all-missions
 * label and a grid of header items. The tabs, all-missions label and cover image start hidden and
 * are toggled by the show and hide methods, while setUp refills the list the adapter holds and
 * sets the column count. Clicks and tab changes go to listener objects built with this header.
 * currentTab records the indicator's last position, so each animateIndicator call slides from the
 * previous tab to the new one.
 */
package com.elnoren.mobile.misavio.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.course.header.CourseHeaderCheckedListener;
import app.course.header.CourseHeaderItemClickListener;
import app.course.header.CourseHeaderTabClickListener;
import app.course.header.HeaderItemAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.HeaderItem;
import com.elnoren.mobile.widget.StiffSearchBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功 能 : 教师端课程详情头部
 */
public class TeacherCourseHeader extends RelativeLayout {

    public interface ItemOperationListener {
        void onItemClick(HeaderItem headerItem);

        void onAddMission();

        void onTabChanged(RadioGroup group, int checkId);

        void onSearch();

        void onCoverClick();
    }


    public List<HeaderItem> headerItems = new ArrayList<>();
    /**
     * Index 0 to 2 of the tab the indicator last moved to; it starts at 0, so the first animation
     * begins at the left edge.
     */
    public int currentTab = 0;
    public View contentView;
    public StiffSearchBar searchBar;
    public ImageView coverImage;
    public View coverLayout;
    public ImageView videoPlay;
    public TextView labelClazz;
    public View missionTabs;
    public RadioGroup tabGroup;
    public RadioButton beginTab;
    public RadioButton startTab;
    public RadioButton endTab;
    public ImageView indicator;
    public TextView allMissionLabel;
    public RelativeLayout classLabelLayout;
    public SwipeRecyclerView headerRecycler;
    public HeaderItemAdapter headerAdapter;
    public TeacherCourseHeader.ItemOperationListener itemOperationListener;

    public TeacherCourseHeader(Context context) {
        this(context, null);
    }

    public TeacherCourseHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeacherCourseHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.header_teacher_course_new, this);
        contentView = findViewById(R.id.content_view);
        searchBar = (StiffSearchBar) findViewById(R.id.search_bar);
        searchBar.setSearchText(getContext().getString(R.string.search_clazz));
        // searchBar, allMissionLabel and videoPlay share clickListener, which is declared at the
        // end of the class but set before the constructor body runs.
        searchBar.setOnClickListener(clickListener);

        coverLayout = findViewById(R.id.rl_cover);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        videoPlay = (ImageView) findViewById(R.id.video_play);
        videoPlay.setVisibility(View.GONE);
        coverImage.setVisibility(View.GONE);
        labelClazz = (TextView) findViewById(R.id.tv_label_clazz);

        missionTabs = findViewById(R.id.tabs_mission);
        missionTabs.setVisibility(GONE);
        tabGroup = (RadioGroup) findViewById(R.id.rg_tabs);
        // checkedChangeListener is also a field initializer, so it is already non-null when
        // attached here.
        tabGroup.setOnCheckedChangeListener(checkedChangeListener);
        beginTab = (RadioButton) findViewById(R.id.rb_begin);
        startTab = (RadioButton) findViewById(R.id.rb_start);
        endTab = (RadioButton) findViewById(R.id.rb_end);
        indicator = (ImageView) findViewById(R.id.iv_indicator);
        allMissionLabel = (TextView) findViewById(R.id.tv_label_all_mission);
        allMissionLabel.setVisibility(View.GONE);
        allMissionLabel.setOnClickListener(clickListener);
        classLabelLayout = (RelativeLayout) findViewById(R.id.rl_class_label);
        classLabelLayout.setVisibility(View.VISIBLE);

        headerRecycler = (SwipeRecyclerView) findViewById(R.id.rv_header);
        // The adapter shares headerItems, which setUp refills in place.
        headerAdapter = new HeaderItemAdapter(getContext(), headerItems);
        headerRecycler.setOnItemClickListener(new CourseHeaderItemClickListener(this));
        headerRecycler.setAdapter(headerAdapter);
    }

    public static TeacherCourseHeader.ItemOperationListener getItemOperationListener(TeacherCourseHeader header) {
        return header.itemOperationListener;
    }

    public static StiffSearchBar getSearchBar(TeacherCourseHeader header) {
        return header.searchBar;
    }

    public static List<HeaderItem> getHeaderItems(TeacherCourseHeader header) {
        return header.headerItems;
    }

    public static RadioButton getBeginTab(TeacherCourseHeader header) {
        return header.beginTab;
    }

    public static RadioButton getStartTab(TeacherCourseHeader header) {
        return header.startTab;
    }

    public static RadioButton getEndTab(TeacherCourseHeader header) {
        return header.endTab;
    }

    public static void moveIndicator(TeacherCourseHeader header, int tab) {
        // Static way into the private overload, which animates over 300 ms.
        header.animateIndicator(tab);
    }

    public void hideContent() {
        contentView.setVisibility(GONE);
    }

    public void hideAllMission() {
        allMissionLabel.setVisibility(GONE);
    }

    public void hideClassLabel() {
        classLabelLayout.setVisibility(GONE);
    }

    public void hideCover() {
        coverLayout.setVisibility(GONE);
    }

    public void hideSearchBar() {
        if (searchBar != null) {
            searchBar.setVisibility(GONE);
        }
    }

    public void hideMissionTabs() {
        missionTabs.setVisibility(GONE);
    }

    public void showContent() {
        contentView.setVisibility(VISIBLE);
    }

    public TeacherCourseHeader.ItemOperationListener getOnItemOprationListener() {
        return itemOperationListener;
    }

    public void setOnItemOperationListener(TeacherCourseHeader.ItemOperationListener listener) {
        this.itemOperationListener = listener;
    }

    public void setUp(List<HeaderItem> headerItems) {
        // Refilled in place so the adapter sees the change; passing headerItems itself would leave
        // it empty.
        this.headerItems.clear();
        this.headerItems.addAll(headerItems);
        // The column count is the item count capped at 4 and at least 1, so 2 items give 2 columns
        // and 9 give 4.
        if (headerItems.size() < 4) {
            headerRecycler.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, headerItems.size())));
        } else {
            headerRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        }
        headerAdapter.notifyDataSetChanged();
    }

    public void showAllMission() {
        allMissionLabel.setVisibility(VISIBLE);
    }

    public void showClassLabel() {
        classLabelLayout.setVisibility(VISIBLE);
    }

    public void showCover() {
        coverLayout.setVisibility(VISIBLE);
    }

    public void showSearchBar() {
        searchBar.setVisibility(VISIBLE);
    }

    public void showMissionTabs() {
        missionTabs.setVisibility(VISIBLE);
    }

    public void setTabText(int position, String text) {
        // Positions 0, 1 and 2 map to the begin, start and end tabs, and any other position is
        // ignored; setTabTextColor and setCheck use the same mapping.
        switch (position) {
            case 0:
                beginTab.setText(text);
                break;
            case 1:
                startTab.setText(text);
                break;
            case 2:
                endTab.setText(text);
                break;
        }
    }

    public void setTabTextColor(int position, int color) {
        switch (position) {
            case 0:
                beginTab.setTextColor(color);
                break;
            case 1:
                startTab.setTextColor(color);
                break;
            case 2:
                endTab.setTextColor(color);
                break;
        }
    }

    public void setCheck(int position) {
        // Checking a tab that is not already checked makes the RadioGroup report the change to
        // checkedChangeListener; checking the current tab again reports nothing.
        switch (position) {
            case 0:
                beginTab.setChecked(true);
                break;
            case 1:
                startTab.setChecked(true);
                break;
            case 2:
                endTab.setChecked(true);
                break;
        }
    }

    public void setTabLabel(String label) {
        labelClazz.setText(label);
    }

    public void loadCover(String coverUrl, boolean video) {
        // Same as the class list header: the play button gets clickListener only for video, and
        // the image shows only while coverLayout is visible.
        if (video) {
            videoPlay.setVisibility(View.VISIBLE);
            videoPlay.setOnClickListener(clickListener);
        } else {
            videoPlay.setVisibility(View.GONE);
        }
        coverImage.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(getContext(), coverUrl, coverImage, R.drawable.ic_default_image_bg);
    }

    public void setMissionCompoundDrawablesWithIntrinsicBounds(int resId) {
        // Puts the drawable on the left side rather than the start side, so it stays on the left
        // in right-to-left layouts.
        allMissionLabel.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    private void animateIndicator(int currentTab) {
        animateIndicator(currentTab, 300);
    }

    public void animateIndicator(int currentTab, int duration) {
        // Each tab is taken as a third of the screen width, so tab n sits at n times that width;
        // on a 1080 px screen, moving from tab 0 to tab 2 slides from 0 to 720 px. The parameter
        // shadows the field, so this.currentTab below is still the old tab.
        int l = DisplayUtils.getScreenWidth(getContext()) / 3;
        //设置一个动画
        TranslateAnimation animation = new TranslateAnimation(
                this.currentTab * l,
                l * currentTab,
                0, 0);
        // fillAfter keeps the indicator drawn at the end position while its layout position stays
        // put, which is why both offsets are measured from the layout position.
        animation.setFillAfter(true);
        animation.setDuration(duration);
        indicator.startAnimation(animation);
        // Stored only after the animation is built so it holds the starting point for the next
        // call; updating it first would make every animation start and end at the same place.
        this.currentTab = currentTab;
    }

    public final OnClickListener clickListener = new CourseHeaderTabClickListener(this);

    /**
     * Not final, but read only in the constructor, so assigning a new listener later does not
     * reach tabGroup.
     */
    public RadioGroup.OnCheckedChangeListener checkedChangeListener = new CourseHeaderCheckedListener(this);


}

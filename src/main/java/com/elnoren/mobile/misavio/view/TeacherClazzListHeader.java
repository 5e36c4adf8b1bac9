/*
 * Header for the teacher's class list that inflates its layout into itself and wires a search bar,
 * an add-class button and a grid of header items. The cover image, play button and add-class
 * button start hidden. setUp copies new items into the list the adapter already holds and picks
 * the grid's column count, while the show and hide methods each toggle one section. Clicks go to
 * listener objects built with this header, and the static getters give code holding the header its
 * search bar, items and ItemOperationListener.
 */
package com.elnoren.mobile.misavio.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.course.header.ClazzListHeaderClickListener;
import app.course.misavio.attach.header.ClazzListSearchClickListener;
import app.course.header.HeaderItemAdapter;
import app.course.header.HeaderItemClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.HeaderItem;
import com.elnoren.mobile.widget.StiffSearchBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功 能 : 教师端班级列表界面头部控件
 */
public class TeacherClazzListHeader extends RelativeLayout {

    public interface ItemOperationListener {
        void onItemClick(HeaderItem headerItem);

        void onAddClazz();

        void onSearch();

        void onCoverClick();
    }


    /**
     * The adapter receives this same list instance in the constructor, so it must be refilled in
     * place rather than replaced.
     */
    public List<HeaderItem> headerItems = new ArrayList<>();
    public View contentView;
    public StiffSearchBar searchBar;
    public ImageView coverImage;
    public View coverLayout;
    public ImageView videoPlay;
    public TextView tvAddClazz;
    public TextView labelClazz;
    public RelativeLayout classLabelLayout;
    public SwipeRecyclerView headerRecycler;
    public HeaderItemAdapter headerAdapter;
    public TeacherClazzListHeader.ItemOperationListener itemOperationListener;

    public TeacherClazzListHeader(Context context) {
        this(context, null);
    }

    public TeacherClazzListHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeacherClazzListHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.header_teacher_clazz_list, this);
        contentView = findViewById(R.id.content_view);
        searchBar = (StiffSearchBar) findViewById(R.id.search_bar);
        searchBar.setSearchText(getContext().getString(R.string.search_clazz));
        // The search bar gets its own listener object, while the add-class text and the video play
        // button share clickListener.
        searchBar.setOnClickListener(new ClazzListSearchClickListener(this));

        coverLayout = findViewById(R.id.rl_cover);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        videoPlay = (ImageView) findViewById(R.id.video_play);
        videoPlay.setVisibility(View.GONE);
        coverImage.setVisibility(View.GONE);
        labelClazz = (TextView) findViewById(R.id.tv_label_clazz);
        tvAddClazz = (TextView) findViewById(R.id.tv_add_clazz);
        tvAddClazz.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_chapter_add, 0, 0, 0);
        tvAddClazz.setVisibility(View.GONE);
        // clickListener is declared at the end of the class, but field initializers run before the
        // constructor body, so it is already set here.
        tvAddClazz.setOnClickListener(clickListener);

        classLabelLayout = (RelativeLayout) findViewById(R.id.rl_class_label);
        classLabelLayout.setVisibility(View.VISIBLE);

        headerRecycler = (SwipeRecyclerView) findViewById(R.id.rv_header);
        headerAdapter = new HeaderItemAdapter(getContext(), headerItems);
        headerRecycler.setOnItemClickListener(new HeaderItemClickListener(this));
        headerRecycler.setAdapter(headerAdapter);
    }

    public static StiffSearchBar getSearchBar(TeacherClazzListHeader header) {
        return header.searchBar;
    }

    public static ItemOperationListener getItemOperationListener(TeacherClazzListHeader header) {
        return header.itemOperationListener;
    }

    public static List<HeaderItem> getHeaderItems(TeacherClazzListHeader header) {
        return header.headerItems;
    }

    public ItemOperationListener getOnItemOprationListener() {
        return itemOperationListener;
    }

    public void setOnItemOperationListener(ItemOperationListener listener) {
        this.itemOperationListener = listener;
    }

    public void setUp(List<HeaderItem> headerItems) {
        // Because the list is cleared first, the argument must not be headerItems itself, or
        // addAll would copy from an already emptied list.
        this.headerItems.clear();
        this.headerItems.addAll(headerItems);
        // The column count is the item count capped at 4 and never below 1: 0 items give 1 column,
        // 3 give 3, and 7 give 4 columns over two rows. GridLayoutManager rejects a span count
        // under 1, hence the max.
        if (headerItems.size() < 4) {
            headerRecycler.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, headerItems.size())));
        } else {
            headerRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        }
        headerAdapter.notifyDataSetChanged();
    }

    public void loadCover(String coverUrl, boolean video) {
        // The play button gets clickListener only for video; for other covers it is hidden but
        // keeps any listener set by an earlier call.
        if (video) {
            videoPlay.setVisibility(View.VISIBLE);
            videoPlay.setOnClickListener(clickListener);
        } else {
            videoPlay.setVisibility(View.GONE);
        }
        // The image becomes visible here, but it appears on screen only while coverLayout is shown
        // through showCover.
        coverImage.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(getContext(), coverUrl, coverImage, R.drawable.ic_default_image_bg);
    }

    public void hideContent() {
        contentView.setVisibility(GONE);
    }

    public void hideAddClazz() {
        tvAddClazz.setVisibility(GONE);
    }

    public void hideCover() {
        coverLayout.setVisibility(GONE);
    }

    public void hideSearchBar() {
        if (searchBar != null) {
            searchBar.setVisibility(GONE);
        }
    }

    public void showContent() {
        contentView.setVisibility(VISIBLE);
    }

    public void showAddClazz() {
        tvAddClazz.setVisibility(VISIBLE);
    }

    public void showCover() {
        coverLayout.setVisibility(VISIBLE);
    }

    public void showSearchBar() {
        searchBar.setVisibility(VISIBLE);
    }

    public final OnClickListener clickListener = new ClazzListHeaderClickListener(this);
}

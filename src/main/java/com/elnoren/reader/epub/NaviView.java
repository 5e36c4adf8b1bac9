/*
 * Side navigation panel whose three tabs switch a ViewFlipper between a catalog view, a bookmark
 * view and a DashView that updateTabColors pairs with the note tab. initViews inflates the layout
 * into this frame, sizes a status-bar placeholder and wires all three tabs to one shared click
 * listener. The flipper's child order fixes the indexes that updateTabColors reads to choose the
 * highlighted tab. Session and reader access goes only through NavigationCallback, which the host
 * must set before updateTabColors runs.
 */
package com.elnoren.reader.epub;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.reader.epub.ui.NaviRefreshListener;
import app.reader.epub.ui.NaviTabClickListener;
import app.reader.epub.ui.ReaderSession;
import app.reader.epub.ui.RefreshListener;
import app.reader.epub.ui.ReaderCore;
import app.reader.epub.util.DensityUtils;

import com.elnoren.reader.R;

public class NaviView extends FrameLayout {
    /**
     * Null until setNavigationViewCallback; updateTabColors dereferences it without a check.
     */
    public NavigationCallback callback;

    //用户沉浸式顶部的占位view
    public View placeHolderView;

    //导航目录
    public View catalogTab;
    //导航书签
    public View bookmarkTab;
    //导航视图
    public ViewFlipper contentFlipper;

    /**
     * Labels of the three tabs; their text colours and bottom drawables mark the selected tab.
     */
    public TextView  catalogTabText,bookmarkTabText,noteTabText;
    //目录
    public CatalogView catalogView;

    //书签
    public BookmarkView bookmarkView;

    public DashView dashView;

    //导航笔记
    public View noteTab;



    /**
     * Field initializers run after super() and before the constructor body, so this listener
     * exists when initViews attaches it.
     */
    public OnClickListener tabClickListener = new NaviTabClickListener(this);

    /**
     * Handed to the host through getOnSettingsChangedListener.
     */
    public RefreshListener settingsChangedListener = new NaviRefreshListener(this);

    public RefreshListener getOnSettingsChangedListener() {
        return settingsChangedListener;
    }

    public NaviView(@NonNull Context context) {
        this(context, null);
    }

    public NaviView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so the layout is built exactly once whichever is
     * used.
     */
    public NaviView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 加载界面布局
        initViews();
    }

    // Initializes the view
    public void initViews() {
        // inflate attaches the layout to this frame, so the findViewById calls below find its
        // children.
        inflate(getContext(), R.layout.lib_reader_activity_epub_navigation, this);

        // 设置占位view的高度
        placeHolderView = findViewById(R.id.place_holder_view);
        // Only with a translucent status bar does the placeholder take the status bar's height;
        // otherwise it keeps its layout height.
        if (DensityUtils.isTranslucentStatusBar()) {
            int height = DensityUtils.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams params = placeHolderView.getLayoutParams();
            // A view without params gets new full-width ones.
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                params.height = height;
            }
            // Reassigning the params applies the new height to the view.
            placeHolderView.setLayoutParams(params);
        }

        // 目录书签笔记三个选项卡
        catalogTab = findViewById(R.id.tab_catalog);
        // All three tabs share one listener, which has to tell them apart itself.
        catalogTab.setOnClickListener(tabClickListener);
        bookmarkTab = findViewById(R.id.tab_bookmark);
        bookmarkTab.setOnClickListener(tabClickListener);
        noteTab=findViewById(R.id.tab_booknote);
        noteTab.setOnClickListener(tabClickListener);


        catalogTabText=(TextView) findViewById(R.id.tv_catalog);
        bookmarkTabText=(TextView) findViewById(R.id.tv_bookmark);
        noteTabText=(TextView)  findViewById(R.id.tv_booknote);
        // 导航视图
        contentFlipper = (ViewFlipper) findViewById(R.id.navi_content);
        // 目录
        catalogView = new CatalogView(getContext());
        // 书签
        bookmarkView = new BookmarkView(getContext());
        // The addView order sets flipper indexes 0 catalog, 1 bookmark, 2 dashView, which
        // updateTabColors maps to the catalog, bookmark and note tabs.
        dashView = new DashView(getContext());
        // 加入视图集合
        contentFlipper.addView(catalogView);
        // 加入视图集合
        contentFlipper.addView(bookmarkView);
        // 加入视图集合
        contentFlipper.addView(dashView);
    }

    /**
     * Static accessors for helpers that hold only the view.
     */
    public static ViewFlipper getContentFlipper(NaviView view) {
        return view.contentFlipper;
    }

    public static NavigationCallback getCallback(NaviView view) {
        return view.callback;
    }

    public BookmarkView getBookmarkView() {
        return bookmarkView;
    }

    //目录视图
    public CatalogView getCatalogView() {
        return catalogView;
    }

    public DashView getDashView() {
        return dashView;
    }

    public void setNavigationViewCallback(NavigationCallback listener) {
        callback = listener;
    }

    /**
     * Highlights the tab for the flipper's displayed child; an index outside 0 to 2 changes
     * nothing. When the session style's getMarginLeft() returns 3 the night colour resources are
     * used, otherwise the day ones, and the selected tab gets the selected bottom drawable while
     * the others get the normal one. E.g. child 1 with getMarginLeft() 0 gives the bookmark label
     * the day selected colour and drawable.
     */
    public void updateTabColors() {
        int i = contentFlipper.getDisplayedChild();
        if (i == 0) {
            if (callback.getSession().getPageStyle().getMarginLeft() == 3) {
                catalogTabText.setTextColor(getContext().getResources().getColor(R.color.lib_reader_navigation_tab_selected_night));
                noteTabText.setTextColor(getContext().getResources().getColor(R.color.lib_reader_navigation_tab_night));
                bookmarkTabText.setTextColor(getContext().getResources().getColor(R.color.lib_reader_navigation_tab_night));
            } else {
                catalogTabText.setTextColor(getContext().getResources().getColor(R.color.lib_reader_navigation_tab_selected));
                noteTabText.setTextColor(getContext().getResources().getColor(R.color.lib_reader_navigation_tab));
                bookmarkTabText.setTextColor(getContext().getResources().getColor(R.color.lib_reader_navigation_tab));
            }
            // Arguments are left, top, right, bottom; a 0 id leaves that side without a drawable,
            // so only the bottom one is shown.
            catalogTabText.setCompoundDrawablesWithIntrinsicBounds(0,  0,0, R.drawable.lib_reader_navigation_tab_selected);
            noteTabText.setCompoundDrawablesWithIntrinsicBounds(0,  0,0, R.drawable.lib_reader_navigation_tab_normal);
            bookmarkTabText.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, R.drawable.lib_reader_navigation_tab_normal);
        }
        else if (i == 1) {
            if (callback.getSession().getPageStyle().getMarginLeft() == 3) {
                catalogTabText.setTextColor(getContext().getResources().getColor(R.color.lib_reader_navigation_tab_night));
                noteTabText.setTextColor(getContext().getResources().getColor(R.color.lib_reader_navigation_tab_night));
                bookmarkTabText.setTextColor(getContext().getResources().getColor(R.color.lib_reader_navigation_tab_selected_night));
            } else {
                catalogTabText.setTextColor(getContext().getResources().getColor(R.color.lib_reader_navigation_tab));
                noteTabText.setTextColor(getContext().getResources().getColor(R.color.lib_reader_navigation_tab));
                bookmarkTabText.setTextColor(getContext().getResources().getColor(R.color.lib_reader_navigation_tab_selected));
            }
            catalogTabText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,R.drawable.lib_reader_navigation_tab_normal);
            noteTabText.setCompoundDrawablesWithIntrinsicBounds(0,0, 0,  R.drawable.lib_reader_navigation_tab_normal);
            bookmarkTabText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.lib_reader_navigation_tab_selected);
        }
        else if (i == 2) {
            if (callback.getSession().getPageStyle().getMarginLeft() == 3) {
                catalogTabText.setTextColor(getContext().getResources().getColor(R.color.lib_reader_navigation_tab_night));
                bookmarkTabText.setTextColor(getContext().getResources().getColor(R.color.lib_reader_navigation_tab_night));
                noteTabText.setTextColor(getContext().getResources().getColor(R.color.lib_reader_navigation_tab_selected_night));
            } else {
                catalogTabText.setTextColor(getContext().getResources().getColor(R.color.lib_reader_navigation_tab));
                bookmarkTabText.setTextColor(getContext().getResources().getColor(R.color.lib_reader_navigation_tab));
                noteTabText.setTextColor(getContext().getResources().getColor(R.color.lib_reader_navigation_tab_selected));
            }
            noteTabText.setCompoundDrawablesWithIntrinsicBounds(0,  0,0, R.drawable.lib_reader_navigation_tab_selected);
            catalogTabText.setCompoundDrawablesWithIntrinsicBounds(0,   0,0, R.drawable.lib_reader_navigation_tab_normal);
            bookmarkTabText.setCompoundDrawablesWithIntrinsicBounds(0,   0,0, R.drawable.lib_reader_navigation_tab_normal);
        }
    }

    /**
     * Host bridge giving the panel the drawer, the reading session used for tab colours, and the
     * reader core.
     */
    public interface NavigationCallback {
        DrawerLayout getDrawerLayout();
        ReaderSession getSession();

        ReaderCore getReader();
    }
}

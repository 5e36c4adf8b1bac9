/*
 * Extends ListView with three gestures, all decided in the touch methods. A downward drag at the
 * top grows a zero-height header until it passes refreshHeight. A mostly horizontal drag on a row
 * slides that row's SwipeMenuLayout. Scrolling to the footer calls loadMore. onInterceptTouchEvent
 * records the down point and the touched row, isSwipeStart decides once per gesture that it is a
 * swipe, and onTouchEvent moves the row or header and settles it on release. refreshing and
 * loadingMore stay set until the page calls stopRefresh or stopLoadMore, and while set they block
 * new pulls and loads.
 */
package com.elnoren.email.pulltorefrsh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.email.core.ui.refresh.listview.listener.XListViewListener;
import app.email.core.ui.refresh.menu.listener.EmailCallback;
import app.email.core.ui.refresh.menu.listener.EmailPositionCallback;
import app.email.core.ui.refresh.menu.listener.ProgressCallback;
import app.ui.refresh.FooterAnimationListener;
import app.ui.refresh.FooterClickListener;
import app.ui.refresh.FooterHeightListener;
import app.ui.refresh.SwipeMenuCreatorAdapter;

import com.elnoren.email.pulltorefrsh.library.swipemenu.view.SwipeMenuLayout;
import com.elnoren.mobile.R;

/**
 * A list that refreshes when pulled down at its top, loads the next page at its end (or on a tap
 * on its footer), and shows a row's swipe menu when the row is swiped left. The menus come from
 * the menu creator, taps on their buttons go to the menu item listener, and the swipe listener
 * hears a swipe start and end.
 */
public class PullToRefreshSwipeMenuListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Finger travel is divided by this to get header growth: a 90 px drag grows the header by 50
     * px.
     */
    public static final float PULL_RATIO = 1.8f;
    /**
     * Gesture state. It is reset to NONE on each down, becomes PULL while the header follows the
     * finger or SWIPE while a row does, and returns to NONE on release.
     */
    public static final int TOUCH_NONE = 0;
    public static final int TOUCH_PULL = 1;
    public static final int TOUCH_SWIPE = 2;
    /** Taps on the footer closer than this (ms) count once. */
    public static final int FOOTER_CLICK_INTERVAL = 1000;

    public XListViewListener listViewListener;
    public EmailCallback menuCreator;
    public EmailPositionCallback menuItemClickListener;
    public ProgressCallback swipeListener;
    /**
     * Listener given to setOnScrollListener. The list's real scroll listener is always this view,
     * which forwards every event here.
     */
    public OnScrollListener userScrollListener;
    /** The row being swiped or whose menu is open. */
    public SwipeMenuLayout touchView;

    public LinearLayout headerView;
    public TextView headerText;
    public TextView footerView;
    /**
     * Footer height, set through the static setFooterHeight. It stays 0 until set, and hideFooter
     * slides the footer by this amount.
     */
    public int footerHeight;
    /**
     * Header height (60 dp) that a pull must reach for release to start a refresh. headerHeight is
     * the header's current height and is never below 0.
     */
    public int refreshHeight;
    public int headerHeight;
    /**
     * Goes false through onFooterHidden and back to true only in setPullLoadEnable(true). onScroll
     * loads more only while it is true.
     */
    public boolean footerShown = true;
    public boolean pullRefreshEnable = true;
    public boolean pullLoadEnable = true;
    public boolean refreshing;
    public boolean loadingMore;

    public int touchSlop;
    public int touchState = TOUCH_NONE;
    /**
     * Adapter position under the down event, headers included, or INVALID_POSITION outside any
     * row. It is passed to the swipe listener.
     */
    public int touchPosition = INVALID_POSITION;
    /**
     * The touched row's offset at the down event, so a swipe on an already open row continues from
     * where the row is.
     */
    public int startOffset;
    /**
     * downX and downY hold the gesture start for the swipe test. lastY holds the previous move's
     * y, so a pull grows step by step.
     */
    public float downX;
    public float downY;
    public float lastY;

    public PullToRefreshSwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Horizontal travel must exceed the platform touch slop before a swipe starts, so taps and
        // small jitters still reach the rows.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = dp(context, 60);
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        headerText = new TextView(context);
        headerText.setText(R.string.pull_list_pull_to_refresh);
        headerView.addView(headerText);
        // The header starts at height 0 and is not selectable (the false in addHeaderView).
        // Pulling only changes its layout height.
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = dp(context, 12);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setText(R.string.list_footer_load_more);
        footerView.setOnClickListener(new FooterClickListener(this, FOOTER_CLICK_INTERVAL));
        addFooterView(footerView);
        getViewTreeObserver().addOnGlobalLayoutListener(new FooterHeightListener(this));
        // Calls super because this class's own setOnScrollListener only stores the outside
        // listener. The view must stay the real listener so onScroll can trigger loadMore.
        super.setOnScrollListener(this);
    }

    private static int dp(Context context, int value) {
        // Converts dp to pixels for the screen density, truncating: 60 dp at density 1.5 gives 90
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any adapter given is wrapped in SwipeMenuCreatorAdapter, which also receives this list.
        // Null is passed through unwrapped so the list can be emptied.
        super.setAdapter(adapter == null ? null : new SwipeMenuCreatorAdapter(this, getContext(), adapter));
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Does not call super. The view stays its own scroll listener and passes events on to l
        // from onScroll and onScrollStateChanged.
        userScrollListener = l;
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listViewListener = listener;
    }

    public void setMenuCreator(EmailCallback menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(EmailPositionCallback listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(ProgressCallback listener) {
        this.swipeListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Turning pull refresh off also collapses a header that a pull had opened.
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    /** Turning loading off slides the footer away; turning it on shows it again. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            footerShown = true;
            footerView.setVisibility(VISIBLE);
            // Also resets the footer text, which loadMore may have left showing the loading text.
            footerView.setText(R.string.list_footer_load_more);
        } else if (footerShown) {
            hideFooter();
        }
    }

    public View getmFooterView() {
        return footerView;
    }

    /** The refresh that the pull started is over. */
    public void stopRefresh() {
        // Clearing refreshing lets onTouchEvent accept pulls again, since it ignores them while a
        // refresh runs.
        refreshing = false;
        setHeaderHeight(0);
        headerText.setText(R.string.pull_list_pull_to_refresh);
    }

    /** The page that loadMore asked for has arrived. */
    public void stopLoadMore() {
        // Clears the guard that loadMore set, so the next scroll to the end can ask for another
        // page.
        loadingMore = false;
        footerView.setText(R.string.list_footer_load_more);
    }

    /** Asks the page for the next page, unless one is loading or loading is off. */
    public void loadMore() {
        // The loadingMore guard makes the many onScroll calls at the list end ask only once per
        // page. Without a listener, nothing is marked as loading.
        if (!pullLoadEnable || loadingMore || listViewListener == null) {
            return;
        }
        loadingMore = true;
        footerView.setText(R.string.list_footer_loading);
        listViewListener.onLoadMore();
    }

    /** Slides the footer down out of sight; FooterAnimationListener then takes it off. */
    public void hideFooter() {
        // Moves the footer down by its own height over 200 ms. While footerHeight is still 0, the
        // animation moves nothing.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, footerHeight);
        animation.setDuration(200);
        animation.setAnimationListener(new FooterAnimationListener(this));
        footerView.startAnimation(animation);
    }

    private void setHeaderHeight(int height) {
        // Negative heights, from pulling back up past the start, are clamped to 0.
        headerHeight = Math.max(0, height);
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    }

    private void startRefresh() {
        refreshing = true;
        // Holds the header open at exactly refreshHeight while the refresh runs, until stopRefresh
        // closes it.
        setHeaderHeight(refreshHeight);
        headerText.setText(R.string.pull_list_refreshing);
        if (listViewListener != null) {
            listViewListener.onRefresh();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only down and move are examined. The list's own interception still runs for every event
        // except a move that starts a swipe.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = ev.getY();
                touchState = TOUCH_NONE;
                touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Subtracting the first visible position turns the adapter position into a child
                // index. For INVALID_POSITION the index is out of range and getChildAt returns
                // null.
                View child = getChildAt(touchPosition - getFirstVisiblePosition());
                // Touching any other row, or outside the rows, smoothly closes a menu left open.
                if (touchView != null && touchView.isOpen() && child != touchView) {
                    touchView.smoothCloseMenu();
                }
                // The header and footer are not SwipeMenuLayouts, so touching them leaves no row
                // to swipe.
                if (child instanceof SwipeMenuLayout) {
                    touchView = (SwipeMenuLayout) child;
                    startOffset = touchView.getOffset();
                } else {
                    touchView = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isSwipeStart(ev)) {
                    // Returning true here takes the rest of the gesture from the row under the
                    // finger. That row gets a cancel, and further moves go to onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A swipe can only begin from TOUCH_NONE over a row, once horizontal travel exceeds touchSlop
     * and also exceeds vertical travel. For example, dx -20 and dy 5 with slop 8 starts one. After
     * that it answers true until touchState is reset, and a gesture already in TOUCH_PULL never
     * becomes a swipe.
     */
    private boolean isSwipeStart(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (touchState == TOUCH_NONE && touchView != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            touchState = TOUCH_SWIPE;
            if (swipeListener != null) {
                // onStart fires once per swipe, with the position counting header rows.
                swipeListener.onStart(touchPosition);
            }
            return true;
        }
        return touchState == TOUCH_SWIPE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isSwipeStart(ev)) {
                    // Moving left makes downX - x positive and opens the row: from startOffset 0,
                    // a 50 px move left sets offset 50. setOffset keeps the value between 0 and
                    // the menu width.
                    touchView.setOffset(startOffset + (int) (downX - ev.getX()));
                    return true;
                }
                // Growth uses the change since the previous move, not since the down, so each move
                // adds only its own step.
                float deltaY = ev.getY() - lastY;
                lastY = ev.getY();
                // A pull only starts at the top and moving down. Once the header has height,
                // upward moves shrink it again through the same branch.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || deltaY > 0)) {
                    touchState = TOUCH_PULL;
                    setHeaderHeight(headerHeight + (int) (deltaY / PULL_RATIO));
                    headerText.setText(headerHeight >= refreshHeight ? R.string.pull_list_release_to_refresh
                            : R.string.pull_list_pull_to_refresh);
                    // Keeps the list on its first row while the header grows, so the same drag
                    // does not also scroll the list.
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_SWIPE) {
                    touchState = TOUCH_NONE;
                    // Released past half the menu width, the row opens fully; otherwise it closes.
                    // With a 200 px menu, offset 120 opens and 90 closes.
                    if (touchView.getOffset() > touchView.getMenuView().getMenuWidth() / 2) {
                        touchView.smoothOpenMenu();
                    } else {
                        touchView.smoothCloseMenu();
                    }
                    if (swipeListener != null) {
                        swipeListener.onEnd(touchPosition);
                    }
                    // The list's own handling gets a cancel copy instead of the up, so releasing a
                    // swipe is not taken as a tap on the row. The copy from obtain is recycled
                    // after use.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                if (touchState == TOUCH_PULL) {
                    touchState = TOUCH_NONE;
                    // Released at or beyond refreshHeight, a refresh starts with the header held
                    // at that height. Below it, the header collapses to 0.
                    if (headerHeight >= refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Counts only adapter rows, so a list with no rows never triggers loading.
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        // Only while the footer is on the list: a page that took it off has no more to load.
        if (rows > 0 && footerShown && getFooterViewsCount() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // The last visible item reaching totalItemCount means the footer is on screen.
            // loadMore's own guard stops repeat calls while a page loads.
            loadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public static EmailCallback getMenuCreator(PullToRefreshSwipeMenuListView listView) {
        return listView.menuCreator;
    }

    public static EmailPositionCallback getMenuItemClickListener(PullToRefreshSwipeMenuListView listView) {
        return listView.menuItemClickListener;
    }

    /** The row whose menu state changes (the one swiped last). */
    public static SwipeMenuLayout getMenuStateListener(PullToRefreshSwipeMenuListView listView) {
        return listView.touchView;
    }

    /**
     * getLoadMoreFooter and getFooterView both return the same footerView.
     */
    public static View getLoadMoreFooter(PullToRefreshSwipeMenuListView listView) {
        return listView.footerView;
    }

    public static View getFooterView(PullToRefreshSwipeMenuListView listView) {
        return listView.footerView;
    }

    public static void setFooterHeight(PullToRefreshSwipeMenuListView listView, int height) {
        listView.footerHeight = height;
    }

    /**
     * After this, onScroll no longer loads more and setPullLoadEnable(false) no longer animates.
     * Only setPullLoadEnable(true) sets footerShown back.
     */
    public static void onFooterHidden(PullToRefreshSwipeMenuListView listView) {
        listView.footerShown = false;
    }
}

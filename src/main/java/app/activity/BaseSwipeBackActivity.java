package app.activity;

import app.search.SwipeBackActivity;

/**
 * Base of the screens that close with a swipe from the edge (same as app.search.SwipeBackActivity).
 */
public class BaseSwipeBackActivity extends SwipeBackActivity {
}

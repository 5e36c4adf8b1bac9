package app.activity;

// SKELETON
public abstract class BaseSwipeBackActivity {
}

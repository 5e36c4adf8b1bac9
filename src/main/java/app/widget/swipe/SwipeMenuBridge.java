package app.widget.swipe;

// SKELETON
public class SwipeMenuBridge {
}

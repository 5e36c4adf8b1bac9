package app.swipe.menu;

// SKELETON
public class SwipeMenuBridge {
}

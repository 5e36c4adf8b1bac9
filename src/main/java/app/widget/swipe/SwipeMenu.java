package app.widget.swipe;

// SKELETON
public class SwipeMenu {
}

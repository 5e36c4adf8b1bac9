package app.widget.swipe;

// SKELETON
public interface ItemClickListener {
}

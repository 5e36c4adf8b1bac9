package app.widget.recycler;

// SKELETON
public class ItemClickListener {
}

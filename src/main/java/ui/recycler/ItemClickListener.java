package ui.recycler;

/**
 * Click on an item of a swipe recycler view, by the item view and its adapter position; the
 * swipe list's own item click listener.
 */
public interface ItemClickListener extends com.yanzhenjie.recyclerview.OnItemClickListener {
}

package ui.recycler;

/**
 * Long press on an item of a swipe recycler view, by the item view and its adapter position; the
 * swipe list's own item long-click listener.
 */
public interface OnItemLongClickListener extends com.yanzhenjie.recyclerview.OnItemLongClickListener {
}

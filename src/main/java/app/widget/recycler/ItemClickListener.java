package app.widget.recycler;

/**
 * Click on an item of the list: its view and adapter position.
 */
public interface ItemClickListener extends com.yanzhenjie.recyclerview.OnItemClickListener {
}

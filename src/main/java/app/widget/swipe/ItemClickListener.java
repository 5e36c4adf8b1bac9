package app.widget.swipe;

/**
 * Click on an item of the swipe list: its view and adapter position.
 */
public interface ItemClickListener extends com.yanzhenjie.recyclerview.OnItemClickListener {
}

package app.widget.swipe.touch;

import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

/**
 * Told when a dragged item of the swipe list is moved over another one or swiped away.
 */
public interface ItemMoveListener extends OnItemMoveListener {
}

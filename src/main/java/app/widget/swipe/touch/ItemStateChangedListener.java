package app.widget.swipe.touch;

import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

/**
 * Told when an item of the swipe list starts or stops being dragged or swiped.
 */
public interface ItemStateChangedListener extends OnItemStateChangedListener {
}

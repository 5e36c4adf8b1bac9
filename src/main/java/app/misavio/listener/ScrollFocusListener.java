/*
 * Scroll listener for GroupSelectPopup's list that gives focus back to the name input when
 * scrolling stops.
 */
package app.misavio.listener;

import android.support.v7.widget.RecyclerView;

/**
 * 列表滚动事件响应
 */
public class ScrollFocusListener extends RecyclerView.OnScrollListener
{
  public final GroupSelectPopup owner;

  public ScrollFocusListener(GroupSelectPopup owner)
  {
    super();
    this.owner = owner;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState)
  {
    // Focus is requested only while the popup is shown and the list has come to rest, never during
    // a drag or a fling.
    if (GroupSelectPopup.isPopupShown(owner) && newState == RecyclerView.SCROLL_STATE_IDLE)
    {
      //列表滚动空闲时让输入框获取焦点
      GroupSelectPopup.getNameInput(owner).requestFocus();
    }
  }

}

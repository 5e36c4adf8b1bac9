/*
 * Forwards the popup window's dismiss event to FilterPopup.dismiss.
 */
package app.misavio.listener;

import android.widget.PopupWindow;

public class PopupDismissListener3 implements PopupWindow.OnDismissListener
{
  public final FilterPopup owner;

  public PopupDismissListener3(FilterPopup owner)
  {
    this.owner = owner;
  }

  @Override
  public void onDismiss()
  {
    owner.dismiss();
  }
}

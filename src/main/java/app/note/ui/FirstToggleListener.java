/*
 * When its toggle becomes checked, switches the owning LinkEditDialog to its http mode. Unchecking
 * does nothing.
 */
package app.note.ui;

import android.widget.CompoundButton;

public class FirstToggleListener implements CompoundButton.OnCheckedChangeListener
{
  public final LinkEditDialog owner;

  public FirstToggleListener(LinkEditDialog owner) { this.owner = owner; }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked)
      LinkEditDialog.applyHttpModeOf(this.owner);
  }
}

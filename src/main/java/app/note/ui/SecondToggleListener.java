/*
 * When its toggle becomes checked, switches the owning LinkEditDialog to its page mode. Unchecking
 * does nothing.
 */
package app.note.ui;

import android.widget.CompoundButton;

public class SecondToggleListener implements CompoundButton.OnCheckedChangeListener
{
  public final LinkEditDialog owner;

  public SecondToggleListener(LinkEditDialog owner) { this.owner = owner; }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked)
      LinkEditDialog.applyPageModeOf(this.owner);
  }
}

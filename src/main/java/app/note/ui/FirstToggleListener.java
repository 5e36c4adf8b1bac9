package app.note.ui;

import android.widget.CompoundButton;

/**
 * Switches the link dialog to HTTP mode only when the button becomes checked; unchecking does
 * nothing.
 */
public class FirstToggleListener implements CompoundButton.OnCheckedChangeListener
{
  public final LinkEditDialog owner;

  public FirstToggleListener(LinkEditDialog paramEpubLinkEditDialog) { this.owner = paramEpubLinkEditDialog; }

  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
    if (paramBoolean)
      LinkEditDialog.applyHttpModeOf(this.owner);
  }
}

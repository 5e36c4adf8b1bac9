package app.note.ui;

import android.widget.CompoundButton;

/**
 * Switches the link dialog to page mode only when the button becomes checked; unchecking does
 * nothing.
 */
public class SecondToggleListener implements CompoundButton.OnCheckedChangeListener
{
  public final LinkEditDialog owner;

  public SecondToggleListener(LinkEditDialog paramEpubLinkEditDialog) { this.owner = paramEpubLinkEditDialog; }

  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
    if (paramBoolean)
      LinkEditDialog.applyPageModeOf(this.owner);
  }
}

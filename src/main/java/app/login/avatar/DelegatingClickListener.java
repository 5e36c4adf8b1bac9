/*
 * Forwards each click to the listener held by the given ProfileDialog, and does nothing when that
 * dialog has no listener set.
 */
package app.login.avatar;

import android.view.View;

public class DelegatingClickListener implements View.OnClickListener
{
   public final ProfileDialog dialog;

   public DelegatingClickListener(ProfileDialog dialog)
   {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v)
   {
      if (ProfileDialog.getListener(this.dialog) != null) {
         ProfileDialog.getListener(this.dialog).onClick();
      }
   }
}

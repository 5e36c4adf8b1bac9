/*
 * Handles the submit click: it marks the activity as submitting, sends the request, and then hides
 * the soft keyboard for the clicked view, in that order.
 */
package app.login.avatar;

import android.view.View;

import com.elnoren.mobile.login.ui.FreezePersonActivity;

public class FreezePersonClickListener implements View.OnClickListener
{
   public final FreezePersonActivity activity;

   public FreezePersonClickListener(FreezePersonActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View v)
   {
      FreezePersonActivity.setSubmitting(this.activity, true);
      FreezePersonActivity.submit(this.activity);
      FreezePersonActivity.hideSoftInput(this.activity, v);
   }
}

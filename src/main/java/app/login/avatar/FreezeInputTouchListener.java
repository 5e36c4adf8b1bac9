/*
 * Lets the input field scroll its own text inside a scrolling parent by stopping the parent from
 * taking over the touch while the field can still scroll vertically.
 */
package app.login.avatar;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ui.FreezePersonActivity;

public class FreezeInputTouchListener implements View.OnTouchListener
{
   public final FreezePersonActivity activity;

   public FreezeInputTouchListener(FreezePersonActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event)
   {
      if (v.getId() == R.id.etInputText && FreezePersonActivity.canVerticalScroll(this.activity, FreezePersonActivity.getInputEditText(this.activity))) {
         // The parent stops intercepting, so a drag scrolls the field's text; interception is
         // handed back on ACTION_UP.
         v.getParent().requestDisallowInterceptTouchEvent(true);

         if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
         }
      }
      // Returning false leaves the event to the view's own handling.
      return false;
   }
}

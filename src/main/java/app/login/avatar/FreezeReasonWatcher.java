/*
 * Keeps a character counter beside the reason field in step with its text, showing the current
 * length out of 500.
 */
package app.login.avatar;

import android.text.Editable;
import android.text.TextWatcher;

import com.elnoren.mobile.login.ui.FreezePersonActivity;

public class FreezeReasonWatcher implements TextWatcher
{
   public final FreezePersonActivity activity;

   public FreezeReasonWatcher(FreezePersonActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count)
   {
      // Uses the full new text length on each change, so pasted or deleted runs count too; for
      // example, 12 characters shows "12/500".
      FreezePersonActivity.getCountView(this.activity).setText(s.length() + "/500");
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after)
   {
   }

   @Override
   public void afterTextChanged(Editable s)
   {
   }
}

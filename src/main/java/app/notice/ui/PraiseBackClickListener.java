/*
 * Makes a tap on the praise users screen's back view act like the system back key, by calling the
 * activity's onBackPressed between the instrumentation agent's click enter and exit calls.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseBackClickListener implements View.OnClickListener {
   public final NoticePraiseUserActivity activity;

   public PraiseBackClickListener(NoticePraiseUserActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      NBSActionInstrumentation.onClickEventEnter(view, this);
      activity.onBackPressed();
      NBSActionInstrumentation.onClickEventExit();
   }
}

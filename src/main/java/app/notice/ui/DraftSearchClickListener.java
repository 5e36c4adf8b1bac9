/*
 * Opens the notice draft search screen from NoticeDraftFragment. It forwards the fragment's
 * arguments plus its show flag and expects a result back under request code 0x12.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeDraftSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DraftSearchClickListener implements View.OnClickListener {
   public final NoticeDraftFragment fragment;

   public DraftSearchClickListener(NoticeDraftFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      NBSActionInstrumentation.onClickEventEnter(view, this);
      Intent intent = new Intent(NoticeDraftFragment.getHostActivity(fragment),
            NoticeDraftSearchActivity.class);
      // The fragment's own argument bundle is reused when it has one, so the isShow value is also
      // written into the fragment's arguments. A missing bundle is replaced by a fresh one.
      Bundle bundle = fragment.getArguments();
      if (bundle == null) {
         bundle = new Bundle();
      }
      bundle.putInt("isShow", NoticeDraftFragment.getShowFlag(fragment));
      intent.putExtras(bundle);
      // The fragment, not its activity, starts the screen, so the result comes back to the
      // fragment's onActivityResult with code 0x12.
      fragment.startActivityForResult(intent, 0x12);
      NBSActionInstrumentation.onClickEventExit();
   }
}

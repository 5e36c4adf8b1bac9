/*
 * Opens a tapped draft from NoticeDraftFragment's list in CreateNoticeActivity2 for editing. It
 * passes the NoticeInfo as a parcelable along with a fixed origin code, and starts the screen from
 * the fragment under REQUEST_REFRESH.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.datalist.IntentExtras;

@NBSInstrumented
public class NoticeItemClickListener implements AdapterView.OnItemClickListener {
   public final NoticeDraftFragment fragment;

   public NoticeItemClickListener(NoticeDraftFragment fragment_) {
      fragment = fragment_;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The instrumentation enter and exit calls wrap the whole handler, including taps on
      // positions that have no item.
      NBSActionInstrumentation.onItemClickEnter(view, position, this);
      NoticeInfo selData = (NoticeInfo)parent.getItemAtPosition(position);
      // A position that yields no item opens nothing, but the exit call below still runs.
      if (selData != null) {
         // 打开草稿编辑窗口
         Intent intent = new Intent(NoticeDraftFragment.getHostActivity(fragment), CreateNoticeActivity2.class);
         Bundle bundle = new Bundle();
         bundle.putInt(IntentExtras.extraFrom, IntentExtras.code51);
         bundle.putParcelable("noticeInfo", selData);
         intent.putExtras(bundle);
         // The fragment's onActivityResult must check for REQUEST_REFRESH to receive the edited
         // draft.
         fragment.startActivityForResult(intent, NoticeDraftFragment.REQUEST_REFRESH);
      }

      NBSActionInstrumentation.onItemClickExit();
   }
}

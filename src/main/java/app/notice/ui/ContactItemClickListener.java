/*
 * Opens the detail screen of the contact a user taps in ContactPersonListFragment's list, by
 * handing the tapped item to ContactPersonListFragment.openPersonInfo.
 */
package app.notice.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 联系人列表项目点击事件
 * @see ContactPersonListFragment
 */
@NBSInstrumented
public class ContactItemClickListener implements AdapterView.OnItemClickListener {
   public final ContactPersonListFragment fragment;

   public ContactItemClickListener(ContactPersonListFragment fragment_) {
      fragment = fragment_;
   }

   @Override
   public void onItemClick(AdapterView<?> av, View view, int pos, long id) {
      // The instrumentation agent's enter and exit calls bracket the whole handler, so they must
      // stay first and last.
      NBSActionInstrumentation.onItemClickEnter(view, pos, this);
      // 获取当前联系人，跳转到其详细信息界面
      ContactPersonInfo selCp = (ContactPersonInfo)av.getItemAtPosition(pos);
      // A position that yields no item opens nothing, but the exit call below still runs.
      if (selCp != null) {
         ContactPersonListFragment.openPersonInfo(fragment, selCp);
      }
      NBSActionInstrumentation.onItemClickExit();
   }
}

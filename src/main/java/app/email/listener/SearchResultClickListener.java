/*
 * Opens the detail screen for a tapped search result. It sets the row's blue indicator from the
 * email's reply state, then fills the shared EmailArguments singleton with source type -1, the
 * uid, position, keyword and email. It then starts EmailDetailActivity. Instrumentation enter and
 * exit calls bracket the whole handler.
 */
package app.email.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.email.R;
import com.elnoren.email.activity.EmailDetailActivity;
import com.elnoren.email.activity.SearchActivity;
import com.elnoren.email.bean.Email;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.elnoren.email.utils.EmailArguments;

@NBSInstrumented
public class SearchResultClickListener implements AdapterView.OnItemClickListener {
    public final SearchActivity activity;

    public SearchResultClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
      //这里是搜索界面点击子项的操作
    	if (SearchActivity.getAdapter(activity).getCount() > 0) {
            // A replied email hides the indicator and frees its space (GONE); any other email
            // keeps the space but hides it (INVISIBLE).
            if (((Email)SearchActivity.getAdapter(activity).getItem(position)).isReplysign()) {
                view.findViewById(R.id.receiver_iv_blue).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.receiver_iv_blue).setVisibility(View.INVISIBLE);
            }
            
            // The arguments travel through this singleton rather than the intent, so it is filled
            // before startActivity.
            EmailArguments mailHolder = EmailArguments.getInstance();
            mailHolder.setSourceType(-1);
            // Reply state is read from the adapter, but the email comes from the activity's list
            // at the same position, so both must keep the same order.
            mailHolder.setMessageUid(SearchActivity.getEmails(activity).get(position).getMsgUID());
            mailHolder.setPosition(position);
            mailHolder.setSearchKeyword(SearchActivity.getSearchKeyword(activity));
            mailHolder.setEmail(SearchActivity.getEmails(activity).get(position));
            
            Intent intent = new Intent(activity, EmailDetailActivity.class);
            activity.startActivity(intent);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}

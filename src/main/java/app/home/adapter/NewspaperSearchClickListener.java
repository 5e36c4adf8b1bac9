/*
 * Click listener that starts NewspaperSearchActivity when the clicked view has the search bar id.
 * MyNewspapers serves both as the Intent's context and as the caller of startActivity.
 */
package app.home.adapter;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.main.home.ui.MyNewspapers;
import com.elnoren.mobile.main.home.ui.NewspaperSearchActivity;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NewspaperSearchClickListener implements View.OnClickListener {
    public final MyNewspapers newspapers;

    public NewspaperSearchClickListener(MyNewspapers n) {
        this.newspapers = n;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Other views sharing this listener are ignored; only the search bar id opens the search.
        if (v.getId() == R.id.searchBar) {
            Intent intent = new Intent(newspapers, NewspaperSearchActivity.class);
            newspapers.startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

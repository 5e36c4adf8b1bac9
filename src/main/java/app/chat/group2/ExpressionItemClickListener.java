/*
 * Item click handler for one expression grid page that passes the tapped expression to the page
 * fragment's listener.
 */
package app.chat.group2;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.chat.bean.ExpressionInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ExpressionItemClickListener implements AdapterView.OnItemClickListener {

    public final ExpressionPageFragment owner;

    public ExpressionItemClickListener(ExpressionPageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view , position , this);
        // getItemAtPosition reads from the grid's adapter, so the item is the expression shown in
        // that cell of this page's sublist.
        ExpressionInfo expressionInfo = (ExpressionInfo) adapterView.getItemAtPosition(position);
        // Nothing is sent when the cell has no item or the fragment has no listener, and the exit
        // call still runs so instrumentation stays paired.
        if (expressionInfo != null && ExpressionPageFragment.getListener(owner) != null) {
            ExpressionPageFragment.getListener(owner).onExpressionSelected(expressionInfo);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}

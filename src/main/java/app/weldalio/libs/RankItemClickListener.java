/*
 * Handles taps on the ranking list. The image activity opens only for the row that is already
 * selected in the fragment, and it receives that row's position and the "ranking" source. The new
 * screen slides in from the right.
 */
package app.weldalio.libs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.weldalio.ui.WeldaLioLibImageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RankItemClickListener implements AdapterView.OnItemClickListener {
    public final BestLibsFragment owner;

    public RankItemClickListener(BestLibsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	NBSActionInstrumentation.onItemClickEnter(view,position,this);
        // 如果当前该item是被选中的，再点击才打开新界面看
        if (BestLibsFragment.getSelectedPosition(this.owner) == position) {
            Intent intent = new Intent(this.owner.getActivity(), WeldaLioLibImageActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("from", "ranking");
            this.owner.startActivityForResult(intent, 0);

            //打开时候的动画
            this.owner.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}

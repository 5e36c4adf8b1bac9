/*
 * Handles a tap on a pager item by opening the image activity at that item's position, tagged as
 * coming from the ranking view. The new screen slides in from the right.
 */
package app.weldalio.libs;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.weldalio.ui.WeldaLioLibImageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FirstImageClickListener implements View.OnClickListener {
    public final ChatMessageAdapter.PhotoPagerItem owner;

    public FirstImageClickListener(ChatMessageAdapter.PhotoPagerItem item) {
        this.owner = item;
    }

    @Override
    public void onClick(View v) {
    	NBSActionInstrumentation.onClickEventEnter(v,this);
        Intent intent = new Intent(this.owner.getActivity(), WeldaLioLibImageActivity.class);
        // The position comes from the pager item itself, not from the adapter's selected position.
        intent.putExtra("position", ChatMessageAdapter.PhotoPagerItem.getPosition(this.owner));
        intent.putExtra("from", "ranking");
        // The activity is started from the item with request code 0, so its result comes back to
        // that item.
        this.owner.startActivityForResult(intent, 0);

        //设置打开时候的动画
        this.owner.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // The instrumentation exit call pairs with the enter call at the start of onClick.
        NBSActionInstrumentation.onClickEventExit();
    }
}

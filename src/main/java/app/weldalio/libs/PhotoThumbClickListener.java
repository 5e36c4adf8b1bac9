/*
 * Handles a tap on a thumbnail item by opening the image activity at the adapter's selected
 * position, tagged as coming from the ranking view. The new screen slides in from the right.
 */
package app.weldalio.libs;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.weldalio.ui.WeldaLioLibImageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PhotoThumbClickListener implements View.OnClickListener {
    public final ChatMessageAdapter.PhotoThumbItem owner;

    public PhotoThumbClickListener(ChatMessageAdapter.PhotoThumbItem item) {
        this.owner = item;
    }
    @Override
    public void onClick(View v) {
    	NBSActionInstrumentation.onClickEventEnter(v,this);
        Intent intent = new Intent(this.owner.owner.getActivity(), WeldaLioLibImageActivity.class);
        // The position is the adapter's selected position, which the page change listener updates,
        // rather than the thumbnail's own index.
        intent.putExtra("position", ChatMessageAdapter.getSelectedPosition(this.owner.owner));
        intent.putExtra("from", "ranking");
        // The activity is started through the adapter's owner with request code 0, so the result
        // comes back there.
        this.owner.owner.startActivityForResult(intent, 0);

        //设置打开时候的动画
        this.owner.owner.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        NBSActionInstrumentation.onClickEventExit();
    }
}

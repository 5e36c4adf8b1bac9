/*
 * Toggles a photo's selection when a grid cell is clicked. It updates the adapter's live
 * selectedPaths list, changes the cell's mask and checkmark in place, refuses additions once
 * maxCount is reached, and then notifies the selection listener. NBS enter and exit calls wrap
 * every path through onClick.
 */
package photopicker.ui;

import android.view.View;

import app.email.common.DialogUtils;

import com.elnoren.email.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PhotoClickListener implements View.OnClickListener{
    public final PhotoAdapter adapter;

    public PhotoClickListener(PhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Reads the path that PhotoAdapter.getView stored in the image view's tag in mode 1.
        String image = v.findViewById(R.id.imageview_photo).getTag().toString();
        if (adapter.getSelectedPaths().contains(image)) {
            v.findViewById(R.id.mask).setVisibility(View.GONE);
            v.findViewById(R.id.checkmark).setSelected(false);
            adapter.getSelectedPaths().remove(image);
        } else {
            // With maxCount 9 and nine paths already selected, 9 >= 9 blocks the addition and
            // shows the message instead.
            if(adapter.getSelectedPaths().size() >= PhotoAdapter.getMaxCount(adapter)){
                DialogUtils.showMessage(PhotoAdapter.getContext(adapter), R.string.msg_maxi_capacity);
                // The exit call is repeated before this early return so that it pairs with the
                // enter call.
                NBSActionInstrumentation.onClickEventExit();
                return ;
            }
            adapter.getSelectedPaths().add(image);
            v.findViewById(R.id.mask).setVisibility(View.VISIBLE);
            v.findViewById(R.id.checkmark).setSelected(true);
        }

        if (PhotoAdapter.getSelectionListener(this.adapter) != null) {
            PhotoAdapter.getSelectionListener(this.adapter).onSelectionChanged();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

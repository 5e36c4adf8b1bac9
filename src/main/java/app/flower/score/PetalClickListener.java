/*
 * Petal click handler that opens a fresh detail dialog for one user's score items each time the
 * petal is tapped.
 */
package app.flower.score;

import android.view.View;

import app.common.dialog.DialogManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 花瓣点击监听器
 */
@NBSInstrumented
public class PetalClickListener implements View.OnClickListener {

    public final FlowerPetalController owner;
    public final List items;
    public final boolean editable;

    public PetalClickListener(FlowerPetalController owner, List items, boolean editable) {
        this.owner = owner;
        this.items = items;
        this.editable = editable;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        FlowerDetailDialog dialog = new FlowerDetailDialog(
                FlowerPetalController.getContext(owner));
        // Rows must be filled before show(), which refuses to open an empty dialog.
        dialog.showItems(items, editable);
        // The adapter reaches the owning controller's close callback through this listener's owner
        // field.
        dialog.setCallback(new DialogCloseCallbackAdapter(this));
        dialog.show();
        DialogManager.getInstance().addDialog(dialog);
        NBSActionInstrumentation.onClickEventExit();
    }
}

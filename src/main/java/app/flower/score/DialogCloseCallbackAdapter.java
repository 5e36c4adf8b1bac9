/*
 * Forwards the detail dialog's close notice to the controller that owns the clicked petal, and
 * does nothing when that controller has no close callback set.
 */
package app.flower.score;

/**
 * 对话框关闭回调适配器
 */
public class DialogCloseCallbackAdapter implements FlowerDetailDialog.CloseCallback {

    public final PetalClickListener listener;

    public DialogCloseCallbackAdapter(PetalClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClose() {
        if (FlowerPetalController.getCallback(listener.owner) != null) {
            FlowerPetalController.getCallback(listener.owner).onClose();
        }
    }
}

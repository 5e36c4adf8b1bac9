/*
 * Shows a success toast and finishes the fragment's activity once the shelf order has been saved.
 */
package app.bookshelf;

import app.common.util.ToastUtils2;

public class FinishActivityRunnable implements Runnable {
    public FinishActivityRunnable(UpdateOrderRunnable updateOrderRunnable) {

        this.task = updateOrderRunnable;
    }

    @Override
    public void run() {
        // Skips both steps if the fragment is detached or the activity is already finishing.
        if (task.controller.getActivity() != null && !task.controller.getActivity().isFinishing()) {
            ToastUtils2.showToast(task.controller.getActivity(), "操作成功");
            task.controller.getActivity().finish();
        }
    }

    public final UpdateOrderRunnable task;
}

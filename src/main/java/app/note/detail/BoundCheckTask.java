/*
 * Runnable that asks the bottom sheet controller's load helper for the next page, but only when no
 * load is running and the helper is not yet finished.
 */
package app.note.detail;

public class BoundCheckTask implements Runnable {
    public final BottomSheetController.BottomSheetCallback holder;

    public BoundCheckTask(BottomSheetController.BottomSheetCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (!BottomSheetController.getLoadHelper(holder.controller).isLoading() && !BottomSheetController.getLoadHelper(holder.controller).isFinished()) {
            BottomSheetController.getLoadHelper(holder.controller).loadNext();
        }
    }
}

package app.bookshelf;

import app.common.util.ToastUtils2;

/**
 * Runs after a background delete: shows a success toast and loads the shelf again for the current
 * classification.
 */
public class ShelfDeleteDoneRunnable implements Runnable {
    public ShelfDeleteDoneRunnable(ShelfDeleteRunnable fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ToastUtils2.showToast(
                fragment.controller.getActivity(), "操作成功");
        // Loading again refreshes the list through the same query path the fragment uses, instead
        // of removing rows from the adapter one by one.
        BookShelfFragment2.queryRecordsOf(fragment.controller,
                BookShelfFragment2.getClassify(fragment.controller));
    }

    public final ShelfDeleteRunnable fragment;
}

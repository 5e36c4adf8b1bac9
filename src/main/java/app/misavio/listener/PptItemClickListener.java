/*
 * Chooses a target folder from the list. The clicked item is looked up by position; if it is
 * already in the move list, a fixed toast is shown instead.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ClassPPT;

import app.common.util.ToastUtils2;

public class PptItemClickListener implements com.yanzhenjie.recyclerview.OnItemClickListener {
    public final PptFolderFragment fragment;

    public PptItemClickListener(PptFolderFragment files) {
        this.fragment = files;
    }

    @Override
    public void onItemClick(View view, int position) {
        ClassPPT item = PptFolderFragment.getPptAdapter(this.fragment).getItem(position);
        // Only an item that checkInMoveList does not report goes on to finishWithFolderFor, which
        // ends the pick with that folder.
        if (PptFolderFragment.checkInMoveList(fragment, item)) {
            ToastUtils2.showText(fragment.getContext(), "文件已存在该文件夹中");
        } else {
            PptFolderFragment.finishWithFolderFor(fragment, item);
        }
    }
}

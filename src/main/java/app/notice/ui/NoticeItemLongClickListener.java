/*
 * Long-press handler that puts the notice list fragment into batch editing for folders and for
 * notices whose send_sign is 0.
 */
package app.notice.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;

//广播编辑模式
public class NoticeItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final NoticeListFragment fragment;

    public NoticeItemLongClickListener(NoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Every branch returns true, marking the long press as handled even when forbidBatch
        // blocks editing or the item starts nothing.
        if (fragment.forbidBatch) {
            return true;
        }
        Object item = parent.getItemAtPosition(position);
        if (item instanceof NoticeInfo) {
            NoticeInfo notice = (NoticeInfo) item;
            if (notice.getSend_sign() == 0) {
                fragment.openBatchEditing();
            }
        } else if (item instanceof Folders) {
            fragment.openBatchEditing();
        }
        return true;
    }
}

/*
 * A long press on a row of NoticeListFragment2 opens batch editing only for folders, or for
 * notices whose send sign is 0. The press is always consumed.
 */
package app.notice.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;

/**
 * 消息列表长按编辑监听器
 *
 */
public class NoticeLongClickListener implements AdapterView.OnItemLongClickListener {
    public final NoticeListFragment2 fragment;

    public NoticeLongClickListener(NoticeListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // When batch mode is forbidden, the press is still consumed, so it has no further effect.
        if (fragment.forbidBatch) {
            return true;
        }

        Object item = parent.getItemAtPosition(position);
        if (item instanceof NoticeInfo) {
            // Notices with any other send sign, and rows of other types, are ignored apart from
            // consuming the press.
            if (((NoticeInfo) item).getSend_sign() == 0) {
                NoticeListFragment2.openBatchEditing(fragment);
            }
        } else if (item instanceof Folders) {
            NoticeListFragment2.openBatchEditing(fragment);
        }
        return true;
    }

}

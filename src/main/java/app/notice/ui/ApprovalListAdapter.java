/*
 * List adapter over notices that renders every row as an ApprovalBaseItem filled from the
 * NoticeInfo at that position.
 */
package app.notice.ui;

import android.content.Context;
import android.view.View;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.widget.ApprovalBaseItem;

import java.util.List;

public class ApprovalListAdapter extends NoticeListAdapter2 {
    public ApprovalListAdapter(List<NoticeInfo> list, Context context) {
        super(list, context);
    }

    @Override
    public View bindView(int position, View convertView) {
        // Any recycled view that is not an ApprovalBaseItem is replaced, so the cast below cannot
        // fail.
        if (convertView == null || !(convertView instanceof ApprovalBaseItem)) {
            convertView = new ApprovalBaseItem(this.context);
        }
        ApprovalBaseItem item = (ApprovalBaseItem) convertView;
        NoticeInfo info = (NoticeInfo) getItem(position);
        // A null item leaves the row showing whatever data it held before.
        if (info != null) {
            item.setData(info);
        }
        return convertView;
    }
}

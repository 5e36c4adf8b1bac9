/*
 * Renders each notice row of the reply list as an ApprovalBaseItem, reusing a recycled row when
 * the list supplies one; the constructor passes the context, replies and permission object
 * straight to ShowNoticeAdapter.
 */
package app.notice.ui;

import android.content.Context;
import android.view.View;

import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.ShowNoticeAdapter;
import com.elnoren.mobile.notify.widget.ApprovalBaseItem;

import java.util.List;

public class ApprovalNoticeAdapter extends ShowNoticeAdapter {
    public ApprovalNoticeAdapter(Context context, List<TopicReply> objs, OperationAuth operationAuth) {
        super(context, objs, operationAuth);
    }

    @Override
    public View getNoticeView(int position, View convertView) {
        ApprovalBaseItem itemView;
        // A non-null convertView is cast without a check, so it must be an ApprovalBaseItem made
        // by this method.
        if (convertView == null) {
            itemView = new ApprovalBaseItem(context);
        } else {
            itemView = (ApprovalBaseItem) convertView;
        }
        NoticeInfo dataBean = (NoticeInfo) getItem(position);
        // A null item leaves the view unbound, so a reused row keeps whatever it showed before.
        if (dataBean != null) {
            itemView.setData(dataBean);
            itemView.setNoticeBodyListener(this.noticeBodyListener);
        }
        return itemView;
    }
}

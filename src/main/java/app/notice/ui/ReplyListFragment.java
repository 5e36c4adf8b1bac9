/*
 * Detail fragment whose reply list is drawn by ApprovalNoticeAdapter; newInstance attaches the
 * given bundle as arguments.
 */
package app.notice.ui;

import android.app.Activity;
import android.os.Bundle;

import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.TopicReply;

import java.util.List;

public class ReplyListFragment extends NoticeDetailFragment {
    public static ReplyListFragment newInstance(Bundle bundle) {
        ReplyListFragment fragment = new ReplyListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 构造ApprovalNoticeAdapter类型的noticeAdapter
     */
    @Override
    public void createAdapter(Activity activity, List<TopicReply> replyList, OperationAuth operationAuth) {
        // Overrides the base hook so every reply row becomes an ApprovalBaseItem.
        noticeAdapter = new ApprovalNoticeAdapter(activity, replyList, operationAuth);
    }
}

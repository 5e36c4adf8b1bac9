package app.group.listener2;

import com.elnoren.mobile.group.bean.CommentValudateBean;

/**
 * Row events of the validate-message list, handled by the fragment: senders open their profile, the
 * accept/refuse/ignore/block buttons answer the request, a group request opens the group chat.
 */
public class ValidateItemListener implements CommentAdapter.Callback {

    public final CommentValidateFragment fragment;

    public ValidateItemListener(CommentValidateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommentClick(CommentValudateBean bean) {
        CommentValidateFragment.markMsgRead(fragment, bean);
        CommentValidateFragment.openLoginInfo(fragment, bean.getSender(), bean);
    }

    @Override
    public void onCommentRetry(CommentValudateBean bean) {
        CommentValidateFragment.startValidateMsg(fragment, bean);
    }

    @Override
    public void onSend(int sender, CommentValudateBean bean) {
        CommentValidateFragment.openLoginInfo(fragment, sender, bean);
    }

    @Override
    public void onSenderClick(int sender, CommentValudateBean bean) {
        CommentValidateFragment.openLoginInfo(fragment, sender, bean);
    }

    @Override
    public void onReplyClick(int sender, CommentValudateBean bean) {
        CommentValidateFragment.openLoginInfo(fragment, sender, bean);
    }

    @Override
    public void onCommentLike(CommentValudateBean bean) {
        CommentValidateFragment.markMsgRead(fragment, bean);
    }

    @Override
    public void onCommentReply(CommentValudateBean bean) {
        CommentValidateFragment.openJoinedChat(fragment, bean);
    }

    @Override
    public void onCommentAction(CommentValudateBean bean, int action) {
        CommentValidateFragment.responseValidate(fragment, bean, action);
    }

    @Override
    public void onValidate(CommentValudateBean bean) {
        CommentValidateFragment.openChatGroup(fragment, bean);
    }

    @Override
    public void onValidate(CommentValudateBean bean, int state) {
        CommentValidateFragment.handleValidateAction(fragment, bean, state);
    }

    @Override
    public void validate(CommentValudateBean bean, int state) {
        CommentValidateFragment.handleValidateAction(fragment, bean, state);
    }
}

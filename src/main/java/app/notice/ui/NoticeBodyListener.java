/*
 * Receives the actions raised by a notice body view and carries them out for the notice detail
 * fragment. It reads the fragment's notice, loaders and handler through static accessors on
 * NoticeDetailFragment. Some actions start other screens with extras and request codes. Approval
 * actions restart loader 20 with a new API URL. Recall asks for confirmation in a dialog first.
 * Keyboard handling forces the soft input open and posts a delayed focus request.
 */
package app.notice.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.api.urls.ReaderUrls;
import app.datalist.IntentExtras;
import app.contacts.ContactManager;
import app.common.dialog.CustomDialog;
import app.common.dialog.DialogManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.NoticePersonnelInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.ForwardNoticeApproveActivity;
import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import com.elnoren.mobile.notify.ui.NoticeUnreadActivity;
import com.elnoren.mobile.notify.ui.TopicDiscussionActivity;
import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;

import java.util.ArrayList;

public class NoticeBodyListener implements ViewNoticeBody.NoticeBodyListener {
    public final NoticeDetailFragment host;

    public NoticeBodyListener(NoticeDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onBodyClick() {
        // Body and reply-order clicks are handed straight to fragment methods; no state is kept
        // here.
        NoticeDetailFragment.toggleReplyOrderAction(host);
    }

    @Override
    public void onReplyOrderClick() {
        NoticeDetailFragment.praiseNotice(host);
    }

    /**
     * 刷新该消息
     */
    @Override
    public void onPraiseListClick() {
        NoticeDetailFragment.refreshNotice(host);
    }

    /**
     * 未读提醒
     */
    @Override
    public void onUnreadRemindClick() {
        Intent intent = new Intent(NoticeDetailFragment.getHostActivity(host), NoticeUnreadActivity.class);
        Bundle bundle = new Bundle();
        // The "read" flag is false, so the opened screen gets the notice together with the unread
        // selection.
        bundle.putParcelable("notice", NoticeDetailFragment.getNotice(host));
        bundle.putBoolean("read", false);
        intent.putExtras(bundle);
        host.startActivity(intent);
    }

    /**
     * 重新编辑
     */
    @Override
    public void onEditClick() {
        // Editing needs two things: the current account's puid must equal the creator puid, turned
        // into a string by adding "", and the source type must be at most 4002.
        if (AccountManager.getInstance().getCurrentAccount().getPuid().equals(NoticeDetailFragment.getNotice(host).getCreaterPuid() + "")
                && NoticeDetailFragment.getNotice(host).getSourceType() <= 4002) {
            // From type code24 blocks editing entirely, code25 opens TopicDiscussionActivity, and
            // any other value opens CreateNoticeActivity2.
            if (NoticeDetailFragment.getFromType(host) == IntentExtras.code24) {
                return;
            }
            Intent intent;
            if (NoticeDetailFragment.getFromType(host) == IntentExtras.code25) {
                intent = new Intent(NoticeDetailFragment.getHostActivity(host), TopicDiscussionActivity.class);
            } else {
                intent = new Intent(NoticeDetailFragment.getHostActivity(host), CreateNoticeActivity2.class);
            }
            SelPersonInfo selPerson = new SelPersonInfo();
            SelPersonInfo selPerson2 = new SelPersonInfo();
            boolean isRetracement = false;
            // The notice counts as a retracement only when send_sign and status are both 1.
            if (NoticeDetailFragment.getNotice(host) != null && NoticeDetailFragment.getNotice(host).getSend_sign() == 1 && NoticeDetailFragment.getNotice(host).getStatus() == 1) {
                isRetracement = true;
            }
            if (NoticeDetailFragment.getNotice(host) != null && NoticeDetailFragment.getNotice(host).getReceiverArray() != null) {
                NoticeDetailFragment.fillPersonnelOf(host, NoticeDetailFragment.getNotice(host).getReceiverArray(), selPerson);
                // For a retracement with 20 or more receivers, the filled selection is emptied.
                // With 19 or fewer it is kept.
                if (isRetracement && NoticeDetailFragment.getNotice(host).getReceiverArray().size() > 19) {
                    selPerson.clear();
                }
            }
            if (NoticeDetailFragment.getNotice(host) != null && NoticeDetailFragment.getNotice(host).getTocc() != null) {
                NoticeDetailFragment.fillPersonnelOf(host, NoticeDetailFragment.getNotice(host).getTocc(), selPerson2);
                if (isRetracement && NoticeDetailFragment.getNotice(host).getTocc().size() > 19) {
                    selPerson2.clear();
                }
            }
            intent.putExtra("selPersonInfo", selPerson);
            intent.putExtra("selPersonInfoCs", selPerson2);
            intent.putExtra("notice", NoticeDetailFragment.getNotice(host));
            // The editor gets receivers and CC as preset selections, but receivers are marked
            // unchangeable, CC is shown, and the retracement flag is passed along.
            intent.putExtra("canChangeReceiver", false);
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.code52);
            intent.putExtra("isShowCs", 1);
            intent.putExtra("isRetracement", isRetracement);
            host.startActivityForResult(intent, 65286);
        }
    }

    @Override
    public void onReaderCountClick() {
        //点击跳转到已读未读页面
        Intent intent = new Intent(host.getActivity(), NoticeReadersActivity.class);
        // Request code 65287 lets the fragment handle the readers screen's result apart from the
        // edit result (65286).
        intent.putExtra("notice", NoticeDetailFragment.getNotice(host));
        host.startActivityForResult(intent, 65287);
    }

    /**
     * 撤回消息
     */
    @Override
    public void onRetractClick() {
        CustomDialog dialog = new CustomDialog(host.getActivity());
        dialog.setMessageText(host.getString(R.string.message_notice_recall_message))
                .setOkButton(host.getString(R.string.message_notice_recall), new ClearNoticeClickListener(this))
                .setCancelButton(host.getString(R.string.comment_cancle), null);
        dialog.show();
        DialogManager.getInstance().addDialog(dialog);
    }

    @Override
    public void onReceiverClick(NoticeInfo NoticeInfo, int type, String remark) {
        // Destroying loader 20 first is required. LoaderManager.initLoader reuses an existing
        // loader with that id and would ignore the new URL in args.
        NoticeDetailFragment.getLoaders(host).destroyLoader(20);
        // Builds the approve-update URL from the passed notice's id, its source type, the action
        // type and the remark.
        String url = ReaderUrls.updateNoticeApproveUrl(host.getContext(), NoticeInfo.getId() + "",
                NoticeInfo.getSourceType(), type, remark);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        NoticeDetailFragment.getLoaders(host).initLoader(20, args, host.new NoticeLoaderCallbacks(NoticeInfo));
        // Toggles the keyboard once the approve request has been queued.
        host.toggleKeyboard();
    }

    @Override
    public void onToccClick(NoticeInfo NoticeInfo, int type, String remark) {
        // Builds the forward recipients: CC entries of type 1 come first, then the notice creator
        // is always appended last. The creator's name is looked up in contacts, with the notice's
        // creator name passed as a second argument.
        SelPersonInfo selPersonInfo2 = new SelPersonInfo();
        ContactPersonInfo contactPersonInfo = new ContactPersonInfo();
        ArrayList<ContactPersonInfo> senderList = new ArrayList<>();
        contactPersonInfo.setName(ContactManager.getInstance(NoticeDetailFragment.getHostActivity(host)).getNameByUid(NoticeDetailFragment.getNotice(host).getCreaterPuid() + "",
                NoticeDetailFragment.getNotice(host).getCreaterName()));
        contactPersonInfo.setPuid(NoticeDetailFragment.getNotice(host).getCreaterPuid() + "");
        senderList.add(contactPersonInfo);//默认添加创建者
        if (NoticeInfo != null && NoticeInfo.getTocc() != null) {
            ArrayList<ContactPersonInfo> selectTOCCList = new ArrayList<>();
            for (int i = 0; i < NoticeInfo.getTocc().size(); i++) {
                NoticePersonnelInfo person = NoticeInfo.getTocc().get(i);
                String name = person.getName();
                String puid = person.getPuid();
                if (person.getType() == 1) {
                    ContactPersonInfo personInfo = new ContactPersonInfo();
                    personInfo.setName(name);
                    personInfo.setPuid(puid);
                    selectTOCCList.add(personInfo);
                }
            }
            selPersonInfo2.list_person.addAll(selectTOCCList);
        }
        selPersonInfo2.list_person.addAll(senderList);
        Intent intent = new Intent(NoticeDetailFragment.getHostActivity(host), ForwardNoticeApproveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(IntentExtras.extraFrom, IntentExtras.code48);
        // A saved notice takes priority as the reply notice, and its approve status is set to 0
        // before it is passed on.
        if (NoticeDetailFragment.getSavedNotice(host) != null) {
            NoticeDetailFragment.getSavedNotice(host).setApproveStatus(0);
            bundle.putParcelable("replyNotice", NoticeDetailFragment.getSavedNotice(host));
        } else {
            bundle.putParcelable("replyNotice", NoticeDetailFragment.getNotice(host));
        }
        bundle.putBoolean("canChangeReceiver", true);
        bundle.putString("title", NoticeDetailFragment.getNotice(host).getTitle());
        bundle.putParcelable("selPersonInfo2", selPersonInfo2);
        bundle.putString("remark", remark);
        intent.putExtras(bundle);
        host.startActivityForResult(intent, 19);
    }

    @Override
    public void onSenderClick(NoticeInfo NoticeInfo, int type, String remark) {
        // Same loader-20 restart as onReceiverClick; only the action type and remark from the
        // caller differ.
        NoticeDetailFragment.getLoaders(host).destroyLoader(20);
        String url = ReaderUrls.updateNoticeApproveUrl(host.getContext(), NoticeInfo.getId() + "",
                NoticeInfo.getSourceType(), type, remark);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        NoticeDetailFragment.getLoaders(host).initLoader(20, args, host.new NoticeLoaderCallbacks(NoticeInfo));
        host.toggleKeyboard();
    }

    @Override
    public void onTitleChanged(EditText v) {
        // Focus is requested first. If the keyboard is hidden, it is forced open and focus is
        // requested again 300 ms later through the fragment's handler.
        v.requestFocus();
        if (!host.isKeyboardVisible()) {//键盘未显示
            ((InputMethodManager) host.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).
                    toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            // request focus again once the keyboard is up
            NoticeDetailFragment.getHandler(host).postDelayed(new FocusEditTextRunnable(this, v), 300);
        }
    }
}

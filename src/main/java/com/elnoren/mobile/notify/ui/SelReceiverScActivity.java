/*
 * Extends the receiver-selection screen for managers. It swaps in its own back and receiver-type
 * listeners and appends two more receiver choices to the inherited list. It also exposes static
 * entry points that each forward to one inherited opener. The listeners are given this activity,
 * and the static methods take it back as an argument, so code outside the class reaches the
 * openers through them.
 */
package com.elnoren.mobile.notify.ui;

import android.view.View;

import app.notice.ui.ReceiverHeaderListener;
import app.notice.ui.SelReceiverScBackListener;

import com.elnoren.mobile.notify.widget.SelReceiverHeader;

/**
 * 选择发送对象（管理员列表）：与 SelReceiverActivity 相同的选择页面，另列出可管理的小组和班级。
 */
public class SelReceiverScActivity extends SelReceiverActivity {

    @Override
    public View.OnClickListener createBackListener() {
        return new SelReceiverScBackListener(this);
    }

    @Override
    public SelReceiverHeader.ReceiverTypeListener createTypeListener() {
        return new ReceiverHeaderListener(this);
    }

    @Override
    public java.util.List<String> receiverNames() {
        // The base list is added to in place, so it must be mutable. The two manager entries
        // always come after the inherited ones, so their positions are the base count and the base
        // count plus one.
        java.util.List<String> names = super.receiverNames();
        names.add(getString(com.elnoren.mobile.R.string.pcenter_message_SendWeChat_SelectGroup_gl));
        names.add(getString(com.elnoren.mobile.R.string.pcenter_message_SendWeChat_myclass_gl));
        return names;
    }

    /**
     * Each static select method passes the activity straight to one inherited open method;
     * selectManagedGroup and selectMyManagedClass are the two that reach the manage variants.
     */
    public static void selectGroup(SelReceiverScActivity activity) {
        openSelectGroup(activity);
    }

    public static void selectOrganizationContacts(SelReceiverScActivity activity) {
        openOrganizationContacts(activity);
    }

    public static void selectMyContacts(SelReceiverScActivity activity) {
        openMyContacts(activity);
    }

    public static void selectMyClass(SelReceiverScActivity activity) {
        openMyClass(activity);
    }

    public static void selectGroupChat(SelReceiverScActivity activity) {
        openMyGroupChat(activity);
    }

    public static void selectPersonGroup(SelReceiverScActivity activity) {
        openPersonGroup(activity);
    }

    public static void selectMyAttention(SelReceiverScActivity activity) {
        openMyAttention(activity);
    }

    public static void selectAttentionMe(SelReceiverScActivity activity) {
        openAttentionMe(activity);
    }

    public static void selectManagedGroup(SelReceiverScActivity activity) {
        openSelectGroupManage(activity);
    }

    public static void selectMyManagedClass(SelReceiverScActivity activity) {
        openMyClassManage(activity);
    }

    public static void selectRootContacts(SelReceiverScActivity activity) {
        openRootContacts(activity);
    }
}

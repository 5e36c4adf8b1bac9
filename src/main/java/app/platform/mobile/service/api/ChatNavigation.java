/*
 * Declares signatures only, so every behaviour comes from the implementing class, including what
 * parseContacts reads from the bundle and when shareToContacts calls its TaskCallback.
 * launchChatPickPage takes a request code, the standard Android way to match a page's answer when
 * it comes back as an activity result.
 */
package app.platform.mobile.service.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import app.common.task.TaskCallback;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat screens and contacts as the platform modules reach them; the app gives the implementation.
 */
public interface ChatNavigation {

    void launchChatPickPage(Activity activity, Fragment fragment, Bundle bundle, int requestCode);

    void openCreateChat(Context context, Bundle bundle);

    void shareToContacts(Context context, SelPersonInfo personInfo, String content, TaskCallback callback);

    ArrayList<ContactPersonInfo> parseContacts(Bundle bundle);

    void openChatting(Context context, Bundle bundle);

    void refreshConversations(Context context);

    boolean isVoiceCallActive();

    List<ContactPersonInfo> listContacts(Context context, String cpi);

    int getGroupUnreadCount(String id);
}

/*
 * Implements many router interfaces whose methods mostly funnel into a few routines. openPerson
 * starts LoginInfoActivity for a result, from the fragment when one is given. Chats and picked
 * persons go through ChatNavigation, found via ServiceLocator or AttachmentManager, and the
 * remaining pages are started with explicit intents. Several methods write keys into the Bundle
 * they are handed before passing it on, so the caller's bundle changes too. The two nested classes
 * start container screens that are told a fragment by its class name.
 */
package app.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.chat.group.ChatManager;
import app.common.task.BaseAsyncTask;
import app.contacts.dao.ContactCache;
import app.contacts.dao.DepartmentDao;
import app.group.listener.GroupNavigator;
import app.note.detail.DynamicFragment;
import app.platform.mobile.service.api.ChatNavigation;
import app.resource.folder.ShelfTabFragment;
import app.router.ServiceLocator;
import app.study.mobile.attachment.AttachmentManager;

import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.misavio.ui.AddStudentActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.elnoren.study.contacts.ui.ContactsPersonActivity;

import java.util.List;

/**
 * The pages the contact screens open through the router: a person's page (LoginInfoActivity), a
 * picked person sent to a chat, members added to a chat group, a group's topics, a department's
 * members and the course member picker.
 */
public class ContactPagesImpl implements AttachmentManager.PersonRouter, AttachmentManager.PersonCardService,
        AttachmentManager.PersonPageService, AttachmentManager.ProfileService, AttachmentManager.PersonSelector,
        AttachmentManager.ForwardHandler, AttachmentManager.ResultHandler, AttachmentManager.PersonService,
        AttachmentManager.MemberChooser, AttachmentManager.CardService, AttachmentManager.GroupService,
        AttachmentManager.DepartmentLauncher, AttachmentManager.ChatManager {

    /** The person's page, for a result when a fragment or activity waits for one. */
    public static void openPerson(Activity activity, Fragment fragment, String uid, String puid, Bundle args, int requestCode) {
        Intent intent = new Intent(activity, LoginInfoActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        // uid and puid are set after the args are copied, so they override any uid or puid the
        // args carry.
        intent.putExtra("uid", uid);
        intent.putExtra("puid", puid);
        // Starting from the fragment sends the result to the fragment's onActivityResult;
        // otherwise the activity receives it.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The picked person ("personInfo" in the args) goes to a chat with them. */
    @Override
    public void open(Activity activity, Bundle args) {
        // The cast picks the Context overload; without it the call would resolve to this method
        // and recurse without end.
        open((Context) activity, args);
    }

    @Override
    public void open(Context context, Bundle args) {
        ServiceLocator.getService(ChatNavigation.class).openChatting(context, args);
    }

    /** Adds the picked persons to the chat group; the callback hears 1 when they joined. */
    @Override
    public void open(Context context, SelPersonInfo selected, String imGroupId, BaseAsyncTask callback) {
        AttachmentManager.get(ChatNavigation.class).shareToContacts(context, selected, imGroupId, callback);
    }

    @Override
    public void showPersonInfo(Activity activity, String uid, String puid) {
        LoginInfoActivity.openLoginInfo(activity, uid, puid);
    }

    @Override
    public List<ContactPersonInfo> getFriendsByKeyword(Context context, String keyword) {
        return ContactCache.getInstance(context).searchByKeyword(keyword, false);
    }

    @Override
    public void putPersonArguments(Context context, Bundle args) {
        open(context, args);
    }

    @Override
    public void startProfile(Activity activity, Fragment fragment, ContactPersonInfo person, Bundle args, int requestCode) {
        // person must not be null, since its uid and puid are read here.
        openPerson(activity, fragment, person.getUid(), person.getPuid(), args, requestCode);
    }

    /** The person's page tells the list nothing back. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void open(Context context, String uid, Bundle args) {
        // Opens the page with the uid alone and no puid.
        LoginInfoActivity.openLoginInfo(context, uid, null);
    }

    @Override
    public void open(Activity activity, Fragment fragment, ContactPersonInfo person, Bundle args, int requestCode) {
        startProfile(activity, fragment, person, args, requestCode);
    }

    @Override
    public void open(Activity activity, Fragment fragment, String uid, Bundle args, int requestCode) {
        // Passes a null puid, so the page gets only the uid plus the args.
        openPerson(activity, fragment, uid, null, args, requestCode);
    }

    @Override
    public void selectPerson(Activity activity, Fragment fragment, String uid, Bundle args, int requestCode) {
        openPerson(activity, fragment, uid, null, args, requestCode);
    }

    @Override
    public void openPersonCard(Context context, String uid, Bundle args) {
        open(context, uid, args);
    }

    /** The person goes to a chat the user picks; the picker answers OK once it is sent. */
    @Override
    public void forwardPerson(Activity activity, Fragment fragment, ContactPersonInfo person, Bundle args, int requestCode) {
        // Written into the caller's bundle, which then goes to the picker as its arguments; args
        // must not be null.
        args.putParcelable("personInfo", person);
        AttachmentManager.get(ChatNavigation.class).launchChatPickPage(activity, fragment, args, requestCode);
    }

    @Override
    public void startPersonDetail(Activity activity, Fragment fragment, ContactPersonInfo person, Bundle args, int requestCode) {
        startProfile(activity, fragment, person, args, requestCode);
    }

    @Override
    public void openPersonInfo(Activity activity, Fragment fragment, ContactPersonInfo person, Bundle args, int requestCode) {
        startProfile(activity, fragment, person, args, requestCode);
    }

    /** The course's member picker (the group in args' "args"). */
    @Override
    public void open(Activity activity, Fragment fragment, Bundle args, int requestCode) {
        Intent intent = new Intent(activity, AddStudentActivity.class);
        intent.putExtras(args);
        // The result goes to the fragment, so a fragment is needed here; the activity only builds
        // the intent.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openGroup(Activity activity, String circleId, String bbsId, String name) {
        GroupNavigator.openTopicListById(activity, circleId, bbsId, name);
    }

    @Override
    public void openDept(Activity activity, Bundle args) {
        openDepartment(activity, args);
    }

    /** The members of the department whose "deptId" the args hold. */
    @Override
    public void openDepartment(Activity activity, Bundle args) {
        Intent intent = new Intent(activity, ContactsPersonActivity.class);
        intent.putExtras(args);
        // The department is looked up by the deptId in args and added last, so it replaces any
        // "department" entry the args held.
        intent.putExtra("department", DepartmentDao.getInstance(activity).getById(args.getString("deptId")));
        activity.startActivity(intent);
    }

    /** Signs in to the chat server again, so the picked persons can be sent to. */
    @Override
    public void prepareChat(Context context) {
        ChatManager.getInstance(context).login2(null);
    }

    /** Creates the chat of the picked persons ("selPersonInfo", "groupName"). */
    @Override
    public void startGroupChat(Context context, Bundle args) {
        AttachmentManager.get(ChatNavigation.class).openCreateChat(context, args);
    }

    /** A friend's favorites (uid, name), their shelf. */
    public static class FavoritePages implements AttachmentManager.FavoriteService {
        @Override
        public void open(Context context, Bundle args) {
            // The title is put into the caller's bundle, and that whole bundle travels as the
            // single "data" extra rather than as separate extras.
            args.putString("commonTitle", "收藏");
            Intent intent = new Intent(context, ContainerFragmentActivity.class);
            intent.putExtra("class", ShelfTabFragment.class.getName());
            intent.putExtra("data", args);
            context.startActivity(intent);
        }
    }

    /** A friend's notes (title, fpuid). */
    public static class NotePages implements AttachmentManager.NoteService {
        @Override
        public void open(Context context, Bundle args) {
            // Here, unlike FavoritePages, the args are copied as plain extras, and the fragment
            // class goes by name under "fragment".
            Intent intent = new Intent(context, SwipeBackFragmentContainerActivity.class);
            intent.putExtra("fragment", DynamicFragment.class.getName());
            intent.putExtras(args);
            // puid is set after the args are copied and takes the friend's fpuid, so it overrides
            // any puid the args carry; tag is fixed to note.
            intent.putExtra("puid", args.getString("fpuid"));
            intent.putExtra("tag", "note");
            context.startActivity(intent);
        }
    }
}

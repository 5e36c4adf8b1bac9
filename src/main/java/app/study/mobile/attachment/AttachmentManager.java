/*
 * A process-wide registry of service objects: modules call register at start, and the typed
 * getters below look a service up by interface through get. Lookup is by instanceof, so one object
 * that implements several of these interfaces answers to each of them. Nothing is ever removed.
 * Every getter returns null until a matching object is registered, so callers have to allow for
 * that.
 */
package app.study.mobile.attachment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.attachment.data.ContactsDataManager;
import app.common.state.StateCallback;
import app.common.task.BaseAsyncTask;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The services the app gives its modules, registered at start and found by the type a module
 * asks for.
 */
public class AttachmentManager {

    /**
     * Registration order matters because get scans from the end, so of two services of the same
     * type the later one wins.
     */
    public static final List<Object> services = new ArrayList<>();

    /**
     * Appends without checking for duplicates. Registering the same object again stores a second
     * copy, and that later position is the one that counts in get.
     */
    public static synchronized void register(Object service) {
        services.add(service);
    }

    /**
     * The last registered service of the given type, or null when none is.
     */
    public static synchronized <T> T get(Class<T> type) {
        // Scanning from the end makes the newest match win. For example, after register(a) and
        // then register(b), with both being PersonRouter, get(PersonRouter.class) returns b. A
        // null entry never matches, because isInstance is false for null.
        for (int i = services.size() - 1; i >= 0; i--) {
            Object service = services.get(i);
            if (type.isInstance(service)) {
                return type.cast(service);
            }
        }
        return null;
    }

    // ---------------- the services the contact screens ask for ----------------

    /** Person pages: profile, picks handed back to the caller, local friends. */
    public interface PersonRouter {
        void open(Activity activity, Bundle args);

        void open(Context context, SelPersonInfo selected, String imGroupId, BaseAsyncTask callback);

        void showPersonInfo(Activity activity, String uid, String puid);

        List<ContactPersonInfo> getFriendsByKeyword(Context context, String keyword);

        void putPersonArguments(Context context, Bundle args);

        void startProfile(Activity activity, Fragment fragment, ContactPersonInfo person, Bundle args, int requestCode);

        /**
         * Takes the same three values as Activity.onActivityResult, so a caller can pass on the
         * result of a screen it started with a requestCode, such as through startProfile.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /** A person's card or page opened by uid. */
    public interface PersonCardService {
        void open(Context context, String uid, Bundle args);
    }

    /** A person page opened for a result. */
    public interface PersonPageService {
        void open(Activity activity, Fragment fragment, ContactPersonInfo person, Bundle args, int requestCode);
    }

    /** A profile opened by uid for a result. */
    public interface ProfileService {
        void open(Activity activity, Fragment fragment, String uid, Bundle args, int requestCode);
    }

    /** A friend's favorites, opened with their arguments. */
    public interface FavoriteService {
        void open(Context context, Bundle args);
    }

    /** A friend's notes, opened with their arguments. */
    public interface NoteService {
        void open(Context context, Bundle args);
    }

    /** A person card sent with its arguments. */
    public interface CardService {
        void open(Context context, Bundle args);
    }

    /**
     * Found through getSelector. It starts a person pick by uid for a result, or opens a person's
     * card by uid.
     */
    public interface PersonSelector {
        void selectPerson(Activity activity, Fragment fragment, String uid, Bundle args, int requestCode);

        void openPersonCard(Context context, String uid, Bundle args);
    }

    /**
     * Starts forwarding of a person with a requestCode, and receives the matching result through
     * onActivityResult.
     */
    public interface ForwardHandler {
        void forwardPerson(Activity activity, Fragment fragment, ContactPersonInfo person, Bundle args, int requestCode);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Same shape as ForwardHandler, but starts a person's detail page.
     */
    public interface ResultHandler {
        void startPersonDetail(Activity activity, Fragment fragment, ContactPersonInfo person, Bundle args, int requestCode);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Same shape as ResultHandler, but opens a person's info page.
     */
    public interface PersonService {
        void openPersonInfo(Activity activity, Fragment fragment, ContactPersonInfo person, Bundle args, int requestCode);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /** Picks members (the args hold the group) for a result. */
    public interface MemberChooser {
        void open(Activity activity, Fragment fragment, Bundle args, int requestCode);
    }

    /**
     * Contact-wide operations: preloading, a count per department id, keyword search and starting
     * a chat from arguments.
     */
    public interface ContactService {
        void preload(Context context);

        int countByDept(String deptId);

        List<ContactPersonInfo> searchContacts(Context context, String keyword);

        void createChat(Context context, Bundle args);
    }

    /**
     * Opens a group by its circle and bbs ids and name, or a department from arguments.
     */
    public interface GroupService {
        void openGroup(Activity activity, String circleId, String bbsId, String name);

        void openDept(Activity activity, Bundle args);
    }

    public interface DepartmentLauncher {
        void openDepartment(Activity activity, Bundle args);
    }

    public interface ChatManager {
        void prepareChat(Context context);

        void startGroupChat(Context context, Bundle args);
    }

    /** Tells the screens of an activity when the chat group state changes. */
    public interface EventService {
        void register(Activity activity, StateCallback callback);
    }

    /**
     * Each getter below is get with one fixed interface, so each returns null when no such service
     * is registered.
     */
    public static PersonRouter getInstance() {
        return get(PersonRouter.class);
    }

    public static PersonCardService getUrlInstance() {
        return get(PersonCardService.class);
    }

    public static PersonPageService getPersonArchiveService() {
        return get(PersonPageService.class);
    }

    public static ProfileService getProfileService() {
        return get(ProfileService.class);
    }

    public static FavoriteService getFavoriteService() {
        return get(FavoriteService.class);
    }

    public static NoteService getNoteService() {
        return get(NoteService.class);
    }

    public static CardService getCardService() {
        return get(CardService.class);
    }

    public static PersonSelector getSelector() {
        return get(PersonSelector.class);
    }

    public static ForwardHandler getForwardHandler() {
        return get(ForwardHandler.class);
    }

    public static ResultHandler getResultHandler() {
        return get(ResultHandler.class);
    }

    public static PersonService getPersonService() {
        return get(PersonService.class);
    }

    public static MemberChooser getChooser() {
        return get(MemberChooser.class);
    }

    public static ContactService getContactService() {
        return get(ContactService.class);
    }

    public static GroupService getGroupService() {
        return get(GroupService.class);
    }

    public static DepartmentLauncher getDepartmentLauncher() {
        return get(DepartmentLauncher.class);
    }

    public static ChatManager getChatManager() {
        return get(ChatManager.class);
    }

    public static EventService getEventService() {
        return get(EventService.class);
    }

    /**
     * Unlike the others, this is not looked up in the registry. It comes straight from
     * ContactsDataManager.getInstance, so registering a ContactsDataManager has no effect here.
     */
    public static ContactsDataManager getDataManager() {
        return ContactsDataManager.getInstance();
    }
}

/*
 * Static helpers that launch the create-topic, create-note and notebook-selector screens and
 * replay saved forward history entries. A history entry of target type 1 is handled at once by
 * applyHistory, which may open topic creation for the entry's group and reports that group through
 * ForwardCallback. Type 2 is handed to LoadNoteBookTask on the shared executor. Screens start from
 * the fragment when one is given, otherwise from the activity.
 */
package app.note.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.datalist.ExecutorFactory;
import app.datalist.IntentExtras;
import app.group.listener2.ConversationForwarder;
import app.note.forward.EditRecordManager;
import app.note.forward.ForwardHistoryManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.elnoren.mobile.note.EditRecord;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.CreateNoteActivity;
import com.elnoren.mobile.note.ui.NoteBookSelectorActivity;
import com.elnoren.study.account.AccountManager;

import java.util.concurrent.Executor;

public class ForwardDialogs {
    /**
     * Created once when the class loads and shared by every LoadNoteBookTask that openGroupHistory
     * starts.
     */
    public static Executor executor;

    static {
        executor = ExecutorFactory.createDefaultExecutor();
    }

    public static void startCreateTopic(Activity activity, Fragment fragment, Group group) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("groupInfo", group);
        bundle.putInt("from", IntentExtras.code23);
        Intent intent = new Intent(activity, CreateTopicActivity.class);
        intent.putExtra("args", bundle);
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
        // After the screen is launched, the group is passed to ConversationForwarder and added to
        // the forward history, whether or not a fragment was given.
        new ConversationForwarder().forward(activity, group);
        new ForwardHistoryManager().addGroup(activity, group);
    }

    // Target type 1 is a group, target type 2 is resolved by LoadNoteBookTask
    public static boolean dispatchHistory(Activity activity, Fragment fragment, ForwardHistory forwardHistory,
            ForwardCallback callback, boolean isCreateTopic) {
        if (forwardHistory.getTargetType() == 1) {
            applyHistory(activity, fragment, forwardHistory, callback, isCreateTopic);
        } else if (forwardHistory.getTargetType() == 2) {
            openGroupHistory(activity, fragment, forwardHistory, callback, isCreateTopic);
        }
        // Returns true for every entry; target types other than 1 and 2 are ignored.
        return true;
    }

    public static void openGroupHistory(Activity activity, Fragment fragment, ForwardHistory forwardHistory,
            ForwardCallback callback, boolean isCreateTopic) {
        // Needs at least one of activity and fragment; with only a fragment, the fragment's host
        // activity is used.
        if (activity == null && fragment == null) {
            return;
        }

        if (activity == null) {
            activity = fragment.getActivity();
        }
        new LoadNoteBookTask(forwardHistory, activity, isCreateTopic, fragment, callback).executeOnExecutor(executor);
    }

    public static void startCreateNote(Activity activity, Fragment fragment, NoteBook noteBook) {
        Intent intent = new Intent(activity, CreateNoteActivity.class);
        intent.putExtra("noteBook", noteBook);
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.code23);
        if (noteBook.getOperable() != 0) {
            intent.putExtra("useNewEditor", true);
        }
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
        // An operable value of 0 skips the edit record. The "useNewEditor" extra is added before
        // startActivity, only for a nonzero operable value.
        if (noteBook.getOperable() == 0) {
            return;
        }
        recordNoteBookEdit(activity, noteBook.getCid());
    }

    public static void recordNoteBookEdit(Context context, String noteBookCid) {
        EditRecord editRecord = new EditRecord();
        // Each call records an edit of type 1 for the notebook cid under the current account's
        // puid.
        editRecord.setType(1);
        editRecord.setCid(noteBookCid);
        editRecord.setCreaterPuid(AccountManager.getInstance().getCurrentAccount().getPuid());
        EditRecordManager.getInstance(context).addRecord(editRecord);
    }

    public static void chooseNoteBook(Activity activity, Fragment fragment) {
        // Opens the selector with "-3" as the current notebook cid.
        startNoteBookSelector(activity, fragment, "-3");
    }

    public static void startNoteBookSelector(Activity activity, Fragment fragment, String noteBookCid) {
        Intent intent = new Intent(activity, NoteBookSelectorActivity.class);
        intent.putExtra("curNoteBookCid", noteBookCid);
        intent.putExtra("title", activity.getString(R.string.dynamic_my_note));
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.code23);
        // The result arrives in the activity's onActivityResult under request code 888.
        activity.startActivityForResult(intent, 888);
    }

    /**
     * Same dispatch as dispatchHistory but with no fragment, so any screen starts from the
     * activity.
     */
    public static boolean forwardHistory(Activity activity, ForwardHistory forwardHistory, ForwardCallback callback,
            boolean isCreateTopic) {
        if (forwardHistory.getTargetType() == 1) {
            applyHistory(activity, null, forwardHistory, callback, isCreateTopic);
        } else if (forwardHistory.getTargetType() == 2) {
            openGroupHistory(activity, null, forwardHistory, callback, isCreateTopic);
        }

        return true;
    }

    public static void applyHistory(Activity activity, Fragment fragment, ForwardHistory forwardHistory,
            ForwardCallback callback, boolean isCreateTopic) {

        if (activity == null && fragment == null) {
            return;
        }

        if (activity == null) {
            activity = fragment.getActivity();
        }

        Group group = forwardHistory.getGroup();

        // Topic creation needs both a group and the isCreateTopic flag. The callback below fires
        // in either case, with result true only when the entry has a group.
        if (group != null && isCreateTopic) {
            startCreateTopic(activity, fragment, group);
        }

        if (callback != null) {
            callback.onGroupResult(group, group != null);
        }
    }

    /**
     * Results of resolving a history entry; within this class only onGroupResult is called, from
     * applyHistory.
     */
    public interface ForwardCallback {
        void onNoteBookResult(NoteBook noteBook, boolean result);

        void onGroupResult(Group group, boolean result);
    }
}

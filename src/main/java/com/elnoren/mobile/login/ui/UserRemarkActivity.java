/*
 * Edits a contact's remark and the groups it belongs to, then saves both in the background.
 * onCreate shows the locally cached groups at once, asks ContactManager and a server loader for
 * fresh group lists, and starts UserRemarkLoader for the contact's current groups. Listeners on
 * the text box and on the two label views call the static helpers here to edit selectedGroups and
 * re-run updateState. save() compares selectedGroups with originalGroups, fills addedGroupIds and
 * removedGroupIds, and starts RemarkSaveThread with the typed-in labels and the remark.
 */
package com.elnoren.mobile.login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;

import app.api.urls.ApiUrls;
import app.contacts.ContactManager;
import app.login.avatar.GroupListLoadListener;
import app.login.avatar.LabelEditListener;
import app.login.avatar.LabelSelectListener;
import app.login.avatar.RemarkFocusChangeListener;
import app.login.avatar.RemarkSaveThread;
import app.login.avatar.RemarkTextWatcher;
import app.login.avatar.SaveRemarkTask;
import app.login.avatar.UserRemarkLoader;

import com.elnoren.mobile.R;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.PersonGroup;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Remark and labels of a contact. Opened with the contact under "person" in the "args" bundle;
 * the labels are the contact groups, picked from the list below or typed in. Saving returns the
 * remark under "remark" in the "args" bundle of the result.
 */
public class UserRemarkActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Id of the server group-list loader; GroupLoadCallback destroys the loader by the id the
     * loader reports.
     */
    public static final int LOADER_GROUPS = 65281;
    /** Id of a label typed in here that has no group yet. */
    public static final int NEW_GROUP_ID = -50;

    public ContactPersonInfo person;
    /**
     * The contact's alias when the screen opened; updateState compares the trimmed input with it,
     * counting null as empty.
     */
    public String originalRemark;
    public EditText remarkInput;
    public View clearButton;
    public View saveButton;
    public View loadingView;
    public LabelView selectedLabelView;
    public LabelView suggestedLabelView;
    /**
     * Every known group, plus the labels typed in here with NEW_GROUP_ID; setGroupList replaces
     * this list object each time.
     */
    public List<PersonGroup> availableGroups = new ArrayList<>();
    /**
     * Copy of availableGroups shown in the lower view; refreshLabels rebuilds it, so edits to it
     * never reach availableGroups.
     */
    public List<PersonGroup> suggestedGroups = new ArrayList<>();
    /**
     * The labels picked now; updateLabels refills this same list object rather than replacing it.
     */
    public List<PersonGroup> selectedGroups = new ArrayList<>();
    /**
     * The groups the contact was in when loaded, which serve as the baseline for updateState and
     * save.
     */
    public List<PersonGroup> originalGroups = new ArrayList<>();
    /**
     * Filled by save() with ids as decimal strings and cleared at the start of each save.
     */
    public List<String> addedGroupIds = new ArrayList<>();
    public List<String> removedGroupIds = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so work posted to it runs there.
     */
    public Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_remark);
        Bundle args = getIntent().getBundleExtra("args");
        // Without a contact there is nothing to edit, so the screen closes at once and none of the
        // views are wired.
        person = args == null ? null : (ContactPersonInfo) args.getParcelable("person");
        if (person == null) {
            finish();
            return;
        }
        originalRemark = person.getAlias();
        findViewById(R.id.btn_left).setOnClickListener(this);
        saveButton = findViewById(R.id.btn_right);
        saveButton.setOnClickListener(this);
        remarkInput = (EditText) findViewById(R.id.et_remark);
        clearButton = findViewById(R.id.iv_clear_remark);
        clearButton.setOnClickListener(this);
        loadingView = findViewById(R.id.pb_remark_loading);
        selectedLabelView = (LabelView) findViewById(R.id.lv_selected_labels);
        suggestedLabelView = (LabelView) findViewById(R.id.lv_all_labels);
        selectedLabelView.setItemOperateListener(new LabelEditListener(this));
        suggestedLabelView.setItemOperateListener(new LabelSelectListener(this));
        if (originalRemark != null) {
            // The text is set before the watcher is attached, so filling in the saved remark does
            // not count as an edit; the cursor is placed at the end.
            remarkInput.setText(originalRemark);
            remarkInput.setSelection(originalRemark.length());
        }
        remarkInput.addTextChangedListener(new RemarkTextWatcher(this));
        remarkInput.setOnFocusChangeListener(new RemarkFocusChangeListener(this));
        clearButton.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        // The local copy of the groups comes first so labels appear before any network answer.
        // updateState then finds nothing changed, because no groups are loaded yet and the remark
        // equals the original, and it disables save.
        setGroupList(this, ContactManager.copyGroups());
        notifyLabelsChanged(this);
        refreshLabels(this);
        updateState(this);
        // Two refreshes run side by side, ContactManager's fetch and the group-list loader; a
        // successful loader result replaces availableGroups through setGroupList.
        ContactManager.getInstance(this).fetchGroups(new SaveRemarkTask(this));
        Bundle loaderArgs = new Bundle();
        loaderArgs.putString("apiUrl", ApiUrls.getGroupListUrl(this, "1", "9999"));
        getSupportLoaderManager().initLoader(LOADER_GROUPS, loaderArgs, new GroupLoadCallback(this));
        // Until this load ends, selectedGroups and originalGroups are both empty.
        new UserRemarkLoader(this).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.btn_right) {
            save();
        } else if (id == R.id.iv_clear_remark) {
            // Clearing goes through setText, so the text watcher sees it just like typing.
            remarkInput.setText("");
        }
    }

    /** Groups picked here that the contact was not in, and groups it was in that are unpicked. */
    private void save() {
        // Cleared first so that a repeated save does not carry ids from the previous one.
        addedGroupIds.clear();
        removedGroupIds.clear();
        List<PersonGroup> newGroups = new ArrayList<>();
        for (PersonGroup group : selectedGroups) {
            // Typed-in labels have no server id yet, so they are passed to RemarkSaveThread as
            // groups rather than as ids. For example, original {3, 5} and picked {5, 7, typed}
            // give added ["7"], removed ["3"] and one new group.
            if (group.getId() == NEW_GROUP_ID) {
                newGroups.add(group);
            } else if (!containsId(originalGroups, group.getId())) {
                addedGroupIds.add("" + group.getId());
            }
        }
        for (PersonGroup group : originalGroups) {
            if (!containsId(selectedGroups, group.getId())) {
                removedGroupIds.add("" + group.getId());
            }
        }
        loadingView.setVisibility(View.VISIBLE);
        // The remark is trimmed before saving, which matches the comparison in updateState.
        new RemarkSaveThread(this, newGroups, remarkInput.getText().toString().trim()).start();
    }

    /**
     * A linear search that matches on id only and ignores all other group fields.
     */
    private static boolean containsId(List<PersonGroup> groups, int id) {
        for (PersonGroup group : groups) {
            if (group.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /** Save is enabled once the remark or the picked labels differ from what was loaded. */
    public static void updateState(UserRemarkActivity activity) {
        String remark = activity.remarkInput.getText().toString().trim();
        String original = activity.originalRemark == null ? "" : activity.originalRemark;
        // Differing sizes always mean a change. With equal sizes, every picked id being in the
        // original means the same set. For example, original {3, 5} with picked {5, 3} leaves save
        // disabled, while picked {3, 7} enables it.
        boolean changed = !remark.equals(original)
                || activity.selectedGroups.size() != activity.originalGroups.size();
        if (!changed) {
            for (PersonGroup group : activity.selectedGroups) {
                // A typed-in label counts as a change on its own.
                if (group.getId() == NEW_GROUP_ID || !containsId(activity.originalGroups, group.getId())) {
                    changed = true;
                    break;
                }
            }
        }
        activity.saveButton.setEnabled(changed);
    }

    public static List<PersonGroup> getAvailableGroups(UserRemarkActivity activity) {
        return activity.availableGroups;
    }

    public static List<PersonGroup> getSelectedGroups(UserRemarkActivity activity) {
        return activity.selectedGroups;
    }

    public static List<PersonGroup> getSuggestedGroups(UserRemarkActivity activity) {
        return activity.suggestedGroups;
    }

    /** Lays out the picked labels again, with the input for a new one. */
    public static void notifyLabelsChanged(UserRemarkActivity activity) {
        activity.selectedLabelView.layoutLabels(activity.selectedGroups, true, true);
    }

    /** Lays out the list of all labels again. */
    public static void refreshLabels(UserRemarkActivity activity) {
        // A fresh copy is made every time, so label taps that change suggestedGroups leave
        // availableGroups intact.
        activity.suggestedGroups = new ArrayList<>(activity.availableGroups);
        activity.suggestedLabelView.layoutLabels(activity.suggestedGroups, false, false);
    }

    public static void setGroupList(UserRemarkActivity activity, List<PersonGroup> groups) {
        // The incoming list is copied so the caller's list is never changed. Typed labels from the
        // old list are appended after the incoming groups; for example, 4 server groups and 1
        // typed label give 5 entries.
        List<PersonGroup> list = new ArrayList<>(groups);
        // Labels typed in and not saved yet stay in the list.
        for (PersonGroup group : activity.availableGroups) {
            if (group.getId() == NEW_GROUP_ID) {
                list.add(group);
            }
        }
        activity.availableGroups = list;
    }

    /** The groups the contact is in; runs on the loader thread. */
    public static ArrayList loadLabels(UserRemarkActivity activity) {
        // Copied into a new list that is separate from ContactManager's result; this relies on
        // person, which onCreate has already set.
        return new ArrayList<>(ContactManager.getInstance(activity).getGroupsOfPuid(activity.person.getPuid()));
    }

    public static void updateLabels(UserRemarkActivity activity, ArrayList labels) {
        // Cleared and refilled in place, so anything holding the list from getSelectedGroups sees
        // the new labels.
        activity.selectedGroups.clear();
        activity.selectedGroups.addAll(labels);
        // A separate copy, so later picks made in selectedGroups leave the baseline untouched.
        activity.originalGroups = new ArrayList<PersonGroup>(labels);
        notifyLabelsChanged(activity);
        refreshLabels(activity);
        // Runs last, after both lists and both views are current, so the save button reflects the
        // loaded groups.
        updateState(activity);
    }

    public static Activity getHostActivity(UserRemarkActivity activity) {
        return activity;
    }

    public static EditText getRemarkInput(UserRemarkActivity activity) {
        return activity.remarkInput;
    }

    public static View getClearButton(UserRemarkActivity activity) {
        return activity.clearButton;
    }

    public static View getLoadingView(UserRemarkActivity activity) {
        return activity.loadingView;
    }

    public static ContactManager getGroupDao(UserRemarkActivity activity) {
        return ContactManager.getInstance(activity);
    }

    /** One member entry of the contact for each group id. */
    public static List<ContactPersonInfo> queryGroupMembers(UserRemarkActivity activity, List<String> groupIds) {
        List<ContactPersonInfo> members = new ArrayList<>();
        for (String groupId : groupIds) {
            // Each member is a full copy of the contact, made by writing it to a parcel and
            // reading it back, so setting gid on one copy leaves the contact and the other copies
            // alone. For example, ids ["7", "9"] give two copies with gid 7 and 9. A non-numeric
            // id makes parseInt throw NumberFormatException.
            ContactPersonInfo member = ContactPersonInfo.CREATOR.createFromParcel(toParcel(activity.person));
            member.setGid(Integer.parseInt(groupId));
            members.add(member);
        }
        return members;
    }

    private static android.os.Parcel toParcel(ContactPersonInfo person) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        person.writeToParcel(parcel, 0);
        // Rewinds to the start of the parcel; without this, createFromParcel would begin reading
        // after the written data.
        parcel.setDataPosition(0);
        return parcel;
    }

    public static String getOriginalRemark(UserRemarkActivity activity) {
        return activity.originalRemark;
    }

    public static ContactPersonInfo getPerson(UserRemarkActivity activity) {
        return activity.person;
    }

    public static Handler getHandler(UserRemarkActivity activity) {
        return activity.handler;
    }

    /** Loads the contact groups from the server; a loaded list replaces the one shown. */
    public class GroupLoadCallback implements LoaderManager.LoaderCallbacks<Result> {
        /**
         * The activity whose group lists a successful load replaces.
         */
        public final UserRemarkActivity activity;

        public GroupLoadCallback(UserRemarkActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(activity, args);
            // The DataLoader gets its request URL under "apiUrl" in args, and the
            // GroupListLoadListener is given this callback object.
            loader.setOnCompleteListener(new GroupListLoadListener(this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroyed by the id the loader carries, so the result is delivered once and a later
            // initLoader with LOADER_GROUPS starts a new request.
            activity.getSupportLoaderManager().destroyLoader(loader.getId());
            // Only status 1 with non-null data counts; any other result keeps the groups already
            // shown. The data is cast, unchecked, to a list of PersonGroup.
            if (result.getStatus() == 1 && result.getData() != null) {
                setGroupList(activity, (List<PersonGroup>) result.getData());
                refreshLabels(activity);
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}

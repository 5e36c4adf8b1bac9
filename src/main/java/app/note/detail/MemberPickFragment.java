/*
 * A fragment that keeps the current member picks in four typed lists plus one mixed list,
 * selectedItems, which the screen shows. Arguments and newly added persons go into both. Adding
 * persons needs a users group id: addMembers fetches the id when it is missing, then starts the
 * person picker, whose answer is merged in onActivityResult. The changed flags record which typed
 * lists were touched and go back with them on OK.
 */
package app.note.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.note.video.DataLoadTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.ui.AddPersonGroupMemberActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The members picked so far - person groups, groups, persons and departments, from the arguments -
 * in one list. Tapping one asks whether to take it out; "add" picks more persons into the users
 * group (whose id is asked from the server first when there is none yet); "OK" hands the lists, and
 * which of them changed, back to the caller.
 */
public class MemberPickFragment extends Fragment {
    /**
     * Request code that links the person picker to onActivityResult.
     */
    public static final int REQUEST_ADD_PERSON = 9817;

    public Button leftButton;
    public Button rightButton;
    public TextView titleView;
    public ListView listView;
    public View addView;
    public View loadingView;

    /**
     * Null until it comes from the arguments or is set through setUsersGroupId; addMembers
     * branches on it.
     */
    public String usersGroupId;
    /**
     * Every picked item of all four kinds in one list. Row order, click lookup and the OK count
     * all come from it.
     */
    public List<Object> selectedItems = new ArrayList<>();
    public ArrayList<PersonGroup> selectedPersonGroups = new ArrayList<>();
    public ArrayList<Group> selectedGroups = new ArrayList<>();
    public ArrayList<ContactPersonInfo> selectedPersons = new ArrayList<>();
    public ArrayList<ContactsDepartmentInfo> selectedDepartments = new ArrayList<>();
    /**
     * Flags returned on OK. This class sets personChanged itself when persons are added; the
     * others change only through the static setters.
     */
    public boolean personGroupChanged;
    public boolean groupChanged;
    public boolean personChanged;
    public boolean departmentChanged;
    public SelectedAdapter selectedAdapter = new SelectedAdapter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The keys match those that returnSelection writes, so a result can be passed back as
            // arguments next time.
            usersGroupId = args.getString("usersGroupId", null);
            addAll(selectedPersonGroups, args.<PersonGroup>getParcelableArrayList("selectedPersonGroups"));
            addAll(selectedGroups, args.<Group>getParcelableArrayList("selectedGroupItems"));
            addAll(selectedPersons, args.<ContactPersonInfo>getParcelableArrayList("selectedItems"));
            addAll(selectedDepartments, args.<ContactsDepartmentInfo>getParcelableArrayList("selectedDepartments"));
        }
    }

    /**
     * Null lists are skipped. Otherwise items go to both the typed list and the mixed list, so the
     * mixed list starts as person groups, then groups, persons and departments.
     */
    private <T> void addAll(ArrayList<T> target, ArrayList<T> items) {
        if (items != null) {
            target.addAll(items);
            selectedItems.addAll(items);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_pick, container, false);
        leftButton = (Button) view.findViewById(R.id.btnLeft);
        rightButton = (Button) view.findViewById(R.id.btnRight);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        listView = (ListView) view.findViewById(R.id.listView);
        addView = view.findViewById(R.id.rlAdd);
        loadingView = view.findViewById(R.id.pbWait);
        titleView.setText(R.string.member_pick_title);
        listView.setAdapter(selectedAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions index selectedItems, the same list the adapter shows, so the tapped
                // row and the item always agree.
                confirmRemove(selectedItems.get(position));
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns no data, so the picks made here are dropped.
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMembers();
            }
        });
        // Needs rightButton, so the count is first set here, after the views are found.
        updateSelectedCount(this);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_PERSON && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<ContactPersonInfo> persons = data.getParcelableArrayListExtra("selectedItems");
            if (persons != null) {
                for (ContactPersonInfo person : persons) {
                    // contains relies on ContactPersonInfo's equals, so a person already picked is
                    // not added again. personChanged becomes true only when at least one person is
                    // new: with [P1] picked and [P1, P2] returned, only P2 is added.
                    if (!selectedPersons.contains(person)) {
                        selectedPersons.add(person);
                        selectedItems.add(person);
                        personChanged = true;
                    }
                }
            }
            // The list is redrawn and recounted even when nothing new was added.
            selectedAdapter.notifyDataSetChanged();
            updateSelectedCount(this);
        }
    }

    /** Taking an item out asks first. */
    public void confirmRemove(Object item) {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.member_pick_remove, nameOf(item)))
                .setPositiveButton(R.string.ok, new DeleteContactClickListener(this, item))
                .setNegativeButton(R.string.cancel, new EmptyDialogClickListener(this))
                .show();
    }

    /** Persons are added into the users group; without its id, the id is asked first. */
    public void addMembers() {
        // Joins the puids with commas, so 101 and 102 give "101,102", and asks the server;
        // GroupLoadTask receives the answer. The picker is not started on this pass.
        if (usersGroupId == null) {
            StringBuilder puids = new StringBuilder();
            for (ContactPersonInfo person : selectedPersons) {
                if (puids.length() > 0) {
                    puids.append(',');
                }
                puids.append(person.getPuid());
            }
            new DataLoadTask<String>(getActivity(), ApiUrls.getUsersGroupIdUrl(puids.toString()), String.class,
                    new GroupLoadTask(this)).execute();
            return;
        }
        // The persons picked so far go to the picker along with the users group id. Using the
        // fragment's own startActivityForResult makes the answer land in this fragment's
        // onActivityResult.
        Intent intent = new Intent(getActivity(), AddPersonGroupMemberActivity.class);
        intent.putExtra("usersGroupId", usersGroupId);
        intent.putExtra("addPerson", true);
        intent.putParcelableArrayListExtra("selectedItems", selectedPersons);
        startActivityForResult(intent, REQUEST_ADD_PERSON);
    }

    /**
     * Returns every typed list and every flag, changed or not; the mixed list itself is not
     * returned.
     */
    public void returnSelection() {
        Intent data = new Intent();
        data.putExtra("usersGroupId", usersGroupId);
        data.putParcelableArrayListExtra("selectedPersonGroups", selectedPersonGroups);
        data.putParcelableArrayListExtra("selectedGroupItems", selectedGroups);
        data.putParcelableArrayListExtra("selectedItems", selectedPersons);
        data.putParcelableArrayListExtra("selectedDepartments", selectedDepartments);
        data.putExtra("personGroupChanged", personGroupChanged);
        data.putExtra("groupChanged", groupChanged);
        data.putExtra("personChanged", personChanged);
        data.putExtra("departmentChanged", departmentChanged);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * Gives a name for any of the four kinds. Anything else, null included, falls back to
     * String.valueOf.
     */
    public static String nameOf(Object item) {
        if (item instanceof PersonGroup) {
            return ((PersonGroup) item).getName();
        } else if (item instanceof Group) {
            return ((Group) item).getName();
        } else if (item instanceof ContactPersonInfo) {
            return ((ContactPersonInfo) item).getName();
        } else if (item instanceof ContactsDepartmentInfo) {
            return ((ContactsDepartmentInfo) item).getName();
        }
        return String.valueOf(item);
    }

    /** One row per picked item: its name. */
    public class SelectedAdapter extends BaseAdapter {
        /**
         * The adapter is an inner, non-static class, so every call reads the fragment's current
         * selectedItems.
         */
        @Override
        public int getCount() {
            return selectedItems.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The platform's simple_list_item_1 has a TextView root, so a recycled TextView is
            // reused and any other view is replaced.
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            view.setText(nameOf(getItem(position)));
            return view;
        }
    }

    // ---- accessors used by the taken-out pieces ----

    public static List<Object> getSelectedItems(MemberPickFragment f) {
        // These getters hand out the live lists, not copies, so edits made through them show on
        // the next redraw and go back on OK.
        return f.selectedItems;
    }

    public static List<PersonGroup> getSelectedPersonGroups(MemberPickFragment f) {
        return f.selectedPersonGroups;
    }

    public static List<Group> getSelectedGroups(MemberPickFragment f) {
        return f.selectedGroups;
    }

    public static List<ContactPersonInfo> getSelectedPersons(MemberPickFragment f) {
        return f.selectedPersons;
    }

    public static List<ContactsDepartmentInfo> getSelectedDepartments(MemberPickFragment f) {
        return f.selectedDepartments;
    }

    public static void setPersonGroupChanged(MemberPickFragment f, boolean changed) {
        f.personGroupChanged = changed;
    }

    public static void setGroupChanged(MemberPickFragment f, boolean changed) {
        f.groupChanged = changed;
    }

    public static void setPersonChanged(MemberPickFragment f, boolean changed) {
        f.personChanged = changed;
    }

    public static void setDepartmentChanged(MemberPickFragment f, boolean changed) {
        f.departmentChanged = changed;
    }

    public static BaseAdapter getSelectedAdapter(MemberPickFragment f) {
        return f.selectedAdapter;
    }

    /** The OK button tells how many are picked. */
    public static void updateSelectedCount(MemberPickFragment f) {
        // Valid only after onCreateView, because rightButton is null before it.
        f.rightButton.setText(f.getString(R.string.member_pick_ok, f.selectedItems.size()));
    }

    public static View getLoadingView(MemberPickFragment f) {
        return f.loadingView;
    }

    public static Activity getHostActivity(MemberPickFragment f) {
        return f.getActivity();
    }

    public static void setUsersGroupId(MemberPickFragment f, String usersGroupId) {
        // Must be set before onUsersGroupReady; otherwise addMembers asks the server again.
        f.usersGroupId = usersGroupId;
    }

    /** The users group is there now: the persons can be added. */
    public static void onUsersGroupReady(MemberPickFragment f) {
        // With usersGroupId now set, this second addMembers pass opens the person picker.
        f.addMembers();
    }
}

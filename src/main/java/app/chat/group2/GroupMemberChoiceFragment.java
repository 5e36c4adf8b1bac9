/*
 * Shows the members of one group chat as a multiple-choice list of names and keeps
 * selectedPersonItems in step with the checks. The activity's result is rewritten after every
 * change, so a back press at any moment returns the current picks; Done overwrites the result with
 * RESULT_OK and finishes. MemberLoadTask fills members and the adapter in the same order, so one
 * list position indexes both. selectedItems is passed back as it arrived.
 */
package app.chat.group2;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import java.util.ArrayList;
import java.util.List;

import app.contacts.dao.ContactPersonInfoDao;

/**
 * Picks persons among the members of a group chat ("imGroupName"), on top of the conversations and
 * persons already chosen ("selectedItems", "selectedPersonItems"). Done answers RESULT_OK with
 * both lists; going back answers RESULT_CANCELED with them, so the chooser keeps the picks.
 */
public class GroupMemberChoiceFragment extends Fragment {

    private ArrayList<ConversationInfo> selectedItems;
    private ArrayList<ContactPersonInfo> selectedPersonItems;
    private final List<ContactPersonInfo> members = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private View loadingView;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_titled_list, container, false);
        // Missing arguments act as an empty bundle and missing lists become empty lists, so answer
        // never writes null extras.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        selectedItems = args.getParcelableArrayList("selectedItems");
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        selectedPersonItems = args.getParcelableArrayList("selectedPersonItems");
        if (selectedPersonItems == null) {
            selectedPersonItems = new ArrayList<>();
        }
        view.findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        Button doneButton = (Button) view.findViewById(R.id.btnRight);
        doneButton.setText(android.R.string.ok);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
        loadingView = view.findViewById(R.id.pbLoading);
        emptyView = (TextView) view.findViewById(R.id.tvEmpty);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_multiple_choice,
                new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // In CHOICE_MODE_MULTIPLE the ListView flips the row's check before it calls this
                // listener, so isItemChecked already gives the new state.
                onMemberToggled(position, listView.isItemChecked(position));
            }
        });
        // The result is set before loading finishes, so leaving at once still hands back the picks
        // that came in.
        answer(Activity.RESULT_CANCELED);
        new MemberLoadTask().execute(args.getString("imGroupName"));
        return view;
    }

    /**
     * Matches by uid rather than by object identity; a selected entry with a null uid never
     * matches, and -1 means the person is absent.
     */
    private int indexOfSelected(ContactPersonInfo person) {
        for (int i = 0; i < selectedPersonItems.size(); i++) {
            String uid = selectedPersonItems.get(i).getUid();
            if (uid != null && uid.equals(person.getUid())) {
                return i;
            }
        }
        return -1;
    }

    private void onMemberToggled(int position, boolean checked) {
        ContactPersonInfo person = members.get(position);
        int index = indexOfSelected(person);
        // Adds only when absent and removes only when present, so a check on a member who is
        // already picked leaves the list at the same size, and no person appears twice.
        if (checked && index < 0) {
            selectedPersonItems.add(person);
        } else if (!checked && index >= 0) {
            selectedPersonItems.remove(index);
        }
        // The result stays RESULT_CANCELED, now carrying the new picks, until Done replaces it.
        answer(Activity.RESULT_CANCELED);
    }

    /** Sets the screen's result to the current picks. */
    private void answer(int resultCode) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("selectedItems", selectedItems);
        data.putParcelableArrayListExtra("selectedPersonItems", selectedPersonItems);
        getActivity().setResult(resultCode, data);
    }

    /** Reads the group's member ids and the stored contacts of those ids. */
    private class MemberLoadTask extends AsyncTask<String, Void, List<ContactPersonInfo>> {

        @Override
        protected void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<ContactPersonInfo> doInBackground(String... groupIds) {
            // A null group name or a group the client cannot find gives an empty list; so does a
            // detached fragment, because the DAO needs the activity.
            EMGroup group = groupIds[0] != null ? EMClient.getInstance().groupManager().getGroup(groupIds[0]) : null;
            if (group == null || getActivity() == null) {
                return new ArrayList<>();
            }
            return ContactPersonInfoDao.getInstance(getActivity()).loadByUids(group.getMembers());
        }

        @Override
        protected void onPostExecute(List<ContactPersonInfo> result) {
            // A result that reaches a detached fragment is dropped before any view is touched.
            if (getActivity() == null) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            // Both members and the adapter are cleared first, so a second load replaces the rows
            // instead of appending to them.
            members.clear();
            adapter.clear();
            if (result != null) {
                members.addAll(result);
            }
            for (ContactPersonInfo person : members) {
                adapter.add(person.getName());
            }
            // Rechecks the members already in selectedPersonItems. Picks of people outside this
            // group stay in the list and are returned with the rest.
            for (int i = 0; i < members.size(); i++) {
                listView.setItemChecked(i, indexOfSelected(members.get(i)) >= 0);
            }
            emptyView.setText(R.string.message_no_data);
            // The empty text shows only when the group yields no members.
            emptyView.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}

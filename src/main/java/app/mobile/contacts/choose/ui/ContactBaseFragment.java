/*
 * Base fragment for a member picker. Subclasses provide the input hint, the person page opener and
 * the handling of confirmed members; this class keeps the chosen members, shows them and drives
 * the loading view. The members list is the shared state: addPersonMember fills it, refreshMembers
 * copies it into the list adapter, and the confirm button hands a copy to onMembersSelected. As
 * SelectableItemController it stores one popup callback and calls it from dismissLoading.
 */
package app.mobile.contacts.choose.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import app.misavio.listener.SelectableItemController;

import com.elnoren.mobile.R;
import com.elnoren.study.contacts.ChooseMember;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of a member picker: an input whose hint the picker gives, the chosen members in a list
 * (a tap on a person opens the person's page) and a confirm button that hands the chosen members on.
 * It hosts the join-request popup that a picker may show before it submits.
 */
public abstract class ContactBaseFragment extends Fragment implements SelectableItemController {

    public Activity activity;
    public View rootView;
    /**
     * Positions in this list match rows in the member list view only after refreshMembers, which
     * rebuilds the adapter in the same order.
     */
    public final List<ChooseMember> members = new ArrayList<ChooseMember>();

    private ArrayAdapter<String> memberAdapter;
    private View loadingView;
    private View confirmButton;
    private Callback2 callback;

    public abstract void setInputHint(EditText editText);

    public abstract void openWebViewer(String name, String puid);

    public abstract void onMembersSelected(List<ChooseMember> members);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contact_base, container, false);
        // setInputHint runs during view creation, so subclasses get the input before the view is
        // returned.
        setInputHint((EditText) rootView.findViewById(R.id.contact_base_input));
        loadingView = rootView.findViewById(R.id.contact_base_loading);
        ListView listView = (ListView) rootView.findViewById(R.id.contact_base_members);
        memberAdapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(memberAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes members directly; group members have no person, so
                // tapping them does nothing.
                ContactPersonInfo person = members.get(position).getPersonal();
                if (person != null) {
                    openWebViewer(person.getName(), person.getPuid());
                }
            }
        });
        // Assigned before the refreshMembers call below, which enables or disables it.
        confirmButton = rootView.findViewById(R.id.contact_base_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over a copy, so later changes to members do not change the list the
                // subclass received.
                onMembersSelected(new ArrayList<ChooseMember>(members));
            }
        });
        refreshMembers();
        return rootView;
    }

    /** Adds a person to the chosen members, once. */
    public void addPersonMember(ContactPersonInfo person) {
        for (ChooseMember member : members) {
            ContactPersonInfo chosen = member.getPersonal();
            // Duplicates are found by comparing puid with that of each chosen person; group
            // members are skipped.
            if (chosen != null && chosen.getPuid() != null && chosen.getPuid().equals(person.getPuid())) {
                return;
            }
        }
        ChooseMember member = new ChooseMember();
        member.setMemberType(ChooseMember.MEMBER_TYPE.PERSONAL.ordinal());
        member.setPersonal(person);
        // Only the list changes; call refreshMembers to show the new member.
        members.add(member);
    }

    /** Shows the chosen members; the confirm button is on while there is one. */
    public void refreshMembers() {
        // Before onCreateView there is no adapter or button, so members added earlier appear on
        // the first refresh inside onCreateView.
        if (memberAdapter == null) {
            return;
        }
        memberAdapter.clear();
        for (ChooseMember member : members) {
            if (member.getPersonal() != null) {
                memberAdapter.add(member.getPersonal().getName());
            } else if (member.getGroup() != null) {
                memberAdapter.add(member.getGroup().getName());
            } else {
                // A member with neither a person nor a group still gets an empty row, so rows stay
                // aligned with positions in members.
                memberAdapter.add("");
            }
        }
        confirmButton.setEnabled(!members.isEmpty());
    }

    public void showLoading() {
        // loadingView exists only after onCreateView, so both loading calls require the view to
        // have been created.
        loadingView.setVisibility(View.VISIBLE);
    }

    /** The request ended: the loading view goes and the popup that waits on it is told. */
    public void dismissLoading() {
        loadingView.setVisibility(View.GONE);
        // The callback stays set after it is called, so each dismissLoading notifies the same
        // popup until setCallback replaces it.
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }
}

/*
 * Screen for sharing a note with people. It shows the group row and the person row, hides the
 * person-group row, and returns the chosen picker's outcome to its host activity. The group row
 * opens AddPersonGroupMemberActivity under REQUEST_PERSON, and the person row opens
 * SelGroupReceiverActivity under REQUEST_GROUP. onActivityResult marks the outcome with fromGroup
 * 1 or 2 respectively and then finishes the host. The back button finishes the host with
 * RESULT_CANCELED.
 */
package app.note.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.ui.SelGroupReceiverActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.ui.AddPersonGroupMemberActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class ShareToPersonFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach and used by clicks and results to set the outcome and finish; it stays null
     * until the fragment is attached.
     */
    public Activity hostActivity;
    public Button leftButton;
    public TextView titleView;
    public Button rightButton;

    public View personGroupRow;
    public View groupRow;
    public View personRow;

    public View firstDivider;
    public View secondDivider;
    public View thirdDivider;

    public TextView personGroupLabel;
    public TextView groupLabel;
    public TextView personLabel;
    public String groupId;

    public static final int REQUEST_GROUP = 9814;
    public static final int REQUEST_DEPT = 9815;
    public static final int REQUEST_PERSON = 9816;

    /**
     * Earlier person selection read from the arguments; it stays null when there are no arguments
     * or the key is absent.
     */
    public ArrayList<ContactPersonInfo> selectedPersons = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notebook_select_contact_fragment, null);
        initView(view);
        return view;
    }

    /**
     * Here the person-group row and the first divider are hidden, and the group and person rows
     * are clickable. The group row is labelled with the contacts root string and the person row
     * with the topic string.
     */
    private void initView(View view) {
        rightButton = (Button) view.findViewById(R.id.btnRight);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        titleView.setText(R.string.pcenter_notes_share_to_person);
        titleView.setVisibility(View.VISIBLE);
        leftButton = (Button) view.findViewById(R.id.btnLeft);
        leftButton.setVisibility(View.VISIBLE);

        personGroupRow = view.findViewById(R.id.rlpersonGroup);
        groupRow = view.findViewById(R.id.rlGroup);
        personRow = view.findViewById(R.id.rlPerson);

        firstDivider = view.findViewById(com.fanzhou.R.id.line);
        secondDivider = view.findViewById(com.fanzhou.R.id.line1);
        thirdDivider = view.findViewById(R.id.line2);

        personGroupLabel = (TextView) view.findViewById(R.id.tv_personGroup);
        groupLabel = (TextView) view.findViewById(R.id.tv_group);
        personLabel = (TextView) view.findViewById(R.id.tv_person);


        groupRow.setOnClickListener(this);
        personRow.setOnClickListener(this);

        leftButton.setOnClickListener(this);

        personGroupRow.setVisibility(View.GONE);
        firstDivider.setVisibility(View.GONE);

        groupLabel.setText(com.fanzhou.R.string.pcenter_message_root_contacts);
        personLabel.setText(R.string.dynamic_my_topic);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getString("usersGroupId", null);
            selectedPersons = bundle.getParcelableArrayList("selectedItems");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the member activity is answered with a fresh intent that holds only
        // fromGroup 1. Any data it returned is dropped, and null data is accepted.
        if (requestCode ==  REQUEST_PERSON) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                intent.putExtra("fromGroup", 1);
                hostActivity .setResult(Activity.RESULT_OK, intent);
                hostActivity .finish();
            }
        } else if (requestCode ==  REQUEST_GROUP) {
            // The receiver picker's result needs RESULT_OK and data; that data is passed on with
            // fromGroup 2. Any other result leaves the screen open.
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.putExtra("fromGroup", 2);
                hostActivity .setResult(Activity.RESULT_OK, data);
                hostActivity .finish();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnLeft: {
                hostActivity.setResult(Activity.RESULT_CANCELED);
                hostActivity.finish();
                break;
            }

            case R.id.rlGroup: {
                // Passes the group id from the arguments, which is null if none was given, along
                // with a new PersonGroup whose id is 0 and the extras below; the result returns
                // under REQUEST_PERSON.
                Intent intent = new Intent(hostActivity, AddPersonGroupMemberActivity.class);
                intent.putExtra("usersGroupId", groupId);
                intent.putExtra("falg", 101);
                PersonGroup personGroup = new PersonGroup();
                personGroup.setId(0);
                personGroup.setName("111");
                intent.putExtra("personGroup", personGroup);
                intent.putExtra("addPerson", true);
                startActivityForResult(intent, REQUEST_PERSON);
                break;
            }

            case R.id.rlPerson: {
                // The fragment's own argument bundle is reused when present, so the flags below
                // are written into it and everything it holds, such as selectedItems, travels to
                // the picker. A new bundle is used only when there are no arguments.
                Bundle args = getArguments();
                if (args == null) {
                    args = new Bundle();
                }
                Intent intent = new Intent(hostActivity, SelGroupReceiverActivity.class);
                intent.putExtra("title", hostActivity.getString(R.string.pcenter_message_SendWeChat_SelectGroup));
                args.putBoolean("choiceModel", true);
                args.putBoolean("onlyChoicePerson", true);
                intent.putExtras(args);
                startActivityForResult(intent, REQUEST_GROUP);
                break;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

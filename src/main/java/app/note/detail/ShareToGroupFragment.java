/*
 * Screen for choosing groups to share a note with. Two rows are shown: one opens a contact
 * selector fragment and one opens a group picker activity. The arguments supplied at creation
 * carry a group id and any earlier selections, and the department and group selections are passed
 * on to the matching picker. When a picker returns RESULT_OK with data, the data is tagged with an
 * isFromGroup value that tells the caller which picker produced it, then handed to the host
 * activity, which finishes. The back button finishes the host with RESULT_CANCELED.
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

import app.activity.FragmentLauncher;
import app.contacts.cache.AttentionCache;
import app.contacts.ui.ContactSelectFragment3;
import app.datalist.IntentExtras;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.notify.ui.SelGroupReceiverActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class ShareToGroupFragment extends BaseFragment implements View.OnClickListener {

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

    /**
     * Request codes passed to the pickers and matched in onActivityResult: REQUEST_GROUP belongs
     * to the group picker and REQUEST_PERSON to the contact selector.
     */
    public static final int REQUEST_GROUP = 9814;
    public static final int REQUEST_DEPT = 9815;
    public static final int REQUEST_PERSON = 9816;

    /**
     * Earlier selections read from the arguments in onActivityCreated; each stays null when there
     * are no arguments or its key is absent.
     */
    public ArrayList<ContactPersonInfo> selectedPersons = null;
    public ArrayList<Group>             selectedGroups = null;
    public ArrayList<ContactsDepartmentInfo> selectedDepts = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notebook_select_contact_fragment, null);
        initView(view);
        return view;
    }

    /**
     * Binds the title bar and rows, then sets up this screen's layout. The person-group row,
     * labelled with the contacts root string, is shown with its divider. The group row is labelled
     * with the topic string, and the person row and its divider are hidden. Only the person-group
     * row, the group row and the left button get this fragment as their click listener, so onClick
     * handles only those ids.
     */
    private void initView(View view) {
        rightButton = (Button) view.findViewById(R.id.btnRight);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        titleView.setText(R.string.pcenter_notes_share_to_group);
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

        personGroupRow.setOnClickListener(this);
        groupRow.setOnClickListener(this);
        leftButton.setOnClickListener(this);

        personGroupLabel.setText(com.fanzhou.R.string.pcenter_message_root_contacts);
        personGroupRow.setVisibility(View.VISIBLE);
        firstDivider.setVisibility(View.VISIBLE);

        groupLabel.setText(R.string.dynamic_my_topic);

        personRow.setVisibility(View.GONE);
        thirdDivider.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null bundle leaves groupId and all three selection lists null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getString("usersGroupId", null);
            selectedPersons = bundle.getParcelableArrayList("selectedItems");
            selectedGroups = bundle.getParcelableArrayList("selectedGroupItems");
            selectedDepts = bundle.getParcelableArrayList("selectedDeptItems");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picker result is used only with RESULT_OK and non-null data. The data is passed
        // through with an isFromGroup marker, 1 for the group picker and 4 for the contact
        // selector, and then the host finishes. A cancelled picker leaves this screen open.
        if (requestCode ==  REQUEST_GROUP) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.putExtra("isFromGroup", 1);
                hostActivity .setResult(Activity.RESULT_OK, data);
                hostActivity .finish();
            }
        } else if (requestCode ==  REQUEST_PERSON) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.putExtra("isFromGroup", 4);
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
                // Back finishes the host with RESULT_CANCELED and no data.
                hostActivity.setResult(Activity.RESULT_CANCELED);
                hostActivity.finish();
                break;
            }

            case R.id.rlpersonGroup: {
                // The contact selector is asked for the department list in multi-choice mode
                // without a search header, and it is given the earlier department selection.
                Bundle bundle = new Bundle();
                bundle.putBoolean("showDeptList", true);
                bundle.putBoolean("showSearchHeader", false);
                bundle.remove("dept");
                bundle.putInt(IntentExtras.extraFrom3, IntentExtras.code20);
                bundle.putInt("newTeamDept", 2);
                bundle.putString("pid", "");
                bundle.putString("from", "addGroupMember");
                bundle.putBoolean("onlyChoicePerson", false);
                bundle.putBoolean("choiceModel", true);
                bundle.putInt("fromNote", 5);
                bundle.putParcelableArrayList("selectedDeptItems", selectedDepts);
                //清空选择项
                AttentionCache.saveSelectedItems(new ArrayList<ContactPersonInfo>());
                // Launched as a fragment for result, so its outcome reaches onActivityResult here
                // under REQUEST_PERSON.
                FragmentLauncher.startFragmentForResult(this, ContactSelectFragment3.class, bundle, REQUEST_PERSON);
                break;
            }

            case R.id.rlGroup: {
                Bundle bundle = new Bundle();
                // The group picker is launched as an activity for result, with flags limiting the
                // choice to groups in multi-choice mode and with the earlier group selection; its
                // outcome arrives under REQUEST_GROUP.
                Intent intent = new Intent(hostActivity, SelGroupReceiverActivity.class);
                intent.putExtra("title", hostActivity.getString(R.string.pcenter_message_SendWeChat_SelectGroup));
                bundle.putBoolean("choiceModel", true);
                bundle.putBoolean("onlyChoiceGroup", true);
                bundle.putParcelableArrayList("selectedGroupItems", selectedGroups);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_GROUP);
                break;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

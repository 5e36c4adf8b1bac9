/*
 * Screen for choosing whom a note is shared with. It offers a group entry and a person entry, and
 * launches ShareToGroupFragment or ShareToPersonFragment for a result. Any data that comes back is
 * passed straight to the host activity, which is then finished. The fragment arguments supply the
 * initial selections and the current group id, and the back button cancels with RESULT_CANCELED.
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
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 选择分享对象
 */
@NBSInstrumented
public class NoteShareFragment extends BaseFragment implements View.OnClickListener {
    /**
     * onActivityResult uses these request codes to tell the picker results apart, so they must
     * stay distinct.
     */
    public final static int REQUEST_CODE_GROUP = 9814;
    public final static int REQUEST_CODE_SHARE = 9815;
    public final static int REQUEST_CODE_PERSON = 9816;


    /**
     * Set in onAttach and used to set the result and finish; it is null before the fragment is
     * attached.
     */
    public Activity hostActivity;

    public TextView titleView;     //标题栏
    public Button rightButton;         //确定按钮
    public Button leftButton;         //返回按钮
    public View groupView;     //讨论組布局部分
    public View personView;    //选择人布局部分
    public View personGroupView; //选择人和群布局
    public TextView groupLabel; //讨论群显示文字
    public TextView personLabel;// 选择人显示文字
    public TextView personGroupLabel;// 选择群和人显示文字
    public View groupLine;
    public View personLine;
    public View separatorLine;
    /**
     * Group id read from the arguments and passed on to the person picker under the same key.
     */
    public String currentGroupId;

    //选中的人数据
    public ArrayList<ContactPersonInfo> selectedPersons = null;
    //选着的讨论组数据
    public ArrayList<Group> selectedGroups = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root layout parameters are not
        // resolved against a container.
        View view = inflater.inflate(R.layout.notebook_select_contact_fragment, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rightButton = (Button) view.findViewById(R.id.btnRight);

        titleView = (TextView) view.findViewById(R.id.tvTitle);
        titleView.setText(R.string.pcenter_notes_share);
        titleView.setVisibility(View.VISIBLE);

        leftButton = (Button) view.findViewById(R.id.btnLeft);
        leftButton.setVisibility(View.VISIBLE);

        personGroupView = view.findViewById(R.id.rlpersonGroup);
        personGroupLabel = (TextView) view.findViewById(R.id.tv_personGroup);

        //讨论组项
        groupView = view.findViewById(R.id.rlGroup);
        // The two divider ids come from a different R class than the rest of this layout.
        groupLine = view.findViewById(com.fanzhou.R.id.line);

        personView = view.findViewById(R.id.rlPerson);
        personLine = view.findViewById(com.fanzhou.R.id.line1);

        separatorLine = view.findViewById(R.id.line2);

        groupLabel = (TextView) view.findViewById(R.id.tv_group);
        personLabel = (TextView) view.findViewById(R.id.tv_person);

        groupView.setOnClickListener(this);
        personView.setOnClickListener(this);
        leftButton.setOnClickListener(this);

        // The combined person-and-group row and the group divider are always hidden, and the
        // combined row gets no click listener.
        personGroupView.setVisibility(View.GONE);
        groupLine.setVisibility(View.GONE);
        groupLabel.setText(R.string.pcenter_notes_share_to_group);
        personLabel.setText(R.string.pcenter_notes_share_to_person);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //从Arguments中初始化选中的人员信息
        Bundle bundle = getArguments();
        // Without arguments the selections stay null, and the person picker then receives a null
        // list.
        if (bundle != null) {
            currentGroupId = bundle.getString("usersGroupId", null);
            selectedPersons = bundle.getParcelableArrayList("selectedItems");
            selectedGroups = bundle.getParcelableArrayList("selectedGroupItems");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //返回带数据，直接回传
        switch (requestCode) {
            case REQUEST_CODE_GROUP:
                // A group result is forwarded only on RESULT_OK with data; a cancel leaves this
                // screen open.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    hostActivity.setResult(Activity.RESULT_OK, data);
                    hostActivity.finish();
                }
                break;
            case REQUEST_CODE_SHARE:
                // Results for the share request code are ignored.
                break;
            case REQUEST_CODE_PERSON:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Person results get isFromGroup set to 3 before being returned, while group
                    // results are passed on unchanged.
                    data.putExtra("isFromGroup", 3);
                    hostActivity.setResult(Activity.RESULT_OK, data);
                    hostActivity.finish();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnLeft) {
            hostActivity.setResult(Activity.RESULT_CANCELED);
            hostActivity.finish();

        } else if (id == R.id.rlGroup) {
            // The group picker receives this fragment's own arguments, or an empty bundle when
            // there are none.
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            FragmentLauncher.startFragmentForResult(this, ShareToGroupFragment.class, bundle, REQUEST_CODE_GROUP);

        } else if (id == R.id.rlPerson) {
            // The person picker receives a new bundle that holds only the selected persons and the
            // group id; selected groups are not passed.
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("selectedItems", selectedPersons);
            bundle.putString("usersGroupId", currentGroupId);
            FragmentLauncher.startFragmentForResult(this, ShareToPersonFragment.class, bundle, REQUEST_CODE_PERSON);

        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

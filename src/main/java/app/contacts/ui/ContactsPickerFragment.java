/*
 * Lets the user pick people from the phone's contacts. In onAttach it reads the selection mode,
 * preselected people and keyword from its arguments, then builds its views and runs a search. The
 * results flow through LoadMembersTask and helper callbacks back into the static accessors here,
 * which request user status, flower counts and details for the listed people. The selected list is
 * handed to the adapter and to the search and validate screens this fragment starts, and each exit
 * path returns it to the host activity as the "selectedItems" extra. Listener and task classes
 * reach the private methods only through those accessors.
 */
package app.contacts.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.study.mobile.attachment.AttachmentManager;
import app.common.dialog.CustomDialog;
import app.common.image.loader.ImageLoader;
import app.common.task.ArrayRequestTask;
import app.common.util.ToastUtils2;
import app.contacts.ContactFlowerLoader;
import app.contacts.JsonRequestTask;
import app.contacts.loader.AttentionManager;
import app.contacts.loader.ContactSearcher;
import app.datalist.ExecutorFactory;
import app.datalist.IntentExtras;
import app.search.SearchResultFragment;

import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.ui.SystemContactsSearchActivity;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.elnoren.study.contacts.widget.ContactsPersonList;
import com.elnoren.study.contacts.widget.DeptItemView;
import com.elnoren.study.contacts.widget.LetterBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.Executor;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

@NBSInstrumented
public class ContactsPickerFragment extends SearchResultFragment implements View.OnClickListener, ContactListAdapter.ContactActionListener {
    public static final String FROM_ADD_GROUP_MEMBER = "addGroupMember";
    public static final int REQUEST_CHAT = 65280;
    public static int defaultLimit = 2046;
    public static final int REQUEST_FLOWER = 65281;
    public static final int REQUEST_PHOTO = 65282;
    /**
     * These are request codes for activities started here; onActivityResult branches on
     * REQUEST_SEARCH, REQUEST_VALIDATE, REQUEST_SELECT and REQUEST_FLOWER.
     */
    public static final int REQUEST_SEARCH = 1;
    public static final int REQUEST_VALIDATE = 3;
    /**
     * A single executor is shared by every instance and runs both the phone-status request and the
     * flower-data task.
     */
    public static Executor taskExecutor = ExecutorFactory.createDefaultExecutor();
    public static final int REQUEST_SELECT = 5;
    
    public ExtendedPersonItemView adapter;
    /**
     * Created in onAttach, queried for the listed people's details, set as the adapter's index
     * resolver, and released in onDestroy.
     */
    public AttentionManager progressDialog;
    public ImageLoader imageManager = ImageLoader.getInstance();
    public View titleBar;
    public ContactsPersonList personList;
    public TextView titleText;
    public Button backButton;
    public Button doneButton;
    public LinearLayout selectedLayout;
    public View searchBar;
    public TextView emptyText;
    public RelativeLayout containerLayout;
    public RelativeLayout contactsLayout;
    public ContactSearcher dataLoader;
    /**
     * Set in onAttach from whether the inherited listener exists. When true, the title and search
     * bars are hidden and an empty contact list shows no empty tip.
     */
    public boolean fromSearch = false;
    public String keyword2;
    public int totalCount;
    public TextView tipText;
    public View waitView;
    public ImageView loadImage;
    public FragmentActivity hostActivity;
    /**
     * Never null after onAttach. This object is handed to the adapter in bindViews, and it is what
     * every result intent carries.
     */
    public ArrayList<ContactPersonInfo> selectedPersons;
    /**
     * Controls whether multiple selection is enabled. It defaults to true, can be switched off by
     * the arguments, and is forced off when selectMode is code5.
     */
    public boolean choiceModel = true;
    public int selectMode;
    public boolean addGroupMode;
    public ArrayList<ForwardPictureInfo> forwardPictures;
    /**
     * Set when the empty-contacts tip is shown, so that the later no-results toast is not shown on
     * top of it.
     */
    public boolean noPermissionShown = false;

    // Accessors used by the helper listener and task classes.

    public static void refreshDoneButton(ContactsPickerFragment fragment) {
        fragment.updateDoneButton();
    }

    public static ContactsPersonList getPersonList(ContactsPickerFragment fragment) {
        return fragment.personList;
    }

    public static ExtendedPersonItemView getAdapter(ContactsPickerFragment fragment) {
        return fragment.adapter;
    }

    public static boolean isChoiceMode(ContactsPickerFragment fragment) {
        return fragment.choiceModel;
    }

    public static ArrayList getSelectedPersons(ContactsPickerFragment fragment) {
        return fragment.selectedPersons;
    }

    public static int getTotalCount(ContactsPickerFragment fragment) {
        return fragment.totalCount;
    }

    public static View getWaitView(ContactsPickerFragment fragment) {
        return fragment.waitView;
    }

    public static FragmentActivity getHostActivity(ContactsPickerFragment fragment) {
        return fragment.hostActivity;
    }

    public static ImageView getLoadImage(ContactsPickerFragment fragment) {
        return fragment.loadImage;
    }

    public static void requestUserDetails(ContactsPickerFragment fragment, List list) {
        fragment.loadUserDetails(list);
    }

    public static void dispatchFlowerData(ContactsPickerFragment fragment, List list) {
        fragment.attachFlowerData(list);
    }

    public static void requestPhoneContacts(ContactsPickerFragment fragment, List list) {
        fragment.loadPhoneContactsList(list);
    }

    public static void applyPersonFlowerData(ContactsPickerFragment fragment, ContactPersonInfo person, List list) throws ConcurrentModificationException {
        fragment.applyFlowerData(person, list);
    }

    /**
     * Returns the list it stored, so callers can assign it and use it in one expression.
     */
    public static ArrayList setSelectedPersons(ContactsPickerFragment fragment, ArrayList persons) {
        fragment.selectedPersons = persons;
        return persons;
    }

    public static void openPersonProfile(ContactsPickerFragment fragment, ContactPersonInfo person) {
        fragment.openProfile(person);
    }

    /**
     * Hands the current selection back to the host with RESULT_OK and closes the host.
     */
    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selectedItems", selectedPersons);
        this.getActivity().setResult(Activity.RESULT_OK, intent);
        this.getActivity().finish();
    }
    
    private void showEmptyTip(String msg) {
        contactsLayout.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        searchBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts once both onAttach (loader and keyword) and onCreateView (list views)
        // have run, because the results are written into the list.
        loadContacts();
        boolean fromSearchActivity = getActivity() instanceof SystemContactsSearchActivity;
    }

    private void loadContacts() {
        // A fresh LoadMembersTask is passed on each call, so each keyword change starts its own
        // load.
        dataLoader.search(keyword2, new LoadMembersTask(this));
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        if (requestCode == REQUEST_SEARCH) {
            // RESULT_SELECTED from the search screen carries its edited selection. The contents
            // are copied into the existing list instead of replacing it, so the adapter keeps the
            // same list object, and then the list and done button are refreshed. RESULT_OK means
            // the search screen finished the pick itself, so its data is passed straight through.
            if (resultCode == ContactSelectFragment2.RESULT_SELECTED && data != null) {
                ArrayList<ContactPersonInfo> selectedPersonsTemp = data.getParcelableArrayListExtra("selectedItems");
                if (selectedPersonsTemp != null) {
                    selectedPersons.clear();
                    selectedPersons.addAll(selectedPersonsTemp);
                    // Emptying the received list after the copy does not affect selectedPersons,
                    // which already holds its own references to the same items.
                    selectedPersonsTemp.clear();
                }
                personList.getExpandableListAdapter().notifyDataSetChanged();
                updateDoneButton();
            } else if (resultCode == Activity.RESULT_OK) {
                this.getActivity().setResult(Activity.RESULT_OK, data);
                this.getActivity().finish();
            }

        } else if (requestCode == REQUEST_VALIDATE) {
            personList.getExpandableListAdapter().notifyDataSetChanged();
        } else if (requestCode == REQUEST_SELECT) {
            if (resultCode == Activity.RESULT_OK) {
                // After a profile screen returns OK, only modes code4 and code6 finish with the
                // current selection; in other modes the screen stays open.
                if (selectMode == IntentExtras.code4 || selectMode == IntentExtras.code6) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("selectedItems", selectedPersons);
                    this.getActivity().setResult(Activity.RESULT_OK, intent);
                    this.getActivity().finish();
                }
            }
        } else if (requestCode == REQUEST_FLOWER) {
            if (resultCode == Activity.RESULT_OK) {
                // Flower results are forwarded to the attachment manager only on RESULT_OK.
                AttachmentManager.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Runs before onCreateView, so the mode and selection set here are what bindViews uses to
     * configure the buttons and adapter.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = getActivity();
        dataLoader = new ContactSearcher(activity);
        progressDialog = new AttentionManager(activity);
        Bundle args = getArguments();
        if (args != null) {
            String from = args.getString("from");
            selectMode = args.getInt(IntentExtras.extraFrom);
            totalCount = args.getInt(IntentExtras.extraFrom2);
            selectedPersons = args.getParcelableArrayList("selectedItems");
            addGroupMode = FROM_ADD_GROUP_MEMBER.equals(from);
            choiceModel = args.getBoolean("choiceModel", true);
            // code5 disables multiple selection regardless of the choiceModel argument.
            if (selectMode == IntentExtras.code5) {
                choiceModel = false;
            }
            fromSearch = args.getBoolean("isFromSearch");
            // The isFromSearch argument read above is overwritten by whether the inherited
            // listener is set.
            if (null != listener) {
                fromSearch = true;
            } else {
                fromSearch = false;
            }
            keyword2 = args.getString("keywords");
        }
        if (selectedPersons == null) {
            selectedPersons = new ArrayList();
        }
    }

    /**
     * Back returns the selection under RESULT_SELECTED rather than RESULT_OK. onActivityResult
     * treats that code from the search screen as an edited selection to merge, not as a finished
     * pick.
     */
    @Override
    public boolean onBackPressed() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("selectedItems", selectedPersons);
        getActivity().setResult(ContactSelectFragment2.RESULT_SELECTED, data);
        getActivity().finish();
        return true;
    }

    @Override
    public void onClick(View vw) {
        // Every return path must reach the matching exit call, so that the instrumentation enter
        // and exit calls stay paired.
        NBSActionInstrumentation.onClickEventEnter(vw, this);
        if (vw.equals(searchBar)) {
            Intent intent = new Intent(getActivity(), SystemContactsSearchActivity.class);
            // The fragment's own arguments, or a new bundle if there are none, are forwarded with
            // the current choice mode and selection added. This way the search screen starts with
            // the same mode and the same picks.
            Bundle args = getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putBoolean("choiceModel", choiceModel);
            args.putParcelableArrayList("selectedItems", selectedPersons);
            args.putInt("selCount", selectedPersons.size());
            intent.putExtras(args);
            startActivityForResult(intent, REQUEST_SEARCH);
        } else if (vw.equals(backButton)) {
            getActivity().onBackPressed();
        } else if (vw.equals(doneButton)) {
            // Done with an empty selection does nothing; otherwise the selection is returned with
            // RESULT_OK and the host closes.
            if (selectMode == IntentExtras.code4) {
                if (selectedPersons.isEmpty()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intent data = new Intent();
                data.putParcelableArrayListExtra("selectedItems", selectedPersons);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            } else {
                if (selectedPersons.isEmpty()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intent data = new Intent();
                data.putParcelableArrayListExtra("selectedItems", selectedPersons);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The search bar is inflated separately because bindViews adds it as a list header; it is
        // not part of the main layout.
        searchBar = inflater.inflate(R.layout.search_bar_normal, null);
        View view = inflater.inflate(R.layout.system_contacts, null);
        bindViews(view);
        return view;
    }
    
    /**
     * Wires up the title, buttons, list, adapter and listeners. It relies on choiceModel,
     * fromSearch, selectMode, selectedPersons and progressDialog having already been set by
     * onAttach.
     */
    private void bindViews(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        titleText = (TextView) view.findViewById(R.id.tvTitle);
        emptyText = (TextView) view.findViewById(R.id.tv_iscontacts_have);
        contactsLayout = (RelativeLayout) view.findViewById(R.id.rl_relativelayout);
        contactsLayout.setVisibility(RelativeLayout.VISIBLE);
        titleText.setText(getString(R.string.pcenter_message_SendWeChat_PhoneContacts));
        
        backButton = (Button) view.findViewById(R.id.btnBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        
        doneButton = (Button) view.findViewById(R.id.btnRight);
        // The done button is made visible only in choice mode. It is not hidden here otherwise, so
        // its layout default applies.
        if (choiceModel) {
            doneButton.setVisibility(View.VISIBLE);
        }
        doneButton.setOnClickListener(this);
        view.findViewById(R.id.btnDone).setVisibility(View.GONE);
    
        searchBar.setOnClickListener(this);
        personList = (ContactsPersonList) view.findViewById(R.id.listView);
        // When launched from search, the title and search bars are hidden and the search header is
        // not added.
        if (fromSearch) {
            titleBar.setVisibility(View.GONE);
            searchBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.VISIBLE);
            personList.addHeaderView(searchBar);
        }
        
        adapter = new ExtendedPersonItemView(getActivity());
        adapter.setSelectMode(choiceModel);
        adapter.setSelectedPersons(selectedPersons);
        adapter.setActionMode(selectMode);
        adapter.setActionListener(this);
        adapter.setIndexResolver(progressDialog);
        personList.setAdapter(adapter);
        personList.setOnSelectedItemUpdateListener(new PersonListListener(this));
    
        waitView = view.findViewById(R.id.pbWait);
       
        loadImage = (ImageView) view.findViewById(R.id.ivLoad);
        loadImage.setOnClickListener(this);
        
        selectedLayout = (LinearLayout) view.findViewById(R.id.llSelected);
        LetterBar letterBar = (LetterBar) view.findViewById(R.id.vg_letter_bar);
        personList.setLetterBar(letterBar);
        personList.setOnChildClickListener(new DepartmentChildClickListener(this));
        personList.setOnItemLongClickListener(new MemberLongClickListener(this));
    }

    @Override
    public void onDestroy() {
        progressDialog.release();
        super.onDestroy();
    }

    /**
     * Sends the phone numbers of the device contacts to the user-status endpoint, and
     * PersonListCallback receives the answer together with the original list. Each person is first
     * given status 2. Numbers that do not parse as a long are skipped: for example, "12345" is
     * sent but "123-45" is dropped.
     */
    private void loadPhoneContactsList(final List<ContactPersonInfo> contactPersons) {
        // An empty list outside search mode shows the empty tip and records that it was shown, so
        // the toast below is suppressed.
        if (!fromSearch && contactPersons.isEmpty()) {
            showEmptyTip("请检查是否开启手机通讯录访问权限?");
            noPermissionShown = true;
        }
        String url = ApiUrls.buildUserStatusUrl(1);
        List<NameValuePair> pm = new ArrayList<>();
        if (contactPersons != null && !contactPersons.isEmpty()) {
            personList.setVisibility(View.VISIBLE);
            JSONArray pms = new JSONArray();
            for (ContactPersonInfo p : contactPersons) {
                p.setStatus(2);
                try {
                    if (!TextUtils.isEmpty(p.getPhone())) {
                        pms.put(Long.parseLong(p.getPhone()));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // If no number parsed, the method returns without sending a request and leaves the
            // list visible.
            if (pms.length() == 0) {
                return;
            }
            pm.add(new BasicNameValuePair("phones", NBSJSONArrayInstrumentation.toString(pms)));
            ArrayRequestTask<ContactPersonInfo> requestTask = new ArrayRequestTask<>(hostActivity, url, pm, ContactPersonInfo.class, new PersonListCallback(this, contactPersons));
            requestTask.executeOnExecutor(taskExecutor);
        } else {
            if (!noPermissionShown) {
                ToastUtils2.showText(hostActivity, "抱歉，没找到相应的结果");
            }
            personList.setVisibility(View.GONE);
        }

    }
    
    /**
     * Works only in choice mode. With picks, the label gains the count (three picks give the done
     * text followed by "(3)"), turns blue and becomes clickable. With zero picks, the plain text
     * is shown in grey and clicks are disabled.
     */
    private void updateDoneButton() {
        if (choiceModel && selectedPersons != null) {
            int count = selectedPersons.size();
            if (count > 0) {
                doneButton.setText(getString(R.string.comment_done) + "(" + count + ")");
                doneButton.setTextColor(0xff0099ff);
                doneButton.setClickable(true);
            } else {
                doneButton.setText(getString(R.string.comment_done));
                doneButton.setTextColor(0xff999999);
                doneButton.setClickable(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the done button and the list each time the fragment resumes, for example after
        // returning from the search or profile screen.
        updateDoneButton();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the count from the first flower entry whose non-empty uid equals the person's uid.
     * Entries with empty uids are skipped, and a person with no match keeps its previous value.
     */
    private void applyFlowerData(ContactPersonInfo person, List<FriendFlowerData> flowerDatas) throws ConcurrentModificationException {
        for (FriendFlowerData flowerData : flowerDatas) {
            if (!TextUtils.isEmpty(flowerData.getUid()) && flowerData.getUid().equals(person.getUid())) {
                person.setUserFlowerData(flowerData.getCount());
                break;
            }
        }
    }
    
    private void attachFlowerData(List<FriendFlowerData> flowerDatas) {
        // Takes the persons currently held by the list view and applies the flower data to them on
        // the shared executor.
        List persons = personList.getList_person();
        new FlowerDataLoadTask3(this, persons, flowerDatas).executeOnExecutor(taskExecutor);
    }
    
    private void openProfile(ContactPersonInfo person) {
        Bundle args = getArguments();
        // Without arguments no profile is opened, because the arguments are passed on to the
        // profile screen.
        if (args == null) {
            return;
        }
        // REQUEST_SELECT routes the profile result to onActivityResult, which may finish this
        // screen.
        AttachmentManager.getInstance().startProfile(getActivity(), this, person, args, REQUEST_SELECT);
    }
    
    @Override
    public void updateKeyword(String key) {
        super.updateKeyword(key);
        // Stores the new keyword and reruns the search with it.
        keyword2 = key;
        loadContacts();
    }
    
    /**
     * Empty or null lists are ignored. Otherwise two requests run for the same persons: flower
     * counts are collected into a new list through MemberListCallback, and details are queried
     * through progressDialog, whose callback refreshes the adapter.
     */
    private void loadUserDetails(List<ContactPersonInfo> persons) {
        if (persons == null || persons.isEmpty()) {
            return;
        }
        final ArrayList<FriendFlowerData> flowerDatas = new ArrayList<>();
        ContactFlowerLoader flowerLoader = new ContactFlowerLoader(hostActivity);
        flowerLoader.setContacts(persons);
        flowerLoader.loadFlowers(new MemberListCallback(this, flowerDatas));
        progressDialog.queryByContacts(persons, new AdapterRefreshCallback(this));
    }

    @Override
    public void onPersonInfo(ContactPersonInfo person) {
        // Shows a confirmation dialog with the person's display name. Cancel just closes it, and
        // OK runs ConfirmRemoveListener for that person.
        new CustomDialog(hostActivity).setMessageText(person.getShowName() + "还没有使用示例客户端\n快邀请你的小伙伴吧").setCancelButton("取消", null).setOkButton("发送", new ConfirmRemoveListener(this, person)).show();
    }
    
    /**
     * Resets the list view, then requests the invite URL built from the person's uid, phone and
     * email; SendInviteTask handles the response.
     */
    public void queryPersonStatus(ContactPersonInfo person) {
        personList.reset();
        JsonRequestTask requestTask = new JsonRequestTask();
        String url = ApiUrls.sendInviteMsgUrl(person.getUid(), person.getPhone(), person.getEmail());
        requestTask.setCallback(new SendInviteTask(this));
        requestTask.execute(url);
    }
    
    // -------------- implements interface of ContactListAdapter.ContactActionListener
    
    @Override
    public void onDeptViewBound(DeptItemView view) {
        
    }
    
    @Override
    public void onDeptClicked(ContactsDepartmentInfo dept) {
    
    }
    
    @Override
    public void onDeptInfo(ContactsDepartmentInfo dept) {
    
    }
    
    @Override
    public void onDeptQuit(ContactsDepartmentInfo dept) {
    
    }
    
    @Override
    public void onDeptSelected(ContactsDepartmentInfo dept) {
    
    }
    
    @Override
    public void onDeptDelete(ContactsDepartmentInfo dept) {
    
    }
    
    @Override
    public void onPersonSelectToggled(ContactPersonInfo person, boolean checked) {
    
    }
    
    @Override
    public void onPersonMessage(ContactPersonInfo person) {
    
    }
    
    @Override
    public void onPersonDelete(ContactPersonInfo person) {
    
    }
    
    /**
     * Opens the friend validation screen. The account is the phone number, or the email when the
     * phone is empty. removeFriend is true when checked is false, which is what
     * PersonClickListener always passes. The result of that screen only refreshes the list.
     */
    @Override
    public void onPersonChecked(ContactPersonInfo person, boolean checked) {
        Intent intent = new Intent(getActivity(), ValidateFriendActivity.class);
        String phone = person.getPhone();
        intent.putExtra("account", TextUtils.isEmpty(phone) ? person.getEmail() : phone);
        intent.putExtra("name", person.getName());
        intent.putExtra("removeFriend", checked == false);
        intent.putExtra("friendid", person.getUid());
        intent.putExtra("friendPid", person.getPuid());
        intent.putExtra("animType", -1);
        startActivityForResult(intent, REQUEST_VALIDATE);
    }
}

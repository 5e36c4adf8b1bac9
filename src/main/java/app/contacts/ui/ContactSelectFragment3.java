/*
 * Drives a contact picker screen built on ContactSelectFragment2. It builds a header of a search
 * bar plus one row per locally stored unit, keeps the chosen people in personStore under pickMode,
 * and routes the toolbar tap to one of several submit flows. Argument-driven fields pick the flow,
 * checked in a fixed order: chatSign, addGroupType, fromAddGroupMember, fromCourse, fromNote, then
 * personGroup. Network submissions run through the activity's LoaderManager under
 * LOADER_ADD_MEMBER or LOADER_ADD_CONTACTS, with progressBar shown until the callback destroys the
 * loader and either finishes or shows a toast. Search and department screens are started with
 * request code 1; their results, and those of the course and group member screens, return through
 * onActivityResult, which rewrites personStore and refreshes the picked strip, while selections
 * also cross screens through the static AttentionCache.
 */
package app.contacts.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.api.urls.ApiUrls;
import app.activity.FragmentLauncher;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.contacts.ContactManager;
import app.contacts.cache.AttentionCache;
import app.contacts.dao.MultipleUnitsDao;
import app.datalist.IntentExtras;
import app.study.mobile.attachment.AttachmentManager;
import core.util.ClickThrottle;

import com.elnoren.mobile.group.Group;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.MultipleUnitsInfo;
import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.ui.AddCourseStudentDialogActivity;
import com.elnoren.study.contacts.ui.AllPersonSearchActivity;
import com.elnoren.study.contacts.ui.BuildPersonActivity;
import com.elnoren.study.contacts.ui.ContactPersonSearchActivity;
import com.elnoren.study.contacts.widget.DeptItemView;
import com.elnoren.study.contacts.widget.SelSearchPersonView;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.to.TData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友选择
 */
@NBSInstrumented
public class ContactSelectFragment3 extends ContactSelectFragment2 {

    /**
     * Key under which personStore files this screen's picked people; every getPersonList and
     * addPersonList call here passes it, and the toolbar dispatch compares addGroupType against
     * it. It is static and not final, so changing it affects every instance.
     */
    public static int pickMode = 11;

    // 要加入的联系人分组
    public PersonGroup personGroup;
    /**
     * Obtained in onActivityCreated and used only by appendPersons to move picked people into
     * personGroup.
     */
    public ContactManager groupCreator;
    public String parentPid; // 团队父id
    /**
     * Read from the "addPerson" argument; when true, appendPersons returns the picks to the caller
     * through AttentionCache instead of calling groupCreator.
     */
    public boolean addPersonMode = false;
    public DeptItemView emptyView = null;

    /**
     * Vertical layout built in onCreateView holding searchPersonView and the unit rows;
     * refreshList uses its visibility to record whether it is attached as a list header.
     */
    public View headerView;

    /**
     * Its listView shows the current picks through personAdapter, and refreshSelection toggles
     * that list.
     */
    public SelSearchPersonView searchPersonView;
    public MemberListAdapter personAdapter;
    public View footerView, footerDeptView;
    public MultipleUnitsDao unitManager;
    /**
     * The host activity's loader manager, so the loader ids below are shared at activity scope;
     * each submit destroys its id before initLoader so the new arguments are used.
     */
    public LoaderManager mLoaderManager;
    /**
     * Loader id for the add-contacts request made by toTypedList and handled by
     * ContactAddLoaderCallbacks.
     */
    public final static int LOADER_ADD_CONTACTS = 22;

    // 课程成员相关参数
    public final static int LOADER_ADD_MEMBER = 23;

    /**
     * Filled from arguments only when fromCourse is 1; uploadMembers needs a non-empty courseId
     * and sends all three values.
     */
    public String classId, courseId;
    public int memberType;
    /**
     * Chooses between the course dialog and the direct upload, selects the request URL, and
     * decides whether a success sets RESULT_OK; uploadMembers clears it when the first pick has
     * cata 1 or 16.
     */
    public boolean needVerification;

    /**
     * Set only when fromAddGroupMember is 1; addToGroup does nothing while it is null.
     */
    public Group groupInfo;

    /**
     * A RESULT_OK under either request code makes onActivityResult close this screen with
     * RESULT_OK too; other result codes for them are ignored.
     */
    public final static int REQUEST_ADD_COURSE_MEMBER = 254;
    public final static int REQUEST_ADD_GROUP_MEMBER = 255;
    /**
     * A value of 1 routes the toolbar tap to addToGroup.
     */
    public int fromAddGroupMember;

    public String searchKeyword; //搜索关键字

    public ContactSelectFragment3() {
    }

    /**
     * Shows the right button unconditionally; refreshSelection calls it after every refresh, even
     * when nothing is picked.
     */
    private void showAddButton() {
        rightButton.setVisibility(View.VISIBLE);
    }


    /**
     * 首个成员类型为1或16时不需要验证
     */
    private void checkNeedVerification() {
        // Acts only when there are picks and a course id. It never sets needVerification to true,
        // so a flag that is already false stays false.
        ArrayList<ContactPersonInfo> personList = personStore.getPersonList(pickMode);
        if (personList != null && !personList.isEmpty()
                && !TextUtils.isEmpty(courseId)) {
            ContactPersonInfo person0 = personList.get(0);
            if (!(person0.getCata() == 1 || person0.getCata() == 16)) {
                return;
            }
            needVerification = false;
        }
    }

    /**
     * Hands the picks to AttachmentManager for the IM group named by the "imGroupId" argument,
     * which is null when the arguments or that key are missing; SubmitResultTask receives the
     * outcome, and the cached selection is cleared right after the open call.
     */
    private void addImGroupMembers() {
        Bundle bundle = getArguments();
        String groupId = bundle != null ? bundle.getString("imGroupId") : null;

        AttachmentManager.getInstance().open(getContext(), personStore, groupId, new SubmitResultTask(this));

        // 清空已选联系人的缓存
        AttentionCache.clearSelectedItems();
    }

    /**
     * Used when needVerification is true; the dialog activity carries the flow on, and its
     * RESULT_OK under REQUEST_ADD_COURSE_MEMBER closes this screen as well.
     */
    private void addCourseStudents() {
        // 将选择的人员放到静态容器里，实现跨页面传递数据
        AttentionCache.saveSelectedItems(personStore.getPersonList(pickMode), 10000);
        AddCourseStudentDialogActivity.launch(activity, classId, courseId, needVerification, memberType, REQUEST_ADD_COURSE_MEMBER);
    }

    /**
     * 刷新选择的用户
     */
    private void refreshSelection() {
        // 判断显示选择后的人员列表是否显示
        if (personStore.getPersonList(pickMode).isEmpty()) {
            searchPersonView.listView.setVisibility(View.GONE);
        } else {
            // The note flow (fromNote 5) keeps the strip hidden even when people are picked; its
            // selections leave through setResult instead.
            if (fromNote == 5) {
                searchPersonView.listView.setVisibility(View.GONE);
            } else {
                searchPersonView.listView.setVisibility(View.VISIBLE);
            }
        }

        // The adapter reads personStore directly, so notifying after the store changes is what
        // brings the strip in line with it.
        personAdapter.notifyDataSetChanged();

        showAddButton();
    }

    /**
     * Copies persons into a TreeSet ordered by PersonPuidComparator, so entries the comparator
     * ranks as equal collapse into the first one added and the list comes back in comparator
     * order; for example, three persons where two compare equal yield a two-element list.
     */
    private ArrayList<ContactPersonInfo> sortedUniquePersons(List<ContactPersonInfo> persons) {
        Set<ContactPersonInfo> realSelectList = new TreeSet<>(new PersonPuidComparator(this));
        realSelectList.addAll(persons);

        return new ArrayList<>(realSelectList);
    }

    /**
     * Loader callbacks for the course-member submit. They hold the multipart body built by
     * uploadMembers and create a DataLoader for LOADER_ADD_MEMBER that posts it. On completion
     * they parse the JSON reply, showing its msg or errorMsg as a toast, and finish the activity
     * on result 1.
     */
    @NBSInstrumented
    private final class MemberSubmitLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public MultipartEntity entity;

        public MemberSubmitLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // Any other id yields null, so this object must only be passed with LOADER_ADD_MEMBER.
            if (id == LOADER_ADD_MEMBER) {
                return new DataLoader(activity, args, entity);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            // Destroying the finished loader means the next initLoader under this id builds a new
            // loader with the new body instead of reusing this one.
            mLoaderManager.destroyLoader(LOADER_ADD_MEMBER);
            //隐藏等待框
            progressBar.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data.getRawData());
                int result = jsonObject.optInt("result");
                // Only result 1 counts as success, and msg is optional. RESULT_OK is set only for
                // a direct join, so after a verified request the caller receives the default
                // cancelled result even though the request succeeded.
                if (result == 1) {
                    String msg = jsonObject.optString("msg");
                    if (!StringUtils3.isEmpty(msg)) ToastUtils2.show(activity, msg);
                    if (!needVerification) activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    String errorMsg = jsonObject.optString("errorMsg");
                    if (!StringUtils3.isEmpty(errorMsg)) ToastUtils2.show(activity, errorMsg);
                }
            } catch (Exception e) {
                // Covers a null Result, unparseable raw data and other runtime failures; the toast
                // text comes from ImageLoader.getErrorMessage.
                e.printStackTrace();
                FragmentActivity activity = ContactSelectFragment3.this.activity;
                ToastUtils2.show(activity, ImageLoader.getErrorMessage(activity, e));
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    /**
     * Returns null for a null person or one without a puid, and the caller drops those; uid is
     * filled from puid. If a put throws, the trace is printed and null is returned as well.
     */
    private JSONObject personToJson(ContactPersonInfo person) {
        if (person != null && !StringUtils3.isEmpty(person.getPuid())) {
            try {
                JSONObject json = new JSONObject();
                json.put("uid", person.getPuid());
                json.put("uname", person.getUname());
                json.put("name", person.getName());
                json.put("email", person.getEmail());
                json.put("phone", person.getPhone());

                return json;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Runs only with at least one pick and a course id; otherwise nothing is sent and no progress
     * is shown. finalContent is sent as msgContent only when verification stays on.
     */
    private void uploadMembers(String finalContent) {
        ArrayList<ContactPersonInfo> personList = personStore.getPersonList(pickMode);
        if (personList != null && !personList.isEmpty() && !TextUtils.isEmpty(courseId)) {
            // Clears any earlier member loader so the initLoader below uses the new entity and
            // URL.
            mLoaderManager.destroyLoader(LOADER_ADD_MEMBER);
            try {
                JSONArray persons = new JSONArray();
                for (ContactPersonInfo contactPerson : personList) {
                    JSONObject person = personToJson(contactPerson);
                    if (person != null) persons.put(person);
                }

                // The first pick alone decides verification. With cata 1 or 16 the flag is cleared
                // before it is written into the body and used to pick the URL, and it stays
                // cleared for onLoadFinished.
                ContactPersonInfo person0 = personList.get(0);
                if (person0.getCata() == 1 || person0.getCata() == 16) {
                    needVerification = false;
                }

                // The array is wrapped under a memberInfo key and then sent as a part also named
                // memberInfo, so two picks produce the part text {"memberInfo":[{...},{...}]}.
                JSONObject json = new JSONObject();
                json.put("memberInfo", persons);

                String params = NBSJSONObjectInstrumentation.toString(json);

                // 设置参数
                MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                // Every part is a UTF-8 string, and numbers and booleans become text; for example,
                // memberType 2 and needVerification false are sent as "2" and "false".
                entity.addPart("classId", new StringBody(classId, Charset.forName("UTF-8")));
                entity.addPart("courseId", new StringBody(courseId, Charset.forName("UTF-8")));
                entity.addPart("memberType", new StringBody("" + memberType, Charset.forName("UTF-8")));
                entity.addPart("needVerification", new StringBody("" + needVerification, Charset.forName("UTF-8")));
                if (needVerification)
                    entity.addPart("msgContent", new StringBody(finalContent, Charset.forName("UTF-8")));
                entity.addPart("memberInfo", new StringBody(params, Charset.forName("UTF-8")));

                String getUrl = needVerification ?
                        ApiUrls.getAddCourseMemberUrl() : // 添加课程成员
                        ApiUrls.getJoinCourseUrl(); // 直接加入课程
                Bundle bd = new Bundle();
                bd.putString("apiUrl", getUrl);
                // Shown here and hidden only in onLoadFinished; an exception before this line only
                // prints a trace and leaves the bar hidden.
                progressBar.setVisibility(View.VISIBLE);
                mLoaderManager.initLoader(LOADER_ADD_MEMBER, bd, new MemberSubmitLoaderCallbacks(entity));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after the superclass update so these strings replace its title: add-member wording in
     * choice mode, contacts wording otherwise.
     */
    @Override
    public void updateHeaderViews() {
        super.updateHeaderViews();
        if (choiceMode) {
            titleView.setText(formatMinutes(R.string.myfriend_addmember));
        } else {
            titleView.setText(formatMinutes(R.string.pcenter_message_Contacts));
        }
    }

    @Override
    public void updateSelectedCount() {
        // The total is picked people plus personStore.list_dept; for example, 3 people and 2
        // departments give 5, and updateSelectedBadge may add selectedDepts on top. A null
        // selectedPersons skips everything, including the badge.
        if (selectedPersons == null) {
            return;
        }

        int count = selectedPersons.size();

        count += personStore.list_dept.size();

        if (choiceMode) {
            if (toolbarButton != null) {
                updateSelectedBadge(selectedDepts, count, toolbarButton);
            }

            // The strip is refreshed only when selectedDepts exists and
            // ContactSelectFragment2.pendingResultCode is 0.
            if (selectedDepts != null && ContactSelectFragment2.pendingResultCode == 0) {
                refreshSelection();
            }
        } else {
            // Outside choice mode the badge appears only when addGroupType equals pickMode, and
            // the right button becomes toolbarButton with its icons cleared.
            if (addGroupType == pickMode) {
                if (this.rightButton != null) {
                    this.rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    toolbarButton = this.rightButton;
                    this.updateSelectedBadge(selectedDepts, count, toolbarButton);
                }

            }
        }
    }

    /**
     * Sends people to the add-contacts endpoint under parentPid. Each person becomes a JSON user
     * with name, phone and email, plus uid unless its type is 4, and the whole array is sent as
     * one name-value pair named "users". progressBar is shown before the JSON work starts.
     */
    public void toTypedList(List<ContactPersonInfo> localList) {
    	mLoaderManager.destroyLoader(LOADER_ADD_CONTACTS);
    	progressBar.setVisibility(View.VISIBLE);
		Bundle bd = new Bundle();
		List<String> names = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		try {
			JSONArray ja = new JSONArray();
			for (ContactPersonInfo cp : localList) {
				JSONObject user = new JSONObject();
				if (cp.getType() != 4) {
					user.put("uid", cp.getUid());
				}
				user.put("name", cp.getName());
				user.put("phone", cp.getPhone());
				user.put("email", cp.getEmail());
				ja.put(user);
			}

			names.add("users");
			values.add(ja);

			// A null parentPid is stored back as an empty string, so the URL builder never
			// receives null.
			if (null == parentPid) {
				parentPid = "";
			}
			String getUrl = ApiUrls.getAddContactsUrl(parentPid);
			String[] keys = names.toArray(new String[0]);
			Object[] vals = values.toArray(new Object[0]);
			ArrayList<NameValuePair> nameValuePairs = ApiUrls.buildNameValuePairs(keys, vals);
			bd.putString("url", getUrl);
			bd.putSerializable("nameValuePairs", nameValuePairs);
			// The loader reads "url" and "nameValuePairs" from this bundle; destroying
			// LOADER_ADD_CONTACTS first is what makes initLoader use them.
			mLoaderManager.initLoader(LOADER_ADD_CONTACTS, bd, new ContactAddLoaderCallbacks());
		} catch (JSONException e) {
			e.printStackTrace();
		}

    }
    /**
     * Completes toTypedList by creating a DepDataLoader that yields TData<String> for
     * LOADER_ADD_CONTACTS. On result 1 it raises the two static flags on BuildPersonActivity and
     * closes the activity. On failure it shows a toast with the first non-empty of msg, errorMsg
     * or a fixed apology.
     */
    private class ContactAddLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<String>> {

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            Loader<TData<String>> loader = null;
            if (id == LOADER_ADD_CONTACTS) {
                loader = new DepDataLoader<String>(activity, args, String.class, false);
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            // Destroyed before the result is handled, so a later toTypedList starts a new request.
            mLoaderManager.destroyLoader(LOADER_ADD_CONTACTS);
            //隐藏等待框
            progressBar.setVisibility(View.GONE);
            if (data.getResult() == 1) {
            	BuildPersonActivity.f=true;
        		BuildPersonActivity.g=true;
                activity.finish();
            } else {

                String errorMsg = data.getMsg();
                if (StringUtils3.isEmpty(errorMsg)) errorMsg = data.getErrorMsg();

                if (StringUtils3.isEmpty(errorMsg)) errorMsg = "抱歉，添加联系人失败~~(>_<)~~，请稍后再试";
                ToastUtils2.show(activity, errorMsg);
            }
        }

        @Override
		public void onLoaderReset(Loader<TData<String>> arg0) {
			
		}
    }

    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    public void setLoadType(int loadType) {
        super.setLoadType(loadType);

    }

    /**
     * Just returns the text of the string resource from the activity, so activity must already be
     * set by onAttach.
     */
    public String formatMinutes(int resId) {
        return activity.getString(resId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments is used without a null check, so this fragment must be created with an
        // arguments bundle.
        Bundle args = getArguments();

        personGroup = (PersonGroup) args.getParcelable("personGroup");
        groupCreator = ContactManager.getInstance(activity);
        addPersonMode = args.getBoolean("addPerson", false);
        parentPid = args.getString("pid", "");

        fromAddGroupMember = args.getInt("fromAddGroupMember");
        if (fromAddGroupMember == 1) {
            groupInfo = (Group) args.getParcelable("group");
        }

        // Course fields are read only for fromCourse 1; otherwise classId and courseId stay null
        // and uploadMembers never sends anything.
        if (fromCourse == 1) {
            classId = args.getString("classId");
            courseId = args.getString("courseId");
            memberType = args.getInt("memberType");
            needVerification = args.getBoolean("needVerification");
        }

        // Both footers start hidden; footerView's click is wired below, and onDepartmentsLoaded
        // shows footerDeptView when departments exist.
        footerView = LayoutInflater.from(activity).inflate(R.layout.item_deptfooter_view, null);
        footerView.setVisibility(View.GONE);

        footerDeptView = LayoutInflater.from(activity).inflate(R.layout.item_deptfooter_2view, null);
        footerDeptView.setVisibility(View.GONE);

        personAdapter = new MemberListAdapter(activity, personStore);
        searchPersonView.listView.setAdapter(personAdapter);

        //根据已选择的人员显示列表
        if (selectedPersons != null && selectedPersons.size() > 0) {
            // Preselected people are copied into personStore under pickMode before the strip is
            // refreshed, because the adapter reads the store.
            searchPersonView.listView.setVisibility(View.VISIBLE);
            personStore.addPersonList(selectedPersons, pickMode);
            refreshSelection();
        } else {
            searchPersonView.listView.setVisibility(View.GONE);
        }

        // From here on, selectedPersons is the store's own list, so later changes to personStore
        // show up in it and in what the toolbar and the search launches pass on.
        selectedPersons = personStore.list_person;

        int sourceType = this.sourceType;

        // 添加顶部搜索栏
        listView.addHeaderView(headerView);

        listAdapter.setReadOnly(true);

        // Stays hidden until setNoListTipVisible or refreshSelection shows it.
        rightButton.setVisibility(View.GONE);

        // 本地团队信息
        List<MultipleUnitsInfo> localTeams = unitManager.listAll();

        // 本地联系人数量
        int contactCount = personCache.countCached(true);
        // With fidMu set, departments are filtered by that fid; the level flag is false only for
        // mode code20.
        List<ContactsDepartmentInfo> depts = null;
		if (!TextUtils.isEmpty(fidMu)) {
			depts = deptCache.listByLevelAndFid(mode == IntentExtras.code20 ? false : true,fidMu);
		} else {
			depts = deptCache.listByLevel(mode == IntentExtras.code20 ? false : true);
		}

        // 没有本地缓存时加载
        if ((localTeams != null && localTeams.size() == 0)
                && ((depts != null && depts.size() == 0) || contactCount == 0)) {
            // A sync starts only when the unit table is empty and there are either no departments
            // or no cached contacts; a null unit list skips it. For example, zero units, five
            // departments and zero contacts trigger the sync.
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            personLoader.syncDepartments(new LoadFinishTask(this));
        }

        footerView.setOnClickListener(this);

        // The footer that leads to openBuildDept is added only outside choice mode.
        if (choiceMode) {
            rightButton.setVisibility(View.GONE);
        } else {
            listView.addFooterView(footerView);
        }

        // footerDeptView is attached as a second header after headerView.
        listView.addHeaderView(footerDeptView);

        // 刷新数据
        listView.refresh();

        if (choiceMode) {
            // Checks run in this order and the first match wins: IM group, addGroupType equal to
            // pickMode, group member, course, note, then the default contact add.
            toolbarButton.setOnClickListener(v -> {
                if (chatSign == 2) {
                    // The button is made unclickable before the IM submit, so further taps are not
                    // delivered.
                    toolbarButton.setClickable(false);
                    addImGroupMembers();
                } else if(addGroupType == pickMode) {
                    Intent intent = new Intent();

                    //过滤已选列表中没有Puid和Uid的人员
                    ArrayList<ContactPersonInfo> personList = new ArrayList<>();
                    // People with neither a puid nor a uid are dropped; for example, of three
                    // picks where one has neither, two are cached.
                    if (selectedPersons != null && selectedPersons.size() > 0) {
                        for (int i = 0; i < selectedPersons.size(); i++) {
                            if (!(TextUtils.isEmpty(selectedPersons.get(i).getPuid()) && TextUtils.isEmpty(selectedPersons.get(i).getUid()))) {
                                personList.add(selectedPersons.get(i));
                            }
                        }
                    }
                    AttentionCache.saveSelectedItems(personList);

                    // Selected departments are appended to list_dept, which is returned in the
                    // result intent.
                    if (selectedDepts != null && selectedDepts.size() > 0) {
                        personStore.list_dept.addAll(selectedDepts);
                    }
                    intent.putParcelableArrayListExtra("selectedDeptItems", this.personStore.list_dept);
                    this.activity.setResult(Activity.RESULT_OK, intent);
                    this.activity.finish();
                }  else if(fromAddGroupMember == 1){// 来自加人到群
                    addToGroup(personStore.getPersonList(pickMode));
                }
                // 从课程来
                else if(fromCourse == 1) {
                    // With verification, the dialog screen continues the flow; without it, members
                    // are posted directly with an empty message.
                    if (needVerification) {
                        addCourseStudents();
                    } else {
                        uploadMembers("");
                    }
                } else if(fromNote == 5){
                    // 笔记跳转编辑人员
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("selectedDeptItems", selectedDepts);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                else {
                    // Nothing happens when there are no picks. With a personGroup the picks go to
                    // appendPersons; otherwise they go to the add-contacts request.
                    List<ContactPersonInfo> selectedPersonList = personStore.getPersonList(pickMode);
                    if (null != selectedPersonList && selectedPersonList.size() > 0) {
                        if(null != personGroup) {
                            appendPersons(selectedPersonList);
                        } else {
                        	toTypedList(selectedPersonList);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For sourceType code11, every result is passed up with its data and the screen closes,
        // whatever the request or result code.
        if (sourceType == IntentExtras.code11) {
            activity.setResult(Activity.RESULT_OK,data);
            activity.finish();
            return;
        }

        // Member-screen results close this screen only on RESULT_OK; any other outcome leaves it
        // open.
        if (requestCode == REQUEST_ADD_GROUP_MEMBER || requestCode == REQUEST_ADD_COURSE_MEMBER) {
            if (resultCode == Activity.RESULT_OK) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
            return;
        }
        // Results from the search and department screens, which are all started with request code
        // 1.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList selectedItems = data.getParcelableArrayListExtra("selectedItems");
            // selectedItems为空时使用缓存的已选人员
            if (selectedItems == null) selectedItems = AttentionCache.loadSelectedItems(true);
            ArrayList selectedDeptItems = data.getParcelableArrayListExtra("selectedDeptItems");

            // A non-empty list of picks replaces the current ones; an empty or missing list keeps
            // the existing picks.
            if (selectedItems != null && selectedItems.size() > 0) {
                personStore.list_person.clear();
                personStore.addPersonList(selectedItems, pickMode);
            }

            if (selectedDeptItems != null && selectedDeptItems.size() > 0) {
                personStore.list_dept.clear();
                personStore.list_dept.addAll(selectedDeptItems);


                if (personStore.list_dept != null && personStore.list_dept.size() > 0) {

                    // Each department becomes a placeholder person that carries only its name and
                    // an empty pic, so departments appear in the picked strip beside people.
                    ArrayList<ContactPersonInfo> dpl = new ArrayList<>();
                    for (int i = 0; i < personStore.list_dept.size(); i++) {
                        ContactPersonInfo cpi = new ContactPersonInfo();
                        cpi.setPic("");
                        cpi.setName(personStore.list_dept.get(i).getName());
                        dpl.add(cpi);
                    }

                    if (dpl.size() > 0) {
                        this.personStore.addPersonList(dpl, pickMode);
                    }
                }

            }

            // The note flow returns the department list at once, without refreshing.
            if(fromNote == 5){

                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("selectedDeptItems", selectedDeptItems);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();

            }else {
                refreshSelection();
            }


        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            // Request code 2 works like 1, except that departments are replaced only when people
            // also came back and addGroupType differs from pickMode, and no placeholder rows are
            // added.
            ArrayList selectedItems = data.getParcelableArrayListExtra("selectedItems");
            // selectedItems为空时使用缓存的已选人员
            if (selectedItems == null) selectedItems = AttentionCache.loadSelectedItems(true);
            ArrayList selectedDeptItems = data.getParcelableArrayListExtra("selectedDeptItems");

            if (selectedItems != null && selectedItems.size() > 0) {
                personStore.list_person.clear();
                personStore.addPersonList(selectedItems, pickMode);

                if (selectedDeptItems != null && selectedDeptItems.size() > 0) {
                    if (addGroupType != pickMode) {
                        personStore.list_dept.clear();
                        personStore.list_dept.addAll(selectedDeptItems);
                    }
                }
            }


            if(fromNote == 5){

                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("selectedDeptItems", selectedDeptItems);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();

            }else {
                refreshSelection();
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is cached here because onCreateView, onActivityCreated and the loader callbacks
        // use it; it is set before onCreateView runs.
        activity = getActivity();
    }

    @Override
    public void onClick(View v) {
        // Every branch runs between these enter and exit instrumentation calls.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == searchHeaderView) {
            // The note flow opens ContactPersonSearchActivity with a copy of the arguments minus
            // "dept". In choice mode it also adds the picks and a selCount of people plus
            // departments; for example, 2 and 1 give 3.
            if(fromNote == 5 ){

                Intent intent = new Intent(activity, ContactPersonSearchActivity.class);
                Bundle extras = getArguments();
                Bundle bd = new Bundle();
                if (extras != null) {
                    bd.putAll(extras);
                }
                bd.remove("dept");
                if (choiceMode) {
                    bd.putParcelableArrayList("selectedItems", selectedPersons);
                    bd.putParcelableArrayList("selectedDeptItems", selectedDepts);
                    bd.putInt("selCount", selectedPersons.size() + selectedDepts.size());
                    intent.putExtras(bd);
                    startActivityForResult(intent, 1);
                } else {
                    intent.putExtras(bd);
                    startActivityForResult(intent, 1);
                }



            }else {
                // Other flows open AllPersonSearchActivity. These puts go into the bundle returned
                // by getArguments, so they also stay in this fragment's own arguments, and
                // sharedSelectedPersons is cached before the launch.
                Intent intent = new Intent(getActivity(), AllPersonSearchActivity.class);
                Bundle extras = getArguments();
                if (extras == null) {
                    extras = new Bundle();
                }
                extras.putBoolean("showContacts", true);
                extras.putParcelableArrayList("selectedItems", this.selectedPersons);
                extras.putInt("AddGroupNewMember2Activity", addGroupType);
                AttentionCache.saveSelectedItems(sharedSelectedPersons);
                intent.putExtras(extras);
                startActivityForResult(intent, 1);
            }
        } else if (v == footerView) {
            // The footer and the right button both lead to openBuildDept.
            openBuildDept();
        } else if (v.getId() == R.id.btnRight) {
            openBuildDept();
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These must be ready before super.onCreateView, because buildHeaderLayout reads
        // unitManager and adds searchPersonView, and the submits later need mLoaderManager.
        unitManager = MultipleUnitsDao.getInstance(activity);
        searchPersonView = new SelSearchPersonView(activity);
        headerView = buildHeaderLayout(inflater);
        mLoaderManager = activity.getSupportLoaderManager();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setNoListTipVisible(boolean visible) {
        // noListTipView is hidden on every call, and the flag only decides the right button; for
        // sourceType code11, code9 or code10 the button stays hidden.
        noListTipView.setVisibility(View.GONE);

        if (visible) {

            if (sourceType == IntentExtras.code11 || sourceType == IntentExtras.code9
             || sourceType == IntentExtras.code10) {
                rightButton.setVisibility(View.GONE);
                return;
            }

            if (choiceMode) {

                // With onlyChoicePerson the button follows whether any person is picked; otherwise
                // choice mode always shows it.
                if (onlyChoicePerson) { // 没有选择人员时隐藏右上角按钮，选择后显示。
                    List<ContactPersonInfo> list = personStore.getPersonList(pickMode);
                    if (list != null && list.size() > 0) {
                        rightButton.setVisibility(View.VISIBLE);
                    } else {
                        rightButton.setVisibility(View.GONE);
                    }
                } else {
                    rightButton.setVisibility(View.VISIBLE);
                }
            } else {
                // Outside choice mode the button carries the group-add icon.
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_group_add, 0);
            }

        }
    }

    @Override
    public void loadDeptsAsync(boolean depts) {
        // The progress bar is shown before the superclass load begins.
        progressBar.setVisibility(View.VISIBLE);
        super.loadDeptsAsync(depts);
    }

    @Override
    public void initList() {
        super.initList();
    }

    /**
     * The search view always comes first, followed by one row per locally stored unit in listAll
     * order; with no units the header holds only the search view.
     */
    private LinearLayout buildHeaderLayout(LayoutInflater inflater) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        List<MultipleUnitsInfo> units = unitManager.listAll();

        layout.addView(searchPersonView, params);

        if (units != null && units.size() > 0) {
            // 团队列表
            for (int i = 0; i < units.size(); i++) {
                View deptItem = buildDeptItem(inflater, units.get(i).getName(), units.get(i).getFid());
                layout.addView(deptItem, params);
            }
        }

        return layout;
    }

    /**
     * Without addPersonMode, the persons are moved into personGroup, which must be non-null, and
     * AddPersonTask handles the outcome. With it, the picks are cached and the screen closes with
     * RESULT_OK. The cast needs an ArrayList, which is what the list from personStore is.
     */
    public void appendPersons(List<ContactPersonInfo> persons) {
        if (!addPersonMode) {
            groupCreator.moveContactsToGroup(personGroup.getName(), "" + personGroup.getId(), persons, new AddPersonTask(this));
        } else {
            AttentionCache.saveSelectedItems((ArrayList<ContactPersonInfo>) persons);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Builds a team row with no action buttons and a user count of -1, and clicking it opens the
     * department for fid. A name equal to the my-person-group string gets an icon with 5 dp
     * padding.
     */
    private DeptItemView buildDeptItem(LayoutInflater inflater, String name, String fid) {
        DeptItemView deptItem = (DeptItemView) inflater.inflate(R.layout.item_contacts_dept_team, null);
        deptItem.setActionButtons(false, false, false);
        deptItem.setOnClickListener(v -> openDepartment((DeptItemView) v, fid));

        ContactsDepartmentInfo dept = new ContactsDepartmentInfo();
        dept.setUsercount(-1);
        dept.setName(name);
        if (TextUtils.equals(name, formatMinutes(R.string.pcenter_message_my_Persongroup))) {
            deptItem.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.contacts_persongroup, 0, 0, 0);
            deptItem.nameView.setCompoundDrawablePadding(DisplayUtils.dip2px(activity, 5.0f));
        }
        deptItem.setDepartmentInfo(dept);

        return deptItem;
    }

    private void openDepartment(DeptItemView deptItem, String fid) {
        // Taps within 500 ms of the previous one under clickTagKey are ignored.
        if (ClickThrottle.isClickTooFast(ClickThrottle.clickTagKey, 500L)) return;
        Bundle extras;
        // A fid of "-1" opens the full department list with selectedDepts. Any other fid opens
        // that unit, titled from the row and passed as fid_mu, with personStore.list_dept. Both
        // branches copy the arguments so this fragment's bundle is left unchanged, and both return
        // through request code 1.
        if (fid.equals("-1")) {
            extras = getArguments();
            if (extras == null) {
                extras = new Bundle();
            } else {
                extras = new Bundle(extras);
            }
            extras.putBoolean("showDeptList", true);
            extras.putBoolean("showSearchHeader", true);
            extras.remove("dept");
            extras.remove(IntentExtras.extraFrom3);
            extras.remove("newTeamDept");
            extras.putParcelableArrayList("selectedItems", selectedPersons);
            extras.putParcelableArrayList("selectedDeptItems", selectedDepts);
            if (fromNote == 5) {
                extras.putBoolean("choiceModel", true);
            }
            FragmentLauncher.startFragmentForResult(this, ContactSelectFragment2.class, extras, 1);
        } else {
            extras = getArguments();
            if (extras == null) {
                extras = new Bundle();
            } else {
                extras = new Bundle(extras);
            }
            extras.putBoolean("showDeptList", true);
            extras.putBoolean("showSearchHeader", true);
            extras.remove("dept");
            extras.remove(IntentExtras.extraFrom3);
            extras.remove("newTeamDept");
            extras.putString("topTitle", deptItem.nameView.getText().toString());
            extras.putString("fid_mu", fid);
            extras.putParcelableArrayList("selectedItems", selectedPersons);
            extras.putParcelableArrayList("selectedDeptItems", personStore.list_dept);

            if (choiceMode) {
            	// In choice mode, shared picks are cached only when the list is non-empty.
            	if (sharedSelectedPersons != null && sharedSelectedPersons.size() > 0) {
                    AttentionCache.saveSelectedItems(sharedSelectedPersons);
                }
            }

            if (fromNote == 5) {
                extras.putBoolean("choiceModel", true);
            }

            FragmentLauncher.startFragmentForResult(this, ContactSelectFragment2.class, extras, 1);
        }
    }

    private void addToGroup(ArrayList<ContactPersonInfo> personList) {

        // Needs at least one pick and a loaded groupInfo, otherwise nothing opens. The picks
        // travel through AttentionCache and the group travels under "groupInfo" inside an "args"
        // bundle; a RESULT_OK under REQUEST_ADD_GROUP_MEMBER then closes this screen.
        if (personList == null || personList.isEmpty() || groupInfo == null) {
            return;
        }
        Bundle bd = new Bundle();
        bd.putParcelable("groupInfo", groupInfo);

        // 将选择的人员放到静态容器里，实现跨页面传递数据
        AttentionCache.saveSelectedItems(personList, 10000);

        Bundle params = new Bundle();
        params.putBundle("args", bd);
        AttachmentManager.getChooser().open(getActivity(), this, params, REQUEST_ADD_GROUP_MEMBER);

    }

    @Override
    public void onDepartmentsLoaded(List<ContactsDepartmentInfo> depts) {
        super.onDepartmentsLoaded(depts);
        // Any departments show footerDeptView; an empty or null list shows the no-data tip with
        // the no-team text and hides the arrow and the footer.
        if (depts != null && depts.size() > 0) {
            footerDeptView.setVisibility(View.VISIBLE);
        }else {
            noListTipView.setBackground(null);
            noListTipView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);
            footerDeptView.setVisibility(View.GONE);
            noDataTipView.setText("暂无团队");
        }
    }


    @Override
    public void refreshList(List<ContactPersonInfo> scPersons) {
        super.refreshList(scPersons);

        // Sort type 0 keeps headerView attached and any other type removes it; visibility records
        // whether it is attached, so it is never added or removed twice.
        if (sortType == 0) {
            if (headerView.getVisibility() == View.GONE) {
                headerView.setVisibility(View.VISIBLE);
                listView.addHeaderView(headerView);
            }
        } else {
            if (headerView.getVisibility() == View.VISIBLE) {
                headerView.setVisibility(View.GONE);
                listView.removeHeaderView(headerView);
            }
        }
    }

    @Override
    public void updateSelectedBadge(ArrayList<ContactsDepartmentInfo> selectedDepts, int selCount,
                                    Button buttonToShow) {
        // Only in choice mode without onlyChoicePerson, and outside sourceType code7 and code10,
        // is selectedDepts added when anything is selected; for example, selCount 5 with two
        // departments becomes 7. selectedDepts must be non-null on this path.
        if (choiceMode && !onlyChoicePerson) {
            if (sourceType != IntentExtras.code7
                    && sourceType != IntentExtras.code10) {
                if (selectedDepts.size() > 0 || selCount > 0) {
                    selCount += selectedDepts.size();
                }
            }
        }

        // When an adapterListener is present, it receives the count instead of the button.
        if (adapterListener != null) {
            adapterListener.updateSelectedCount(selCount);
        } else {
            setButtonState(activity, buttonToShow, selCount);
        }
    }

    private void setButtonState(Context context, Button button, int selCount) {
        if (button == null) return;

        // A zero count disables the button with #999999 text, while any other count makes it
        // clickable with #0099ff text; the label is the same in both cases.
        if (selCount == 0) {
            button.setTextColor(Color.parseColor("#999999"));
            button.setText(context.getString(R.string.comment_finish));
            button.setClickable(false);

        } else {
            button.setTextColor(Color.parseColor("#0099ff"));
            button.setText(context.getString(R.string.comment_finish));
            button.setClickable(true);
        }
    }
}

/*
 * Lets the user pick people or groups and adds them to a class as members. Arguments read in
 * onCreateView give the class, course, member type and whether joining needs verification. When
 * members are chosen, they are either submitted at once or, with verification, a JoinRequestPopup
 * is shown first. submitMemberInfo builds a multipart request and runs it through a DataLoader
 * under a single loader id. The callbacks then hand the raw response to handleResult, which
 * finishes the host activity on success, or offer a retry dialog when no data came back.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.common.dialog.CustomDialog;
import app.mobile.common.manager.DialogManager;
import app.mobile.contacts.choose.ui.ContactBaseFragment;
import app.api.urls.ApiUrls;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.contacts.ChooseMember;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.R;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

public class MemberInviteFragment extends ContactBaseFragment {

    /**
     * Request code for the detail page started in openWebViewer; onActivityResult acts only on
     * results carrying it.
     */
    public static final int REQUEST_SELECT_CONTACT = 65522;

    /**
     * A single loader id serves every submission. It is destroyed before each new request and
     * after each result, so initLoader always builds a fresh DataLoader with the current body
     * instead of returning the finished one.
     */
    public static final int LOADER_ID = 65519;
    /**
     * Passed to JoinRequestPopup when it is created.
     */
    public static final int LOADER_TYPE = 3;

    public String     classId;
    public String     courseId;
    public int        memberType;
    public boolean    needVerification;
    /**
     * Kept for the verification path, where submission happens later, and read back through
     * getSelectedMembers.
     */
    public List<ChooseMember> selectedMembers;

    public OnCompleteListener    completeListener;
    public JoinRequestPopup      helper;
    public LoaderManager         mLoaderManager;

    public interface OnCompleteListener {
        void onComplete();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        completeListener = listener;
    }

    public static MemberInviteFragment newInstance(Bundle args) {
        MemberInviteFragment fragment = new MemberInviteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each guard returns silently. A member is added only for this request code, an OK result,
        // and a "data" bundle holding a "personal" ContactPersonInfo.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SELECT_CONTACT) return;
        if (resultCode != Activity.RESULT_OK) return;
        if (data == null) return;

        Bundle bundle = data.getBundleExtra("data");
        if (bundle == null) return;

        ContactPersonInfo personInfo = bundle.getParcelable("personal");
        if (personInfo == null) return;

        addPersonMember(personInfo);
        refreshMembers();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assumes arguments were set, as newInstance does; a fragment built without them fails on
        // the first getString.
        Bundle bundle = getArguments();
        classId = bundle.getString("classId");
        courseId = bundle.getString("courseId");
        needVerification = bundle.getBoolean("needVerification");
        memberType = bundle.getInt("memberType");

        // Captured here for submitMemberInfo and the loader callbacks, so a submission is only
        // possible after the view has been created.
        mLoaderManager = getLoaderManager();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setInputHint(EditText editText) {
        editText.setHint("输入邮箱/手机号/学号");
    }

    @Override
    public void openWebViewer(String name, String puid) {
        // Only the detail page is opened here; members are submitted after the user confirms.
        WebViewerParams params = new WebViewerParams();
        params.setUrl(ApiUrls.fetchStudentDetailUrl(classId, courseId, puid));
        params.setUseClientTool(1);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivityForResult(intent, REQUEST_SELECT_CONTACT);
    }

    @Override
    public void onMembersSelected(List<ChooseMember> members) {
        // With verification, the request waits for the popup and its ResultCallback. Without it,
        // the members are sent at once with an empty reason.
        selectedMembers = members;
        if (needVerification) {
            initHelper();
        }
        else {
            submitMembers(members);
        }
    }

    private void initHelper() {
        helper = new JoinRequestPopup(this, getLoaderManager(), LOADER_TYPE);
        helper.show(rootView, new ResultCallback(this));
    }

    public void submitMembers(List<ChooseMember> members) {
        submitMemberInfo("", members);
    }

    public void submitMemberInfo(String reason, List<ChooseMember> members) {
        // Removes any earlier loader first; see LOADER_ID.
        mLoaderManager.destroyLoader(LOADER_ID);
        try {
            JSONArray memberInfo = new JSONArray();
            List group = new ArrayList();
            // Only personal and group members are collected. Members of any other type are
            // dropped, and a personal member without a puid is skipped because buildPersonJson
            // returns null.
            for (ChooseMember member : members) {
                if (member.getMemberType() == ChooseMember.MEMBER_TYPE.PERSONAL.ordinal()) {
                    JSONObject object = buildPersonJson(member.getPersonal());
                    if (object != null) {
                        memberInfo.put(object);
                    }
                }
                else if (member.getMemberType() == ChooseMember.MEMBER_TYPE.GROUP.ordinal()) {
                    group.add(member);
                }
            }

            String groupIds = "";
            // Group ids are joined only when verification is on, so without it groups are
            // collected but never sent. For example, groups 12 and 30 give "12,30", and a single
            // group gives "12" with no trailing comma.
            if (needVerification) {
                for (int i=0; i<group.size(); i++) {
                    ChooseMember member = (ChooseMember) group.get(i);
                    groupIds += member.getGroup().getId();
                    if (i < group.size()-1) {
                        groupIds += ",";
                    }
                }
            }

            JSONObject json = new JSONObject();
            json.put("memberInfo", memberInfo);
            String memberInfoStr = json.toString();

            // Every field is sent as a UTF-8 text part. msgContent is added only with
            // verification, and groupIds only when non-empty.
            MultipartEntity body = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            body.addPart("classId", new StringBody(classId, Charset.forName("UTF-8")));
            body.addPart("courseId", new StringBody(courseId, Charset.forName("UTF-8")));
            body.addPart("memberType", new StringBody(memberType+"", Charset.forName("UTF-8")));
            body.addPart("needVerification", new StringBody(needVerification+"", Charset.forName("UTF-8")));
            if (needVerification) {
                body.addPart("msgContent", new StringBody(reason, Charset.forName("UTF-8")));
            }
            body.addPart("memberInfo", new StringBody(memberInfoStr, Charset.forName("UTF-8")));
            if (!StringUtils3.isEmpty(groupIds)) {
                body.addPart("groupIds", new StringBody(groupIds, Charset.forName("UTF-8")));
            }

            // Verification decides the endpoint: addClsMultiMemberUrl without it,
            // addClsMultiMemberFyUrl with it.
            String url = !needVerification ? ApiUrls.addClsMultiMemberUrl() : ApiUrls.addClsMultiMemberFyUrl();
            Bundle args = new Bundle();
            args.putString("apiUrl", url);

            // The body reaches the loader through the callbacks object, not the Bundle. If
            // building the request throws, the error is only printed: no request starts and no
            // loading indicator appears.
            mLoaderManager.initLoader(LOADER_ID, args, new MemberInviteLoaderCallbacks(body));
            showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the person is missing or has an empty puid, or when building the JSON
     * fails; the caller then leaves the person out.
     */
    private JSONObject buildPersonJson(ContactPersonInfo person) {
        if (person == null || StringUtils3.isEmpty(person.getPuid())) return null;
        try {
            JSONObject object = new JSONObject();
            object.put("uid", person.getPuid());
            object.put("uname", person.getUname());
            object.put("name", person.getName());
            object.put("email", person.getEmail());
            object.put("phone", person.getPhone());
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Holds one request body, so each submission gets its own callbacks instance.
     */
    private final class MemberInviteLoaderCallbacks
            implements LoaderManager.LoaderCallbacks<Result> {

        public MultipartEntity body;

        public MemberInviteLoaderCallbacks(MultipartEntity body) {
            this.body = body;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ID) {
                return new DataLoader(getActivityRef(MemberInviteFragment.this), args, body);
            }
            // Any other id yields no loader.
            return null;
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The loader is destroyed and the loading indicator hidden before the result is
            // inspected. Any join request popup is completed whether or not the call succeeded.
            getLoaderManagerOf(MemberInviteFragment.this).destroyLoader(LOADER_ID);
            hideLoading(MemberInviteFragment.this);
            if (getHelper(MemberInviteFragment.this) != null) {
                getHelper(MemberInviteFragment.this).onComplete();
            }

            // Any non-empty raw response goes to handleResult, even a failure reply. An empty one
            // shows the loader's message as a toast and in a retry dialog.
            if (!StringUtils3.isEmpty(result.getRawData())) {
                deliverResult(MemberInviteFragment.this, result);
            }
            else {
                String msg = result.getMessage();
                ToastUtils2.showToast(getHostActivity(MemberInviteFragment.this), msg);
                showRetryDialog(msg);
            }
        }
    }

    /**
     * completeListener is notified before parsing, so it fires for success, failure and parse
     * errors alike. Only "result" equal to 1 counts as success: the server message is toasted, the
     * popup dismissed, and the host finished with RESULT_OK. Any other value shows "errorMsg" if
     * present.
     */
    private void handleResult(Result result) {
        try {
            if (completeListener != null) {
                completeListener.onComplete();
            }
            JSONObject jsonObject = new JSONObject(result.getRawData());
            if (jsonObject.optInt("result") == 1) {
                String msg = jsonObject.optString("msg");
                if (!StringUtils3.isEmpty(msg)) {
                    ToastUtils2.showToast(activity, msg);
                }
                if (helper != null) {
                    helper.dismiss();
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
            else {
                String errorMsg = jsonObject.optString("errorMsg");
                if (!StringUtils3.isEmpty(errorMsg)) {
                    ToastUtils2.showToast(activity, errorMsg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.showToast(activity, ImageLoader.getErrorMessage(activity, e));
        }
    }

    /**
     * The OK button's ConfirmDialogListener gets this fragment for the retry. The dialog is also
     * registered with DialogManager.
     */
    public void showRetryDialog(String msg) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle(R.string.prompt);
        dialog.setMessageText(msg)
                .setOkButton("重试", new ConfirmDialogListener(this))
                .setCancelButton("取消", null);
        dialog.show();
        DialogManager.getInstance().addDialog(dialog);
    }

    /**
     * These static accessors expose private state and actions to helper classes that hold a
     * reference to this fragment.
     */
    public static Activity getActivityRef(MemberInviteFragment owner) {
        return owner.activity;
    }

    public static LoaderManager getLoaderManagerOf(MemberInviteFragment owner) {
        return owner.mLoaderManager;
    }

    public static void hideLoading(MemberInviteFragment owner) {
        owner.dismissLoading();
    }

    public static JoinRequestPopup getHelper(MemberInviteFragment owner) {
        return owner.helper;
    }

    public static Activity getHostActivity(MemberInviteFragment owner) {
        return owner.activity;
    }

    public static void deliverResult(MemberInviteFragment owner, Result result) {
        owner.handleResult(result);
    }

    public static List getSelectedMembers(MemberInviteFragment owner) {
        return owner.selectedMembers;
    }

    public static boolean isNeedVerification(MemberInviteFragment owner) {
        return owner.needVerification;
    }
}

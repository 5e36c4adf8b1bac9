/*
 * Lets the user edit a group's name, introduction and logo, and saves the changes with two
 * loaders. The view is filled from the "group" parcelable argument; the save button runs
 * saveGroupEdits, which sends only changed text fields through the update loader and a newly
 * picked logo file through the upload loader. Starting a request clears its flag in infoSaved or
 * logoSaved, and a successful result sets it again; once both flags are true the edited group is
 * returned with RESULT_OK and the activity finishes. The fields newName and newIntroduce carry the
 * saved values from the save step to the loader callback.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.urls.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupImage;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.ui.GroupAvatar;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.common.util.StringUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

@NBSInstrumented
public class GroupEditFragment extends AvatarPickerFragment implements View.OnClickListener {
    /**
     * These ids let onCreateLoader and onLoadFinished tell the two requests apart; the upload id
     * works out to 6 + 65450 = 65456, so the two never match.
     */
    public static final int UPDATE_LOADER_ID = 6;
    public static final int UPLOAD_LOADER_ID = UPDATE_LOADER_ID + 65450;

    public Activity activity;
    public Bundle arguments;
    public TextView titleView;
    public Button leftButton;
    public Button rightButton;
    public View progressBar;
    public GroupAvatar avatarView;
    public View avatarLayout;         // 修改logo按钮
    public EditText nameEdit;           // 群名称编辑
    public ImageView clearNameButton;   // 清除群组名称按钮
    public EditText introEdit;          // 简介编辑
    public ImageView clearIntroButton;  // 清除简介按钮
    public LoaderManager mLoaderManager;
    /**
     * Set by saveGroupEdits to the trimmed text, or to null when it equals the stored value;
     * onLoadFinished copies only non-null values into group.
     */
    public String newName;
    public String newIntroduce;
    public Group group;
    public InputMethodManager inputMethodManager;
    public int maxNameLength = 16;
    /**
     * Local path of the picked image; null means the logo was not changed, which saveGroupEdits
     * uses to decide whether to upload.
     */
    public String logoPath;
    /**
     * Each flag is false only while its request is pending or after it failed; both start true so
     * a save that touches only one part can still finish on that part alone.
     */
    public boolean infoSaved = true;
    public boolean logoSaved = true;
    /**
     * One listener instance is handed to both loaders in onCreateLoader.
     */
    public DataLoader.OnCompleteListener completeListener = new DataLoaderCompleteListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The loader manager and input service are taken here, so every later method that uses
        // them depends on the fragment having been attached first.
        mLoaderManager = getLoaderManager();
        inputMethodManager = (InputMethodManager) this.activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_edite, container, false);

        arguments = getArguments();
        if (arguments != null) {
            // group stays null when there are no arguments; the save branch of onClick checks for
            // that before touching it.
            group = arguments.getParcelable("group");
        }

        initView(view);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Every exit from this method has to reach onClickEventExit, which is why the early return
        // for a missing group calls it itself.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.equals(leftButton)) {
            hideSoftInput();
            activity.finish();
        } else if (v.equals(rightButton)) {
            if (group == null) {
                ToastUtils2.showText(activity, "获取小组信息失败");
                NBSActionInstrumentation.onClickEventExit();

                return;
            }
            hideSoftInput();
            saveGroupEdits();
        } else if (v.equals(clearNameButton)) {
            nameEdit.setText("");
        } else if (v.equals(avatarLayout)) {
            hideSoftInput();
            // When the group or its logo image is missing, no current image is passed.
            showAvatarOptions(group != null && group.getLogo_img() != null ? group.getLogo_img().getLitimg() : null);
        } else if (v.equals(clearIntroButton)) {
            introEdit.setText("");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onImageSelected(String logoPath) {
        showLocalImage(new File(logoPath));
        this.logoPath = logoPath;
    }

    public void hideSoftInput() {
        // The name field's window token is used to close the keyboard for the whole window.
        inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
    }

    private void initView(View view) {
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        titleView.setText("小组管理");

        nameEdit = (EditText) view.findViewById(R.id.editGroupName);
        clearNameButton = (ImageView) view.findViewById(R.id.iv_delete);
        clearNameButton.setOnClickListener(this);

        leftButton = (Button) view.findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(this);
        rightButton = (Button) view.findViewById(R.id.btnRight);
        rightButton.setText("保存");
        rightButton.setTextColor(getResources().getColor(com.fanzhou.R.color.user_change_btn));
        rightButton.setTextSize(16);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        progressBar = view.findViewById(R.id.pbWait);
        progressBar.setVisibility(View.GONE);

        introEdit = (EditText) view.findViewById(R.id.groupIntroduct);

        avatarLayout = view.findViewById(R.id.rlAvatar);
        avatarLayout.setOnClickListener(this);
        avatarView = (GroupAvatar) view.findViewById(R.id.ivAvatar);
        avatarView.setImageResource(R.drawable.default_group_head);

        clearIntroButton = (ImageView) view.findViewById(R.id.ivIntroductlear);
        clearIntroButton.setOnClickListener(this);

        nameEdit.addTextChangedListener(new IntroTextWatcher(this));
        introEdit.addTextChangedListener(new DescriptionTextWatcher(this));

        //用小组原有信息填充界面
        if (group != null) {
            nameEdit.setText(group.getName());
            // Puts the cursor after the existing name so typing appends to it.
            nameEdit.setSelection(nameEdit.getText().length());
            if (!StringUtils3.isEmpty(group.getIntroduce())) {
                introEdit.setText(group.getIntroduce());
            }
            updateAvatar();
        }
    }

    private GroupImage buildGroupImage(String logoURL) {
        // An empty URL yields null, and the upload callback then leaves the group's logo
        // unchanged.
        if (StringUtils3.isEmpty(logoURL)) {
            return null;
        }
        GroupImage groupImage = new GroupImage();
        int width = 1024;
        int height = 1024;
        // With no "?" in the URL there is no query part, and the default size is kept.
        int queryStart = logoURL.lastIndexOf("?");
        String string = queryStart >= 0 ? logoURL.substring(queryStart) : "";
        // Example: "a.png?w=200&h=300" gives the query "?w=200&h=300", split into "?w=200" and
        // "h=300"; the first sets width to 200, the second sets width to 300, and height stays
        // 1024. A non-numeric value makes parseInt throw, which the caller's catch absorbs.
        String[] areaArr = string.split("&");
        if (null != string) {
            if (areaArr.length > 0) {
                String[] param = areaArr[0].split("=");
                if (null != param && param.length > 1 && !StringUtils3.isEmpty(param[1])) {
                    width = Integer.parseInt(param[1]);
                }
            }
            if (areaArr.length > 1) {
                String[] param = areaArr[1].split("=");
                if (null != param && param.length > 1) {
                    String p = param[1];
                    if (!StringUtils3.isEmpty(p)) {
                        width = Integer.parseInt(p);
                    }
                }
            }
        }

        // The same URL and size are used for both the full image and the small image.
        groupImage.setImgUrl(logoURL);
        groupImage.setWidth(width);
        groupImage.setHeight(height);
        groupImage.setLitimg(logoURL);
        groupImage.setLitWidth(width);
        groupImage.setLitHeight(height);
        return groupImage;
    }

    private void updateAvatar() {
        // The logo image is shown when present; otherwise the avatar is built from the group's
        // photo list.
        if (group.getLogo_img() != null) {
            avatarView.setImage(group.getLogo_img().getLitimg());
        } else {
            avatarView.setImage(group.getPhotoList());
        }
    }

    private void saveGroupEdits() {
        newName = nameEdit.getText().toString().trim();
        newIntroduce = introEdit.getText().toString().trim();

        // A null stored introduction counts as "", so an empty edit box is treated as unchanged.
        String introduce = group.getIntroduce() == null ? "" : group.getIntroduce();

        if (StringUtils3.isEqual(newName, group.getName()) //新旧群名一致
                && StringUtils3.isEqual(newIntroduce, introduce)//新旧简介一致
                && (logoPath == null)//没修改小组logo
        ) {
            hideSoftInput();
            activity.finish();
            return;
        }

        // An empty name is rejected only after the no-change check, so a group that already had an
        // empty name can still be closed without saving.
        if (StringUtils2.isEmpty(newName)) {
            ToastUtils2.showText(activity, "小组名不能为空");
            return;
        }

        // Unchanged fields become null here so that updateGroupInfo leaves them out of the
        // request; with only the introduction changed, just "id", "introduce" and "uid" are sent.
        if (StringUtils3.isEqual(newName, group.getName())) {
            newName = null;
        }
        if (StringUtils3.isEqual(newIntroduce, introduce)) {
            newIntroduce = null;
        }
        // Both requests may run at the same time; the activity finishes only after both have
        // succeeded.
        if (newName != null || newIntroduce != null) {
            updateGroupInfo(newName, newIntroduce);
        }
        if (logoPath != null) {
            uploadLogo();
        }
    }

    private void updateGroupInfo(String newName, String newIntroduce) {
        infoSaved = false;
        // Destroying the old loader first makes initLoader create a new one with these arguments
        // instead of reusing a loader already registered under this id.
        mLoaderManager.destroyLoader(UPDATE_LOADER_ID);
        progressBar.setVisibility(View.VISIBLE);

        Bundle args = new Bundle();

        ArrayList<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("id", group.getId()));
        if (newName != null) {
            param.add(new BasicNameValuePair("name", newName));
        }
        if (newIntroduce != null) {
            param.add(new BasicNameValuePair("introduce", newIntroduce));
        }
        param.add(new BasicNameValuePair("uid", AccountManager.getInstance().getCurrentAccount().getUid()));

        // All parameters, including the current account's uid, are encoded into the URL that
        // DataLoader reads from the "apiUrl" key.
        args.putString("apiUrl", ApiUrls.buildUpdateCircleUrl(param));

        mLoaderManager.initLoader(UPDATE_LOADER_ID, args, new GroupEditLoaderCallbacks());
    }

    private void uploadLogo() {
        logoSaved = false;
        // As with the update request, this forces a new loader that carries the newly picked file.
        mLoaderManager.destroyLoader(UPLOAD_LOADER_ID);
        progressBar.setVisibility(View.VISIBLE);

        String apiUrl = ApiUrls.uploadCircleLogoUrl(AccountManager.getInstance().getCurrentAccount().getUid(), group.getId());
        Bundle args = new Bundle();
        args.putString("apiUrl", apiUrl);

        // The file goes in a multipart part named "file"; the entity travels through the callbacks
        // object so that onCreateLoader can hand it to DataLoader.
        MultipartEntity logoEntity = new MultipartEntity();
        FileBody settingLogo = new FileBody(new File(logoPath));
        logoEntity.addPart("file", settingLogo);

        mLoaderManager.initLoader(UPLOAD_LOADER_ID, args, new GroupEditLoaderCallbacks(logoEntity));
    }

    public void showLocalImage(File file) {
        if (file != null && file.exists()) {
            avatarView.setImage(Uri.fromFile(file).toString());
        }
    }

    @NBSInstrumented
    class GroupEditLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        /**
         * Null for the update request, which sends no body.
         */
        public MultipartEntity entity;

        public GroupEditLoaderCallbacks() {
        }

        public GroupEditLoaderCallbacks(MultipartEntity logoEntity) {
            entity = logoEntity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle bundle) {
            // Returns null for any id other than the two defined above.
            DataLoader loader = null;
            if (id == UPDATE_LOADER_ID) {
                loader = new DataLoader(activity, bundle);
                loader.setOnCompleteListener(completeListener);
            } else if (id == UPLOAD_LOADER_ID) {
                loader = new DataLoader(activity, bundle, entity);
                loader.setOnCompleteListener(completeListener);
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            int id = loader.getId();
            // The loader is destroyed so a later save can start it again; the progress bar is
            // hidden even when the other request is still pending.
            mLoaderManager.destroyLoader(id);
            progressBar.setVisibility(View.GONE);

            // A status of 1 is the success case; any other status shows an error and leaves the
            // failed flag false, so the activity stays open.
            if (result.getStatus() == 1) {
                if (id == UPDATE_LOADER_ID) {
                    infoSaved = true;
                    // Only the values that were actually sent are copied into the in-memory group.
                    if (newName != null) {
                        group.setName(newName);
                    }
                    if (newIntroduce != null) {
                        group.setIntroduce(newIntroduce);
                    }
                    ToastUtils2.showText(activity, result.getMessage());
                } else if (id == UPLOAD_LOADER_ID) {
                    logoSaved = true;
                    try {
                        // The new logo URL is read from "data"."logo" in the raw response; any
                        // exception while reading or building the image is ignored, and logoSaved
                        // has already been set to true.
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result.getRawData());
                        String newLogoUrl = jsonObject.optJSONObject("data").getString("logo");

                        GroupImage logoImage = buildGroupImage(newLogoUrl);
                        if (logoImage != null) {
                            group.setLogo_img(logoImage);
                            // The group manager is told about the changed group, with a
                            // LogoUpdateCallback built from these callbacks.
                            GroupManager.getInstance(activity).updateIfMatched(activity, group, new LogoUpdateCallback(this));
                        }
                    } catch (Exception e) {
                    }
                }
                if (infoSaved && logoSaved) {
                    // The updated group travels back inside a bundle under "data" with the key
                    // "group".
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("group", group);
                    resultIntent.putExtra("data", bundle);
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                }
            } else {
                //修改小组信息失败时的提示信息
                String errorMsg = result.getMessage();
                // A fixed message is used when the server gives no message.
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "抱歉，小组信息修改失败~~(>_<)~~，请稍后再试";
                }
                ToastUtils2.showText(activity, errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    /**
     * These static accessors give the text watchers and other helpers in this package access to
     * the fragment's views and activity.
     */
    public static android.view.View getNameClearView(GroupEditFragment owner) {
        return owner.clearNameButton;
    }

    public static android.view.View getIntroClearView(GroupEditFragment owner) {
        return owner.clearIntroButton;
    }

    public static android.app.Activity getActivity(GroupEditFragment owner) {
        return owner.getActivity();
    }

    public static EditText getIntroEdit(GroupEditFragment owner) {
        return owner.introEdit;
    }

    public static EditText getNameEdit(GroupEditFragment owner) {
        return owner.nameEdit;
    }
}

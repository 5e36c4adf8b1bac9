package app.group.listener2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.image.loader.ImageLoader;
import app.common.image.loader.ImageOptions;
import app.base.storage.CacheDirManager;
import app.base.util.StringUtils;
import app.common.util.ToastUtils2;
import app.common.dialog.ConfirmDialogBuilder;
import app.core.common.manager.DialogManager;
import app.api.urls.ApiUrls;
import app.search.BaseFragment;
import app.chat.forward.ForwardHelper;
import app.group.reply.ContactChangeNotifier;
import app.group.reply.ForwardPlaceholder;
import group.topic.cache.GroupCacheHelper;
import app.group.listener.GroupNavigator;
import app.flower.detail.FlowerHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAddMemberActivity;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.group.GroupMember;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.ui.FooterGroupProfile;
import com.elnoren.mobile.group.ui.GroupModifyIntroduceActivey;
import com.elnoren.mobile.group.ui.HeaderGroupProfile;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.loader.DataListLoader;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;
import com.fanzhou.widget.SwipeListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

/**
 * Listener objects such as FooterProfileListener and GroupProfileActionListener receive this
 * fragment and call back through the static helpers at the bottom, so renaming a private method
 * means updating its matching run* wrapper as well.
 */
public class GroupProfileFragment2 extends BaseFragment {
    public static final String GROUP_INFO_TITLE = "小组信息";
    public static final String DISMISS_GROUP_LABEL = "解散小组";
    public static final String ADD_MEMBER_LABEL = "添加成员";

    public static final int ROLE_MEMBER = 0;
    public static final int ROLE_OWNER = 1;
    public static final int ROLE_ADMIN = 1;

    /**
     * Request codes are passed to startActivityForResult and matched in onActivityResult. Any code
     * that matches none of its branches, REQUEST_INTRODUCE included, falls into the final branch,
     * which copies an edited introduce back into the group.
     */
    public static final int REQUEST_EDIT_GROUP = 61408;
    public static final int REQUEST_VALIDATE_FRIEND = 61413;
    public static final int REQUEST_GROUP_SETTING = 61414;
    public static final int REQUEST_ADD_GROUP_MEMBER = 61415;
    public static final int REQUEST_CAMERA = 61416;
    public static final int REQUEST_PICK_IMAGE = 61417;
    public static final int REQUEST_QUIT_GROUP = 61412;
    public static final int REQUEST_INTRODUCE = 61434;

    public static final int REQUEST_CROP_RESULT = 61424;

    public Activity activity;

    /**
     * Each operation destroys its loader id before calling initLoader. Without that, initLoader
     * would reuse a finished loader with the same id and redeliver its old result instead of
     * building a new loader from the new URL in the arguments.
     */
    public static final int LOADER_GROUP_INFO = 65440;
    public static final int LOADER_MEMBER_LIST = 65441;
    public static final int LOADER_RESERVED = 65442;
    public static final int LOADER_QUIT_GROUP = 65443;
    public static final int LOADER_DISMISS_GROUP = 65444;
    public static final int LOADER_SET_MANAGER = 65445;
    public static final int LOADER_REMOVE_MEMBER = 65446;
    public static final int LOADER_SET_SHOW_QRCODE = 65447;
    public static final int LOADER_SET_MEMBER_VISIBLE = 65448;
    public static final int LOADER_SET_IS_CHECK = 65449;
    public static final int LOADER_UPLOAD_AVATAR = 65456;
    public static final int LOADER_CLEAR_MEMBER = 65457;
    public static final int LOADER_SET_SHOW_ACTIVITY = 65458;
    public static final int LOADER_SET_ATTENTION = 61424;
    public static final int LOADER_SET_IS_SHOW = 61425;
    public static final int LOADER_SET_LOCK_ADD = 61426;
    public static final int LOADER_SET_GROUP_CHAT = 61427;
    /**
     * MAX_AVATAR_SIZE is passed to startCrop as both the width and the height of the crop output,
     * so a captured photo is cropped to a 1024 by 1024 square.
     */
    public static final int MAX_AVATAR_SIZE = 1024;
    public static final int THUMBNAIL_SIZE = 180;

    public Group group;
    public String deptId;
    public int memberLimit;

    public View rootView;
    public HeaderGroupProfile headerView;
    public Button addMemberButton;
    public Button leftButton;
    public TextView titleView;
    public Button rightButton;
    public File cameraFile;
    public File cropFile;
    public SwipeListView listView;
    public GroupMemberAdapter2 adapter;

    public View loadingView;
    public View loadingView2;
    public View reloadView;
    public FooterGroupProfile footerView;

    public LoaderManager mLoaderManager;
    /**
     * members holds each member loaded so far, with no duplicate uid (addMembers drops repeats).
     * displayedMembers is the list the adapter was built with: members plus the section rows that
     * arrangeMembers inserts. It is only ever cleared and refilled in place, never reassigned, so
     * the adapter keeps seeing it.
     */
    public List<GroupMember> members = new ArrayList<>();
    public List<GroupMember> displayedMembers = new ArrayList<>();
    /**
     * When listMode is 1, loadMemberList requests the search URL filtered by keyword; any other
     * value requests the plain member list.
     */
    public int listMode;
    /**
     * Starts at 5 so the first page is small; MemberListLoaderCallbacks raises it to 20 after the
     * first successful page.
     */
    public int pageSize = 5;

    public ImageLoader imageLoader;
    public String avatarPath;
    public GroupAuth groupAuth;
    public FlowerHelper flowerSelector;
    public boolean needsReload;

    public int loadState;
    public String keyword;

    /**
     * The image loader is fetched at construction so that onActivityResult can use it for a
     * gallery pick without depending on the view state.
     */
    public GroupProfileFragment2() {
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Both fields are read by nearly every method below. The lifecycle runs onAttach before
     * onCreateView, so they are set before initView and the first load.
     */
    @Override
    public void onAttach(Activity hostActivity) {
        super.onAttach(hostActivity);
        activity = getActivity();
        mLoaderManager = getLoaderManager();
    }

    /**
     * Instead of just popping back, opens the topic list for the current group and finishes the
     * host activity. The value returned is always false.
     */
    @Override
    public boolean onBackPressed() {
        super.onBackPressed();

        GroupNavigator.openTopicList(getActivity(), group);
        activity.finish();
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A missing Bundle and a missing "groupInfo" parcelable are handled the same way: a toast,
        // a back press, and a null view, so none of the view fields are created.
        Bundle args = getArguments();
        if (args == null) {
            Toast.makeText(activity, "获取小组信息失败", Toast.LENGTH_SHORT).show();
            activity.onBackPressed();
            return null;
        }

        group = args.getParcelable("groupInfo");
        // Whether deptId is null decides which footer initView attaches and, in
        // GroupInfoLoaderCallbacks, whether the loaded group is merged into GroupManager.
        deptId = args.getString("deptId");
        if (group == null) {
            Toast.makeText(activity, "获取小组信息失败", Toast.LENGTH_SHORT).show();
            activity.onBackPressed();
            return null;
        }

        // initView must run before loadGroupInfo, because loadGroupInfo immediately touches
        // reloadView and the loading views that initView assigns.
        View rootView = inflater.inflate(R.layout.fragment_group_profile, container, false);
        initView(rootView);
        loadGroupInfo(false);
        return rootView;
    }

    /**
     * refreshOnly picks the overlay loadingView2 instead of the full-screen loadingView and is
     * handed to the callbacks. Clearing the reload view's listener keeps a retry tap from starting
     * a second load while this one runs.
     */
    private void loadGroupInfo(boolean refreshOnly) {
        mLoaderManager.destroyLoader(LOADER_GROUP_INFO);
        reloadView.setVisibility(View.GONE);
        reloadView.setOnClickListener(null);
        if (refreshOnly) {
            loadingView2.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }

        Bundle args = new Bundle();
        // Unlike most URLs here, this one is built with the account's puid rather than its uid.
        String url = ApiUrls.getCircleUrl(group.getId(),
                group.getBbsid(),
                AccountManager.getInstance().getCurrentAccount().getPuid(),
                256);
        args.putString("url", url);
        GroupInfoLoaderCallbacks callbacks = new GroupInfoLoaderCallbacks(refreshOnly);
        mLoaderManager.initLoader(LOADER_GROUP_INFO, args, callbacks);
    }

    private void loadMemberList() {
        mLoaderManager.destroyLoader(LOADER_MEMBER_LIST);
        String url;
        // The page index comes from how many rows are already shown, section rows included. For
        // example, 45 displayed rows with a pageSize of 20 gives 45 / 20 + 1 = 3.
        int pageIndex = (displayedMembers.size() / pageSize) + 1;
        if (listMode == 1) {
            url = ApiUrls.getCircleMembersUrl(group.getId(),
                    group.getBbsid(),
                    AccountManager.getInstance().getCurrentAccount().getUid(),
                    keyword,
                    1,
                    pageIndex,
                    pageSize);
        } else {
            url = ApiUrls.getCircleMemberListUrl(group.getId(),
                    group.getBbsid(),
                    AccountManager.getInstance().getCurrentAccount().getUid(),
                    1,
                    pageIndex,
                    pageSize);
        }

        Bundle args = new Bundle();
        args.putString("url", url);
        mLoaderManager.initLoader(LOADER_MEMBER_LIST,
                args,
                new MemberListLoaderCallbacks());
    }

    /**
     * The flower helper is created once and reused. Each call reloads flowers for every loaded
     * member's uid; addMembers calls it after each page, so findUserFlower returns null until the
     * first page has arrived.
     */
    private void showFlowerPicker() {
        if (flowerSelector == null) {
            flowerSelector = new FlowerHelper(activity, mLoaderManager);
            flowerSelector.setGroupLoadListener(new LoadCompleteListener(this));
        }

        flowerSelector.loadFlowers(getMemberUids());
    }

    /**
     * The right button stays disabled until QuitGroupLoaderCallbacks enables it again, whatever
     * the outcome.
     */
    private void quitGroup() {
        mLoaderManager.destroyLoader(LOADER_QUIT_GROUP);
        loadingView2.setVisibility(View.VISIBLE);
        rightButton.setEnabled(false);
        String url = ApiUrls.quitCircleAltUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                group.getId());
        Bundle args = new Bundle();
        args.putString("url", url);
        mLoaderManager.initLoader(LOADER_QUIT_GROUP,
                args,
                new QuitGroupLoaderCallbacks());
    }

    private void openIntroduceEditor() {
        Intent intent = new Intent(activity, GroupModifyIntroduceActivey.class);
        Bundle args = new Bundle();
        args.putParcelable("group", group);
        intent.putExtras(args);
        startActivityForResult(intent, REQUEST_INTRODUCE);
    }

    /**
     * Returns "" when external storage is not mounted. takePhoto and startCrop treat an empty
     * result as "no SD card" and stop with a toast. Otherwise the images cache directory is
     * created on demand.
     */
    private String getImageCacheDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }

        File dir = CacheDirManager.getInstance().getDir("images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.toString();
    }

    /**
     * Uids are returned in the order of members. Because addMembers drops duplicate uids, each uid
     * appears once.
     */
    private List<String> getMemberUids() {
        List<String> uids = new ArrayList<>();
        for (GroupMember member : members) {
            uids.add(member.getUid());
        }
        return uids;
    }

    /**
     * Rebuilds the visible list from members on a scratch copy, because arrangeMembers clears and
     * refills the list it is given. members itself never receives section rows, and
     * displayedMembers is refilled in place before the adapter is notified.
     */
    private void refreshMemberList() {
        List<GroupMember> mergedMembers = new ArrayList<>();
        mergedMembers.addAll(members);
        arrangeMembers(mergedMembers);
        displayedMembers.clear();
        displayedMembers.addAll(mergedMembers);
        mergedMembers.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds the group to the header and the footer, then hides the same fixed set of header rows
     * every time, whatever the group's flags say.
     */
    private void refreshHeader() {
        headerView.setGroup(group, true);
        footerView.setup(group);

        RelativeLayout rlName = headerView.findViewById(R.id.rlName);

        RelativeLayout rlQRCodeSlide = headerView.findViewById(R.id.rlQRCodeSlide);
        rlQRCodeSlide.setVisibility(View.GONE);

        RelativeLayout rlValidate = headerView.findViewById(R.id.rlValidate);
        rlValidate.setVisibility(View.GONE);

        RelativeLayout rlRedHint = headerView.findViewById(R.id.rlRedHint);
        rlRedHint.setVisibility(View.GONE);

        RelativeLayout rlQRCodeVisible = headerView.findViewById(R.id.rlQRCodeVisible);
        rlQRCodeVisible.setVisibility(View.GONE);

        RelativeLayout rlAddMember = headerView.findViewById(R.id.rlAddMember);
        rlAddMember.setVisibility(View.GONE);

        RelativeLayout rlGroupSetting = headerView.findViewById(R.id.rlGroupSetting);
        rlGroupSetting.setVisibility(View.GONE);
    }

    /**
     * memberLimit is the server's total count. When the loaded members reach it, the mode is 2 if
     * that total is zero and 3 otherwise; any shortfall gives mode 0. For example, a total of 12
     * with 12 loaded gives 3, with 5 loaded gives 0, and a total of 0 with none loaded gives 2.
     */
    private void updateFooter() {
        if (members.size() >= memberLimit) {
            if (members.isEmpty()) {
                footerView.setFooterMode(2);
            } else {
                footerView.setFooterMode(3);
            }
        } else {
            footerView.setFooterMode(0);
        }
    }

    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * A blank name falls back to a fixed title so the bar is never empty.
     */
    private void refreshTitle() {
        String groupName = group.getName();
        if (!StringUtils.isBlank(groupName)) {
            titleView.setText(groupName);
        } else {
            titleView.setText("小组管理");
        }
    }

    /**
     * Returns early if the fragment is no longer added, so forwarding never uses a detached
     * fragment.
     */
    private void shareGroup() {
        if (!isAdded()) {
            return;
        }

        SourceData data = new SourceData();
        data.setSourceType(7);
        data.setGroup(group);
        ForwardHelper.forward(activity, data);
    }

    /**
     * Without a QR code image URL only a toast is shown; otherwise an invite dialog is built for
     * the group and shown.
     */
    private void showQrCode() {
        String qrcodeUrl = group.getQrcode_img();
        if (StringUtils.isEmpty(qrcodeUrl)) {
            ToastUtils2.showLongToast(activity, "二维码加载失败");
            return;
        }

        InviteQrDialog dialog = new InviteQrDialog(activity);
        dialog.setGroup(group);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The wording depends on groupAuth: a dismiss permission of 1 gets the inline text, and
     * anything else, a null groupAuth included, gets the string resource. The OK button hands the
     * fragment to ConfirmClickListener.
     */
    private void showDismissDialog() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
        if (groupAuth != null && groupAuth.getDismiss() == 1) {
            builder.setMessageText("真的要解散小组吗(>\ufe4f<)");
        } else {
            builder.setMessageResId(R.string.topiclist_quite);
        }
        builder.setCancelButton("取消", new DialogDismissListener3(this, builder));
        builder.setOkButton("确定", new ConfirmClickListener(this));
        builder.show();
    }

    /**
     * Works like quitGroup: shows the overlay, disables the right button and requests the dismiss
     * URL. DismissGroupLoaderCallbacks enables the button again.
     */
    private void dismissGroup() {
        mLoaderManager.destroyLoader(LOADER_DISMISS_GROUP);
        loadingView2.setVisibility(View.VISIBLE);
        rightButton.setEnabled(false);
        String url = ApiUrls.buildDisCircleUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                group.getId());
        Bundle args = new Bundle();
        args.putString("url", url);
        mLoaderManager.initLoader(LOADER_DISMISS_GROUP,
                args,
                new DismissGroupLoaderCallbacks());
    }

    /**
     * A showQrcode of 0 goes straight to the toggle request. Any other value first shows a
     * confirmation that the user cannot cancel by tapping outside, and its two buttons get
     * listener objects that hold this fragment.
     */
    private void toggleQrCodeVisibility() {
        boolean visible = group.getShowQrcode() == 0;
        if (visible) {
            toggleShowQrcode();
        } else {
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
            builder.setMessageText(getString(R.string.topiclist_turnoffcode)
                    + "\n" + getString(R.string.topiclist_code_enable)
                    + "\n" + getString(R.string.topiclist_code_noRepler));
            builder.setCancelable(false);
            builder.setOkButton(R.string.comment_closed, new DialogDismissClick(this));
            builder.setCancelButton(R.string.topiclist_code_Cancel, new DialogDeleteClick(this));
            builder.show();
        }
    }

    /**
     * As in the other toggle methods, the request asks for the opposite of the current flag and
     * leaves the local group unchanged. The new value reaches the screen only when
     * ApiResultLoaderCallbacks reloads the group info after a success. These URLs go under the
     * "apiUrl" key that DataLoader reads, while the DepDataLoader requests use "url".
     */
    private void toggleMemberVisible() {
        int value = group.getMemberVisible() == 1 ? 0 : 1;

        String url = ApiUrls.updateCircleMemberVisibleUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                group.getId(),
                value);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        mLoaderManager.destroyLoader(LOADER_SET_MEMBER_VISIBLE);
        loadingView2.setVisibility(View.VISIBLE);
        mLoaderManager.initLoader(LOADER_SET_MEMBER_VISIBLE,
                args,
                new ApiResultLoaderCallbacks(LOADER_SET_MEMBER_VISIBLE));
    }

    /**
     * The photo file is named after the current time in milliseconds and kept in cameraFile, so
     * the REQUEST_CAMERA branch of onActivityResult can find it.
     */
    private void takePhoto() {
        String imageCacheDir = getImageCacheDir();
        if (imageCacheDir == null || imageCacheDir.isEmpty()) {
            ToastUtils2.showToastRes(activity, com.fanzhou.R.string.msg_no_sdcard);
            return;
        }

        cameraFile = new File(imageCacheDir, System.currentTimeMillis() + ".jpg");
        if (!cameraFile.getParentFile().exists()) {
            cameraFile.getParentFile().mkdirs();
        }

        // The camera app is given a FileProvider content URI for the file rather than a raw file
        // path. The authority must match the application id plus ".appFileProvider".
        Uri capturedImageUri = FileProvider.getUriForFile(getContext(),
                StudyBuildConfig.APPLICATION_ID + ".appFileProvider",
                cameraFile);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Sends the system crop intent with a 1:1 aspect ratio and a size by size output. Setting
     * return-data to false makes the cropped image arrive in cropFile through EXTRA_OUTPUT rather
     * than as a bitmap in the result extras.
     */
    private void startCrop(String uri, int size, int requestCode) {
        String imageCacheDir = getImageCacheDir();
        if (imageCacheDir == null || imageCacheDir.isEmpty()) {
            Toast.makeText(activity,
                    getString(R.string.no_sdcard),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // cropFile is replaced on every call. The REQUEST_CROP_RESULT branch reads this field, so
        // a new crop started before the result arrives changes the file that gets uploaded.
        cropFile = new File(imageCacheDir, System.currentTimeMillis() + ".jpg");

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.parse(uri), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Needs avatarPath to be set already; the REQUEST_CROP_RESULT branch does that just before
     * calling this. The file goes in a multipart part named "file", and the entity is handed to
     * the callbacks so onCreateLoader can pass it to DataLoader.
     */
    private void uploadAvatar() {
        mLoaderManager.destroyLoader(LOADER_UPLOAD_AVATAR);
        loadingView2.setVisibility(View.VISIBLE);

        String url = ApiUrls.uploadCircleLogoUrl(
                AccountManager.getInstance().getCurrentAccount().getUid(),
                group.getId());
        Bundle args = new Bundle();
        args.putString("apiUrl", url);

        MultipartEntity entity = new MultipartEntity();
        File file = new File(avatarPath);
        FileBody fileBody = new FileBody(file);
        entity.addPart("file", fileBody);

        mLoaderManager.initLoader(LOADER_UPLOAD_AVATAR,
                args,
                new ApiResultLoaderCallbacks(LOADER_UPLOAD_AVATAR, entity));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edited name is copied into the current group; the other fields of the returned
        // group are ignored.
        if (requestCode == REQUEST_EDIT_GROUP) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getBundleExtra("data");
                if (bundle != null) {
                    Group editedGroup = bundle.getParcelable("group");
                    if (editedGroup != null) {
                        group.setName(editedGroup.getName());
                        headerView.setGroup(group, true);
                    }
                }
            }
        } else if (requestCode == REQUEST_VALIDATE_FRIEND) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_GROUP_SETTING) {
            // A returned group replaces the current one entirely. reloadStatus then chooses
            // between refetching from the server and just rebinding the header with what was
            // returned.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getBundleExtra("data");
                if (bundle != null) {
                    boolean reloadStatus = bundle.getBoolean("reloadStatus");
                    Group settingGroup = bundle.getParcelable("group");
                    if (settingGroup != null) {
                        group = settingGroup;
                    }
                    if (reloadStatus) {
                        loadGroupInfo(true);
                    } else {
                        refreshHeader();
                    }
                }
            }
        } else if (requestCode == REQUEST_ADD_GROUP_MEMBER) {
            // Empties both member lists and refreshes the footer. Rows loaded before are dropped
            // rather than merged with the change.
            if (resultCode == Activity.RESULT_OK) {
                members.clear();
                displayedMembers.clear();
                adapter.notifyDataSetChanged();
                footerView.refresh();
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // The branch relies on the captured file existing and ignores resultCode, then crops
            // the photo to MAX_AVATAR_SIZE.
            if (cameraFile == null || !cameraFile.exists()) {
                return;
            }

            Uri uri = Uri.fromFile(cameraFile);
            startCrop(uri.toString(), MAX_AVATAR_SIZE, REQUEST_CROP_RESULT);
        } else if (requestCode == REQUEST_CROP_RESULT) {
            // data only has to be present. The image path itself comes from cropFile, not from the
            // returned intent.
            if (data == null) {
                return;
            }

            Uri uri = Uri.fromFile(cropFile);
            if (uri == null) {
                return;
            }

            String result = uri.toString();
            if (result.startsWith("content://")) {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = activity.getContentResolver().query(Uri.parse(result), proj, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndexOrThrow(proj[0]);
                        cursor.moveToFirst();
                        result = cursor.getString(index);
                    }
                    cursor.close();
                }
            } else if (result.startsWith("file://")) {
                result = result.substring(7);
            }

            if (result == null || result.trim().equals("")) {
                ToastUtils2.showLongToast(activity,
                        activity.getString(R.string.message_upload_group_photo_error));
                return;
            }

            // The header shows the local file at once, before the upload finishes. If the upload
            // fails, ApiResultLoaderCallbacks rebinds the header from the unchanged group.
            avatarPath = result;
            File avatarFile = new File(avatarPath);
            headerView.setAvatar(avatarFile);

            uploadAvatar();
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            if (data == null) {
                return;
            }

            Uri uri = data.getData();
            if (uri == null) {
                return;
            }

            // The picked image is loaded with memory and disk caching both off, and the result is
            // handled by ImageLoadCallback, which holds this fragment.
            ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                    .setCacheInMemory(false)
                    .setCacheOnDisk(false)
                    .build();

            imageLoader.loadImage(uri.toString(), null,
                    options,
                    new ImageLoadCallback(this), null);
        } else if (requestCode == REQUEST_QUIT_GROUP) {
            // This code is also what ClickHandler uses to open GroupAddMemberActivity, so an OK
            // from that screen opens the topic list and finishes the host.
            if (resultCode == Activity.RESULT_OK) {
                GroupNavigator.openTopicList(getActivity(), group);
                activity.finish();
            }
        } else {
            // Handles REQUEST_INTRODUCE and any other code. The edited group is passed to
            // GroupManager's updateIfMatched, and only its introduce is copied into the local
            // group before the header is rebound.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getBundleExtra("data");
                if (bundle != null) {
                    Group editedGroup = bundle.getParcelable("group");
                    if (editedGroup != null) {
                        GroupManager.getInstance(activity)
                                .updateIfMatched(activity,
                                        editedGroup,
                                        new GroupUpdateListener(this));
                        group.setIntroduce(editedGroup.getIntroduce());
                        headerView.setGroup(group, false);
                    }
                }
            }
        }
    }

    /**
     * Simply delegates to updateShowActivity, which flips the show-activity flag on the server.
     */
    private void refreshShowActivity() {
        updateShowActivity();
    }

    private void toggleLockAdd() {
        int lockAdd = group.getLockAdd() == 1 ? 0 : 1;
        String url = ApiUrls.updateCircleLockAddUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                group.getId(),
                lockAdd);

        Bundle args = new Bundle();
        args.putString("apiUrl", url);

        mLoaderManager.destroyLoader(LOADER_SET_LOCK_ADD);
        loadingView2.setVisibility(View.VISIBLE);
        mLoaderManager.initLoader(LOADER_SET_LOCK_ADD,
                args,
                new ApiResultLoaderCallbacks(LOADER_SET_LOCK_ADD));
    }

    /**
     * The loader is destroyed twice before init; the second call only repeats the first. Like the
     * other toggles, the request asks for the opposite of the attention flag.
     */
    private void toggleAttention() {
        int value = group.getAttention() == 1 ? 0 : 1;
        mLoaderManager.destroyLoader(LOADER_SET_ATTENTION);

        String url = ApiUrls.attentionCircleUrl(group.getId(),
                AccountManager.getInstance().getCurrentAccount().getUid(),
                value);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        mLoaderManager.destroyLoader(LOADER_SET_ATTENTION);
        loadingView2.setVisibility(View.VISIBLE);
        mLoaderManager.initLoader(LOADER_SET_ATTENTION,
                args,
                new ApiResultLoaderCallbacks(LOADER_SET_ATTENTION));
    }

    private void toggleIsShow() {
        int value = group.getIsShow() == 0 ? 1 : 0;
        String url = ApiUrls.updateCircleIsShowUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                group.getId(),
                value);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);

        mLoaderManager.destroyLoader(LOADER_SET_IS_SHOW);
        loadingView2.setVisibility(View.VISIBLE);
        mLoaderManager.initLoader(LOADER_SET_IS_SHOW,
                args,
                new ApiResultLoaderCallbacks(LOADER_SET_IS_SHOW));
    }

    /**
     * Turns the group's chat on or off: the request asks for the opposite of showGroupChat.
     */
    private void toggleGroupChat() {
        // Unlike the other toggles, this URL carries the account's puid rather than its uid.
        int value = group.getShowGroupChat() == 1 ? 0 : 1;
        String url = ApiUrls.updateCircleGroupChatUrl(AccountManager.getInstance().getCurrentAccount().getPuid(),
                group.getId(),
                value);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);

        mLoaderManager.destroyLoader(LOADER_SET_GROUP_CHAT);
        loadingView2.setVisibility(View.VISIBLE);
        mLoaderManager.initLoader(LOADER_SET_GROUP_CHAT,
                args,
                new ApiResultLoaderCallbacks(LOADER_SET_GROUP_CHAT));
    }

    private void toggleShowQrcode() {
        int value = group.getShowQrcode() == 1 ? 0 : 1;

        String url = ApiUrls.updateCircleShowQrcodeUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                group.getId(),
                value);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);

        mLoaderManager.destroyLoader(LOADER_SET_SHOW_QRCODE);
        loadingView2.setVisibility(View.VISIBLE);
        mLoaderManager.initLoader(LOADER_SET_SHOW_QRCODE,
                args,
                new ApiResultLoaderCallbacks(LOADER_SET_SHOW_QRCODE));
    }

    private void updateShowActivity() {
        // Same pattern as the other toggles: a showActivity of 1 requests 0 and anything else
        // requests 1.
        int showActivity = group.getShowActivity() == 1 ? 0 : 1;
        String url = ApiUrls.showCircleActivityUrl(group.getId(),
                AccountManager.getInstance().getCurrentAccount().getUid(),
                showActivity);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        mLoaderManager.destroyLoader(LOADER_SET_SHOW_ACTIVITY);
        loadingView2.setVisibility(View.VISIBLE);
        mLoaderManager.initLoader(LOADER_SET_SHOW_ACTIVITY,
                args,
                new ApiResultLoaderCallbacks(LOADER_SET_SHOW_ACTIVITY));
    }

    private void toggleIsCheck() {
        int value = group.getIsCheck() == 1 ? 0 : 1;

        String url = ApiUrls.updateCircleCheckUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                group.getId(),
                value);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);

        mLoaderManager.destroyLoader(LOADER_SET_IS_CHECK);
        loadingView2.setVisibility(View.VISIBLE);
        mLoaderManager.initLoader(LOADER_SET_IS_CHECK,
                args,
                new ApiResultLoaderCallbacks(LOADER_SET_IS_CHECK));
    }

    /**
     * The long value is put into the URL as it is; runKickMember passes its deadline argument
     * through to here.
     */
    private void clearMember(long value) {
        String url = ApiUrls.clearCircleMemberUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                group.getId(),
                value);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);

        mLoaderManager.destroyLoader(LOADER_CLEAR_MEMBER);
        loadingView2.setVisibility(View.VISIBLE);
        mLoaderManager.initLoader(LOADER_CLEAR_MEMBER,
                args,
                new ApiResultLoaderCallbacks(LOADER_CLEAR_MEMBER));
    }

    /**
     * Shows a focusable full-screen popup; -1 is MATCH_PARENT in both dimensions. Tapping the
     * backdrop container or Cancel dismisses it, and the popup is registered with DialogManager.
     */
    private void showAvatarOptions() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View rootView = inflater.inflate(R.layout.pw_group_avatar_options,
                null);

        final PopupWindow pw = new PopupWindow(rootView,
                -1,
                -1,
                true);
        pw.setBackgroundDrawable(new ColorDrawable(getResources()
                .getColor(R.color.transparent)));
        pw.setOutsideTouchable(false);
        pw.setAnimationStyle(R.style.popup_window);

        rootView.findViewById(R.id.viewContainer).setOnClickListener(new PopupDismissClickListener6(this, pw));

        // The anchor is the fragment's rootView field set in initView, not the local popup view of
        // the same name that shadows it here.
        pw.showAtLocation(this.rootView, Gravity.CENTER, 0, 0);
        DialogManager.getInstance().addDialog(pw);

        TextView btnTakePhoto = rootView.findViewById(R.id.btnTakePhoto);
        btnTakePhoto.setOnClickListener(new PhotoPopupClickListener(this, pw));

        TextView btnSelectImage = rootView.findViewById(R.id.btnSelectImage);
        btnSelectImage.setOnClickListener(new PopupDismissListener5(this, pw));

        TextView btnCancel = rootView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new PopupDismissClickListener6(this, pw));
    }

    private void initView(View rootView) {
        // The field holds the inner viewContainer rather than the inflated root; showAvatarOptions
        // uses it as the popup anchor.
        this.rootView = rootView.findViewById(R.id.viewContainer);

        leftButton = (Button) rootView.findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(new ClickHandler());
        leftButton.setVisibility(View.GONE);

        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        refreshTitle();

        rightButton = (Button) rootView.findViewById(R.id.btnRight);
        // The right button shares the handler with the left one, and both only press back.
        rightButton.setOnClickListener(new ClickHandler());
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(getString(com.fanzhou.R.string.comment_ok));
        rightButton.setTextColor(getResources().getColor(R.color.normal_blue));

        listView = (SwipeListView) rootView.findViewById(R.id.lvGroupProfile);
        listView.setSlideMode(SwipeListView.MODE_RIGHT);

        loadingView = rootView.findViewById(R.id.viewLoading);
        loadingView2 = rootView.findViewById(R.id.viewLoading2);
        reloadView = rootView.findViewById(R.id.viewReload);

        // The header is added before setAdapter, because ListView header views have to be in place
        // before the adapter is set.
        headerView = createHeader();
        footerView = createFooter();
        listView.addHeaderView(headerView);

        // Without a deptId, both the add-member row and its button open GroupAddMemberActivity
        // through ClickHandler, and FooterGroupProfile is never added to the list; with a deptId,
        // FooterGroupProfile is the footer.
        if (deptId == null) {
            View addMember = LayoutInflater.from(activity).inflate(R.layout.fragment_new_group_footer,
                    null);
            addMemberButton = addMember.findViewById(R.id.add_new_group_member);

            RelativeLayout rlAddMember = addMember.findViewById(R.id.rlAddMember);
            rlAddMember.setOnClickListener(new ClickHandler());

            addMemberButton.setOnClickListener(new ClickHandler());
            listView.addFooterView(addMember);
        } else {
            listView.addFooterView(footerView);
        }

        // groupAuth is still null at this point. GroupInfoLoaderCallbacks supplies the real value
        // through setGroupAuth once the group has loaded.
        adapter = new GroupMemberAdapter2(activity, displayedMembers, groupAuth);
        adapter.setMemberListener(new MemberActionListener());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GroupMemberItemClickListener(this));
    }

    /**
     * Uses REQUEST_ADD_GROUP_MEMBER, whose OK result clears the member lists, unlike the
     * ClickHandler path, which uses REQUEST_QUIT_GROUP.
     */
    private void startAddMember() {
        Intent intent = new Intent(activity, GroupAddMemberActivity.class);
        Bundle args = new Bundle();
        args.putInt("from", 2);
        args.putParcelable("groupInfo", group);
        intent.putExtra("args", args);
        startActivityForResult(intent, REQUEST_ADD_GROUP_MEMBER);
    }

    private FooterGroupProfile createFooter() {
        FooterGroupProfile footer = new FooterGroupProfile(activity);
        footer.setOptionListener(new FooterProfileListener(this));
        return footer;
    }

    private HeaderGroupProfile createHeader() {
        HeaderGroupProfile header = new HeaderGroupProfile(activity);
        header.setShowIntroduce(false);
        header.setShowGroupName(false);
        header.setOnChangedListener(new GroupProfileActionListener(this));
        return header;
    }

    /**
     * Keeps the member being removed so a successful response can drop that uid from members. A
     * result of 1 counts as success; anything else shows the server's error message.
     */
    private class RemoveMemberLoaderCallbacks
            implements LoaderManager.LoaderCallbacks<TData<ForwardPlaceholder>> {

        public GroupMember member;

        public RemoveMemberLoaderCallbacks(GroupMember member) {
            this.member = member;
        }

        @Override
        public Loader<TData<ForwardPlaceholder>> onCreateLoader(int id, final Bundle args) {
            if (id == LOADER_REMOVE_MEMBER) {
                return new DepDataLoader<>(activity, args, ForwardPlaceholder.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<ForwardPlaceholder>> loader,
                                   TData<ForwardPlaceholder> result) {
            loadingView2.setVisibility(View.GONE);
            mLoaderManager.destroyLoader(loader.getId());
            if (result.getResult() == 1) {
                listView.closeOpenedItems();
                removeFromList(member);
            } else {
                String msg = result.getErrorMsg();
                ToastUtils2.showToast(activity, msg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<ForwardPlaceholder>> loader) {

        }
    }

    /**
     * The prompt falls back to the member's nick when the name is empty, and the OK listener
     * receives the member to act on.
     */
    private void showRemoveDialog(GroupMember member) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);

        String name = member.getName();
        if (StringUtils.isEmpty(name)) {
            name = member.getNick();
        }
        builder.setMessageText("确认要将" + name + "从小组中删除吗(>\ufe4f<)");

        builder.setCancelButton("取消", new DismissDialogListener(this, builder));
        builder.setOkButton("确定", new MemberDeleteDialogListener(this, member));
        builder.show();
    }

    /**
     * The target member's uid is put into the URL and also handed to the callbacks, which later
     * remove the same uid locally.
     */
    private void removeMemberFromGroup(GroupMember member) {
        mLoaderManager.destroyLoader(LOADER_REMOVE_MEMBER);
        loadingView2.setVisibility(View.VISIBLE);

        String url = ApiUrls.buildDelCmemsUrl(group.getId(),
                AccountManager.getInstance().getCurrentAccount().getUid(),
                member.getUid());
        Bundle args = new Bundle();
        args.putString("url", url);
        mLoaderManager.initLoader(LOADER_REMOVE_MEMBER,
                args,
                new RemoveMemberLoaderCallbacks(member));
    }

    /**
     * Only the first entry with a matching uid is removed, which is enough because addMembers
     * keeps uids unique. The visible list and the footer mode are then recomputed.
     */
    private void removeFromList(GroupMember member) {
        Iterator<GroupMember> iterator = members.iterator();
        while (iterator.hasNext()) {
            GroupMember item = iterator.next();
            if (StringUtils.isSameString(item.getUid(), member.getUid())) {
                iterator.remove();
                break;
            }
        }
        refreshMemberList();
        updateFooter();
    }

    /**
     * Hides the full-screen loadingView because setManager shows that view rather than the
     * overlay. On success it sets the flag on both the passed member and the matching list entry,
     * since they may be separate objects, and refreshMemberList moves the member into the right
     * section.
     */
    private class SetManagerLoaderCallbacks
            implements LoaderManager.LoaderCallbacks<TData<GroupMember>> {

        public GroupMember member;
        public int manager;

        public SetManagerLoaderCallbacks(GroupMember member, int manager) {
            this.member = member;
            this.manager = manager;
        }

        @Override
        public Loader<TData<GroupMember>> onCreateLoader(int id, final Bundle args) {
            if (id == LOADER_SET_MANAGER) {
                return new DepDataLoader<>(activity, args, GroupMember.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<GroupMember>> loader,
                                   TData<GroupMember> result) {
            loadingView.setVisibility(View.GONE);
            mLoaderManager.destroyLoader(loader.getId());
            if (result.getResult() == 1) {
                listView.closeOpenedItems();
                Iterator<GroupMember> iterator = members.iterator();
                while (iterator.hasNext()) {
                    GroupMember item = iterator.next();
                    if (StringUtils.isSameString(item.getUid(), member.getUid())) {
                        if (manager == 1) {
                            member.setManager(1);
                            item.setManager(1);
                        } else {
                            member.setManager(0);
                            item.setManager(0);
                        }
                        refreshMemberList();
                        break;
                    }
                }
            } else {
                String msg = result.getErrorMsg();
                ToastUtils2.showToast(activity, msg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<GroupMember>> loader) {

        }
    }

    /**
     * Public, unlike most actions here. A manager value of 1 requests manager status and 0 removes
     * it.
     */
    public void setManager(GroupMember member, int manager) {
        mLoaderManager.destroyLoader(LOADER_SET_MANAGER);
        loadingView.setVisibility(View.VISIBLE);

        String url = ApiUrls.setManagerUrl(group.getId(),
                AccountManager.getInstance().getCurrentAccount().getUid(),
                member.getUid(),
                manager);
        Bundle args = new Bundle();
        args.putString("url", url);
        mLoaderManager.initLoader(LOADER_SET_MANAGER,
                args,
                new SetManagerLoaderCallbacks(member, manager));
    }

    private void showSetManagerDialog(GroupMember member, int manager) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
        String name = member.getName();
        if (StringUtils.isEmpty(name)) {
            name = member.getNick();
        }
        // Only 1 and 0 set a message; any other value shows the dialog without text.
        if (manager == 1) {
            builder.setMessageText("确认将" + name + "设置为管理员吗？");
        } else if (manager == 0) {
            builder.setMessageText("确认取消" + name + "的管理员身份吗？");
        }

        builder.setCancelButton("取消", new DismissDialogClickListener2(this, builder));
        builder.setOkButton("确定", new MemberRemoveListener2(this, member, manager));
        builder.show();
    }

    private void openValidateFriend(String uid, boolean add) {
        ValidateFriendActivity.startForResult(activity, REQUEST_VALIDATE_FRIEND, uid, add);
    }

    public void openLoginInfo(String uid) {
        Intent intent = new Intent(activity, LoginInfoActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    /**
     * Hides both loading views because either one may have been shown, depending on refreshOnly.
     * On success it replaces the shared group with the server copy and makes sure the group has a
     * non-null GroupAuth, so the adapter and showDismissDialog always find one.
     */
    class GroupInfoLoaderCallbacks
            implements LoaderManager.LoaderCallbacks<TData<Group>> {

        public boolean refreshOnly;
        public final GroupProfileFragment2 owner = GroupProfileFragment2.this;

        public GroupInfoLoaderCallbacks(boolean refreshOnly) {
            this.refreshOnly = refreshOnly;
        }

        @Override
        public Loader<TData<Group>> onCreateLoader(int id, final Bundle args) {
            if (id == LOADER_GROUP_INFO) {
                return new DepDataLoader<>(activity, args, Group.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<Group>> loader, TData<Group> result) {
            loadingView.setVisibility(View.GONE);
            loadingView2.setVisibility(View.GONE);
            mLoaderManager.destroyLoader(loader.getId());
            if (result.getResult() == 1) {
                group = result.getData();
                refreshTitle();

                groupAuth = group.getGroupAuth();
                if (groupAuth == null) {
                    groupAuth = new GroupAuth();
                    group.setGroupAuth(groupAuth);
                }
                adapter.setGroupAuth(group.getGroupAuth());
                refreshHeader();

                // A refresh, or a screen without a deptId, merges the fresh group into
                // GroupManager through ShowActivityMerger; only the first load of a screen with a
                // deptId refreshes the footer.
                if (refreshOnly || deptId == null) {
                    GroupManager.getInstance(activity)
                            .updateIfMatched(activity,
                                    group,
                                    new ShowActivityMerger(this));
                } else {
                    footerView.refresh();
                }
            } else {
                // On failure the reload view becomes visible and its tap goes to
                // ClickActionListener. An empty server message is replaced by a default one.
                reloadView.setVisibility(View.VISIBLE);
                reloadView.setOnClickListener(new ClickActionListener(this));
                String msg = result.getErrorMsg();
                if (StringUtils.isEmpty(msg)) {
                    msg = "小组信息获取失败";
                }
                ToastUtils2.showLongToast(activity, msg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<Group>> loader) {

        }
    }

    private class MemberListLoaderCallbacks
            implements LoaderManager.LoaderCallbacks<TDataList<GroupMember>> {

        @Override
        public Loader<TDataList<GroupMember>> onCreateLoader(int id, final Bundle args) {
            if (id == LOADER_MEMBER_LIST) {
                return new DataListLoader<>(activity, args, GroupMember.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TDataList<GroupMember>> loader,
                                   TDataList<GroupMember> result) {
            // The total count from the response becomes memberLimit. That value drives the footer
            // mode and the member count shown in the section row.
            mLoaderManager.destroyLoader(loader.getId());
            if (result.getResult() == 1) {
                memberLimit = result.getData().getAllCount();
                List<GroupMember> members = result.getData().getList();
                addMembers(members);
                pageSize = 20;
            } else {
                String msg = result.getErrorMsg();
                ToastUtils2.showToast(activity, msg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TDataList<GroupMember>> loader) {

        }
    }

    /**
     * Drops any incoming member whose uid is already loaded, which removes items from the list
     * passed in, before appending the rest. It then rebuilds the visible list, updates the footer
     * and reloads flowers. A null or empty page changes nothing.
     */
    private void addMembers(List<GroupMember> membersToAdd) {
        if (membersToAdd == null || membersToAdd.isEmpty()) {
            return;
        }

        Iterator<GroupMember> iterator = membersToAdd.iterator();
        while (iterator.hasNext()) {
            GroupMember toAddMember = iterator.next();
            for (GroupMember member : members) {
                if (StringUtils.isSameString(toAddMember.getUid(), member.getUid())) {
                    iterator.remove();
                    break;
                }
            }
        }
        members.addAll(membersToAdd);
        refreshMemberList();
        updateFooter();
        showFlowerPicker();
    }

    /**
     * Sorts members with a manager value of 1 or 5 into the managers section and everyone else
     * into the members section, then rebuilds the given list as: a type-1 section row, the
     * managers, and, only when non-managers exist, a type-2 row labelled with memberLimit followed
     * by the members.
     */
    private void arrangeMembers(List<GroupMember> membersToSort) {
        List<GroupMember> peoples = new ArrayList<>();
        List<GroupMember> managers = new ArrayList<>();
        for (GroupMember member : membersToSort) {
            if (member.getManager() == 1 || member.getManager() == 5) {
                managers.add(member);
            } else {
                peoples.add(member);
            }
        }

        // the member with manager value 5 goes to the top of the managers
        for (int i = 0; i < managers.size(); ++i) {
            if (managers.get(i).getManager() == 5) {
                if (i != 0) {
                    // A swap rather than a move, so the manager that was first takes the vacated
                    // place. For example, [A(1), B(1), C(5)] becomes [C, B, A].
                    Collections.swap(managers, 0, i);
                }
                break;
            }
        }

        membersToSort.clear();
        // The managers section row is always added, even when there are no managers.
        GroupMember header = new GroupMember();
        header.setMemberType(1);
        header.setName("创建者、管理员");
        membersToSort.add(header);
        membersToSort.addAll(managers);
        managers.clear();

        if (!peoples.isEmpty()) {
            GroupMember footer = new GroupMember();
            footer.setMemberType(2);
            footer.setName(activity.getString(com.fanzhou.R.string.pcenter_contents_member) + "（" + memberLimit + "）人");
            membersToSort.add(footer);
            membersToSort.addAll(peoples);
            peoples.clear();
        }
    }

    public Group getGroupInfo() {
        return group;
    }

    /**
     * The arguments must carry the "groupInfo" parcelable; otherwise onCreateView backs out.
     * "deptId" is optional.
     */
    public static GroupProfileFragment2 newInstance(Bundle args) {
        GroupProfileFragment2 fragment = new GroupProfileFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles every request that returns raw JSON. A "result" of 1 shows "msg" and reloads the
     * group info, except for an avatar upload, where only the overlay is hidden. Any other result,
     * a parse error or an empty body hides the overlay and rebinds the header from the unchanged
     * group, which also replaces an avatar preview.
     */
    private class ApiResultLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        public int loaderId;
        public MultipartEntity entity;

        public ApiResultLoaderCallbacks(int loaderId) {
            this.loaderId = loaderId;
        }

        public ApiResultLoaderCallbacks(int loaderId, MultipartEntity entity) {
            this.loaderId = loaderId;
            this.entity = entity;
        }

        /**
         * The id decides the loader. Only the avatar upload receives the multipart entity, and an
         * unknown id yields null.
         */
        @Override
        public Loader<Result> onCreateLoader(int id, final Bundle args) {
            if (id == LOADER_SET_SHOW_QRCODE
                    || id == LOADER_SET_MEMBER_VISIBLE
                    || id == LOADER_SET_IS_CHECK
                    || id == LOADER_CLEAR_MEMBER
                    || id == LOADER_SET_SHOW_ACTIVITY
                    || id == LOADER_SET_ATTENTION
                    || id == LOADER_SET_IS_SHOW
                    || id == LOADER_SET_LOCK_ADD
                    || id == LOADER_SET_GROUP_CHAT) {
                return new DataLoader(activity, args);
            } else if (id == LOADER_UPLOAD_AVATAR) {
                return new DataLoader(activity, args, entity);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The loader is destroyed before the body is parsed, so the next request with this id
            // always starts a new loader.
            mLoaderManager.destroyLoader(loader.getId());
            if (!StringUtils.isEmpty(result.getRawData())) {
                try {
                    JSONObject jsonObject = new JSONObject(result.getRawData());
                    int code = jsonObject.optInt("result");
                    if (code == 1) {
                        String msg = jsonObject.optString("msg");
                        ToastUtils2.showToast(activity, msg);
                        if (loaderId != LOADER_UPLOAD_AVATAR) {
                            loadGroupInfo(true);
                        } else {
                            loadingView2.setVisibility(View.GONE);
                        }
                    } else {
                        String info = jsonObject.optString("errorMsg");
                        ToastUtils2.showToast(activity, info);
                        loadingView2.setVisibility(View.GONE);
                        headerView.setGroup(group, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingView2.setVisibility(View.GONE);
                    headerView.setGroup(group, true);
                }
            } else {
                String msg = result.getMessage();
                ToastUtils2.showToast(activity, msg);
                loadingView2.setVisibility(View.GONE);
                headerView.setGroup(group, true);
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    private class QuitGroupLoaderCallbacks
            implements LoaderManager.LoaderCallbacks<TData<String>> {

        @Override
        public Loader<TData<String>> onCreateLoader(int id, final Bundle args) {
            if (id == LOADER_QUIT_GROUP) {
                return new DepDataLoader<>(activity, args, String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader,
                                   TData<String> result) {
            // On success this marks the group as not joined, takes one from its member count,
            // drops its cache entry by bbsid and notifies contact listeners. It then returns
            // RESULT_OK with an "isQuit" flag in a "data" bundle and finishes the host.
            mLoaderManager.destroyLoader(loader.getId());
            loadingView2.setVisibility(View.GONE);
            rightButton.setEnabled(true);
            if (result.getResult() == 1) {
                needsReload = true;
                ContactChangeNotifier.getInstance().notifyChanged();
                GroupCacheHelper.getInstance(getActivity(),
                        AccountManager.getInstance().getCurrentAccount().getUid())
                        .clearGroup(group.getBbsid());
                group.setStatus_join(0);
                group.setMem_count(group.getMem_count() - 1);

                ToastUtils2.showLongToast(activity, result.getMsg());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isQuit", true);
                intent.putExtra("data", bundle);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                String msg = result.getErrorMsg();
                if (StringUtils.isEmpty(msg)) {
                    msg = activity.getString(R.string.message_quit_group_error);
                }
                ToastUtils2.showLongToast(activity, msg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {

        }
    }

    private class DismissGroupLoaderCallbacks
            implements LoaderManager.LoaderCallbacks<TData<String>> {

        @Override
        public Loader<TData<String>> onCreateLoader(int id, final Bundle args) {
            if (id == LOADER_DISMISS_GROUP) {
                return new DepDataLoader<>(activity, args, String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader,
                                   TData<String> result) {
            // Same flow as the quit callbacks, except that status_join is set to 1. An empty error
            // message falls back to the dismiss-failure string.
            mLoaderManager.destroyLoader(loader.getId());
            loadingView2.setVisibility(View.GONE);
            rightButton.setEnabled(true);
            if (result.getResult() == 1) {
                needsReload = true;
                ContactChangeNotifier.getInstance().notifyChanged();
                GroupCacheHelper.getInstance(getActivity(),
                        AccountManager.getInstance().getCurrentAccount().getUid())
                        .clearGroup(group.getBbsid());
                group.setStatus_join(1);
                group.setMem_count(group.getMem_count() - 1);
                ToastUtils2.showLongToast(activity, result.getMsg());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isQuit", true);
                intent.putExtra("data", bundle);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                String msg = result.getErrorMsg();
                if (StringUtils.isEmpty(msg)) {
                    msg = activity.getString(R.string.message_dismiss_group_error);
                }
                ToastUtils2.showLongToast(activity, msg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {

        }
    }

    /**
     * Both title-bar buttons only press back. The add-member row and button start
     * GroupAddMemberActivity with REQUEST_QUIT_GROUP, so an OK there opens the topic list and
     * finishes the host.
     */
    private class ClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.btnLeft) {
                activity.onBackPressed();
            } else if (id == R.id.btnRight) {
                activity.onBackPressed();
            } else if (id == R.id.add_new_group_member || id == R.id.rlAddMember) {
                Intent intent = new Intent(activity, GroupAddMemberActivity.class);
                Bundle args = new Bundle();
                args.putInt("from", 2);
                args.putParcelable("groupInfo", group);
                intent.putExtra("args", args);
                startActivityForResult(intent, REQUEST_QUIT_GROUP);
            }
        }
    }

    /**
     * Looks up a flower by the decimal string of the id. Returns null before showFlowerPicker has
     * created the helper.
     */
    private UserFlower findUserFlower(int userId) {
        if (flowerSelector == null) {
            return null;
        }

        return flowerSelector.findFlower("" + userId);
    }

    /**
     * Maps adapter events to screens: member click and remove open friend validation with add set
     * to true and false; appoint opens the removal confirmation; dismiss and add-friend open the
     * manager dialog with 0 and 1.
     */
    private class MemberActionListener implements GroupMemberAdapter2.MemberActionListener {

        @Override
        public void onRefresh() {

        }

        @Override
        public void onMemberClick(GroupMember member) {
            openValidateFriend(member.getUid(), true);
        }

        @Override
        public void onAppointManager(GroupMember member) {
            showRemoveDialog(member);
        }

        @Override
        public void onDismissManager(GroupMember member) {
            showSetManagerDialog(member, 0);
        }

        @Override
        public void onRemoveMember(GroupMember member) {
            openValidateFriend(member.getUid(), false);
        }

        @Override
        public void onAddFriend(GroupMember member) {
            showSetManagerDialog(member, 1);
        }

        @Override
        public UserFlower getMemberFlower(GroupMember member) {
            String uid = member.getUid();
            if (StringUtils.isEmpty(uid)) {
                return null;
            }
            // A uid that is not a number leaves userId at 0, so the lookup uses "0"; an empty uid
            // returns null without a lookup.
            int userId = 0;
            try {
                userId = Integer.parseInt(uid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return findUserFlower(userId);
        }
    }

    /**
     * Static accessors give the external listener classes, which hold only a fragment reference,
     * read access to the adapter, the group, the activity, the list and the auth.
     */
    public static GroupMemberAdapter2 getAdapter(GroupProfileFragment2 owner) {
        return owner.adapter;
    }

    public static Group getGroup(GroupProfileFragment2 owner) {
        return owner.group;
    }

    public static Activity getAttachedActivity(GroupProfileFragment2 owner) {
        return owner.activity;
    }

    public static SwipeListView getSlideListView(GroupProfileFragment2 owner) {
        return owner.listView;
    }

    public static GroupAuth getGroupAuth2(GroupProfileFragment2 owner) {
        return owner.groupAuth;
    }

    /**
     * The wrappers that follow forward to private methods with the same arguments, so code outside
     * this class can trigger loads, toggles, dialogs and the avatar flow.
     */
    public static void runLoadMembers(GroupProfileFragment2 owner) {
        owner.loadMemberList();
    }

    public static void runQuitGroup(GroupProfileFragment2 owner) {
        owner.quitGroup();
    }

    public static void runOpenIntroduce(GroupProfileFragment2 owner) {
        owner.openIntroduceEditor();
    }

    public static void runRefreshHeader(GroupProfileFragment2 owner) {
        owner.refreshHeader();
    }

    public static void runPickImage(GroupProfileFragment2 owner) {
        owner.pickImageFromGallery();
    }

    public static void runShareGroup(GroupProfileFragment2 owner) {
        owner.shareGroup();
    }

    public static void runShowQrCode(GroupProfileFragment2 owner) {
        owner.showQrCode();
    }

    public static void runShowDismissDialog(GroupProfileFragment2 owner) {
        owner.showDismissDialog();
    }

    public static void runDismissGroup(GroupProfileFragment2 owner) {
        owner.dismissGroup();
    }

    public static void runToggleQrCode(GroupProfileFragment2 owner) {
        owner.toggleQrCodeVisibility();
    }

    public static void runTakePhoto(GroupProfileFragment2 owner) {
        owner.takePhoto();
    }

    public static void runRefreshShowActivity(GroupProfileFragment2 owner) {
        owner.refreshShowActivity();
    }

    public static void runToggleLockAdd(GroupProfileFragment2 owner) {
        owner.toggleLockAdd();
    }

    public static void runToggleAttention(GroupProfileFragment2 owner) {
        owner.toggleAttention();
    }

    public static void runToggleIsShow(GroupProfileFragment2 owner) {
        owner.toggleIsShow();
    }

    public static void runToggleShowQrcode(GroupProfileFragment2 owner) {
        owner.toggleShowQrcode();
    }

    public static void runToggleIsCheck(GroupProfileFragment2 owner) {
        owner.toggleIsCheck();
    }

    public static void runToggleGroupChat(GroupProfileFragment2 owner) {
        owner.toggleGroupChat();
    }

    public static void runLoadGroupInfo(GroupProfileFragment2 owner, boolean refreshOnly) {
        owner.loadGroupInfo(refreshOnly);
    }

    public static void runShowAvatarOptions(GroupProfileFragment2 owner) {
        owner.showAvatarOptions();
    }

    public static void runStartAddMember(GroupProfileFragment2 owner) {
        owner.startAddMember();
    }

    public static void runCropImage(GroupProfileFragment2 owner, String uri, int size, int requestCode) {
        owner.startCrop(uri, size, requestCode);
    }

    /**
     * The deadline is forwarded unchanged as the value that clearMember puts into the clear-member
     * URL.
     */
    public static void runKickMember(GroupProfileFragment2 owner, long deadline) {
        owner.clearMember(deadline);
    }

    public static void runRemoveFromGroup(GroupProfileFragment2 owner, GroupMember member) {
        owner.removeMemberFromGroup(member);
    }
}

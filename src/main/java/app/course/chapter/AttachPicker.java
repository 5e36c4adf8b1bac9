/*
 * Turns a chosen attachment source into a picker screen, then sends whatever the user picked to
 * the server for the current course and class. onAttachItemSelected matches the source label and
 * starts an activity with one of the REQUEST_ codes, and the host fragment must pass its results
 * to onActivityResult, which branches on that code. Most branches convert the picked items to
 * Resource objects, serialise the list with Gson and give it to sendSelectInfo, which wraps it and
 * posts it through AttachmentService with courseId and classId. Camera and album images go to the
 * uploader with REQUEST_PICKED_FILES, whose branch converts the uploaded files. The video upload
 * gets SelectInfoReceiver as its listener, and my-resource choices are handed to resourceListener.
 */
package app.course.chapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import app.api.service.AttachmentService;
import app.api.urls.ReaderUrls;
import app.api.urls.ServerUrls;
import app.attachment.media.ListUtils;
import app.bottomwindow.BottomOptionsWindow;
import app.chat.forward.ResourceTypeChecker;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.datalist.IntentExtras;
import app.group.listener2.ImageCropHelper;
import app.jsbridge.handler.ClazzController;
import app.net.resource.ClientBuilderFactory;
import app.note.detail.NoteListFragment;
import app.resource.ui.ResourceSelectionCache;
import app.util.UrlKeyUtils;
import ui.popup.GsonHelper;

import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;
import com.elnoren.mobile.dalnetia.ui.FileManagerActivity;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.ui.NoteLinkerActivity;
import com.elnoren.mobile.note.ui.VideoSelectActivity;
import com.elnoren.mobile.resource.ResWeb;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.R;
import com.fanzhou.common.ImageItem;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttachPicker {
    public static final String LOG_TAG = "m";

    /**
     * Request codes tell onActivityResult which picker answered. All of them stay below 65536
     * because a support-library Fragment accepts only request codes that fit in the lower 16 bits;
     * for example, 65077 fits and 65536 would be rejected.
     */
    public static final int REQUEST_CAMERA = 65057;      // 拍照
    public static final int REQUEST_ALBUM = 65058;       // 从相册选择
    public static final int REQUEST_NOTE = 65061;        // 学习笔记
    public static final int REQUEST_CLOUD_DISK = 65063;  // 云盘
    public static final int REQUEST_WEB_FILE_SELECT = 65064; //网页文件选择
    public static final int REQUEST_RESOURCE = 65065;       // 资源库
    public static final int REQUEST_VIDEO = 65073;          // 视频
    public static final int REQUEST_PICKED_FILES = 65074;   // 图片上传
    public static final int REQUEST_FILE_MANAGER = 65076;   // 文件管理器（获取单个或多个文件）
    public static final int REQUEST_LINKER = 65077;         // 链接

    /**
     * Sent to the album as imgMaxSize, so at most this many images can be picked in one pass.
     */
    public static final int MAX_IMAGE_COUNT = 9;
    /**
     * Fragment-argument key that holds the camera output path across recreation of the fragment.
     */
    private static final String KEY_PHOTO_PATH = "attachPickerPhotoPath";
    public Fragment fragment;
    /**
     * Shared by openAlbum, which sends it so earlier picks show as selected, and by the camera,
     * album and uploaded-file branches, which clear it before refilling it.
     */
    public ArrayList<ImageItem> selectedImages = new ArrayList<>();

    /**
     * Set by takePhoto before the camera starts, and read back when REQUEST_CAMERA returns.
     */
    public File photoFile;                     // 拍照临时文件
    public String imageFileName;               // 拍照临时文件文件名
    public String courseId;
    public String classId;                     // 班级ID

    public ClazzController uploader;         // 文件上传操作类
    public SelectInfoReceiver selectInfoReceiver;                  // 选择文件操作回调
    /**
     * Registered with ResourceSelectionCache in openResourceSelector, because that selector is
     * started without a request code and so never reaches onActivityResult.
     */
    public ResourceSelectionCache.ResourceChangeListener resourceListener = new ResourceListCallback2(this);   // 我的资源列表已选资源变化回调
    public ResourceTypeChecker cloudFileConverter;     // 网络文件类型适配器
    /**
     * May stay null; notifyFinished checks for that before calling it.
     */
    public Callback2 finishCallback;


    /**
     * Only stores the context and creates helpers; no picker is opened until onAttachItemSelected
     * is called.
     */
    public AttachPicker(Fragment fragment, String courseId, String classId) {
        this.fragment = fragment;
        this.courseId = courseId;
        this.classId = classId;
        cloudFileConverter = ResourceTypeChecker.getInstance();
        uploader = new ClazzController();
        selectInfoReceiver = new SelectInfoReceiver();
    }

    /**
     * 选择文件
     */
    public void onAttachItemSelected(String source, View rootView) {
        // The source is compared with localized labels taken from two different R classes, so it
        // must be the exact displayed text; a label that matches none of the branches does
        // nothing.
        if (StringUtils3.isEqual(source, fragment.getString(com.elnoren.mobile.R.string.attach_picture))) {       //相册
            openAlbum();
        } else if (StringUtils3.isEqual(source, fragment.getString(com.elnoren.mobile.R.string.attach_take_pic))) {    //拍照
            // The camera option first asks for permissions, and takePhoto runs only after they are
            // granted.
            requestCameraPermission();
        } else if (StringUtils3.isEqual(source, fragment.getString(com.elnoren.mobile.R.string.attach_note))) {    //学习笔记
            openNoteSelector();
        } else if (StringUtils3.isEqual(source, fragment.getString(com.elnoren.mobile.R.string.attach_my))) {      //我的资源
            openResourceSelector();
        } else if (StringUtils3.isEqual(source, fragment.getString(R.string.attach_yun_pan))) { //云盘
            openCloudFiles();
        } else if (StringUtils3.isEqual(source, fragment.getString(com.elnoren.mobile.R.string.attach_resource))) {    //资源库
            openResourceWeb();
        } else if (StringUtils3.isEqual(source, fragment.getString(com.elnoren.mobile.R.string.attach_video))) {   //录像
            openVideoSelector(fragment, REQUEST_VIDEO);
        } else if (StringUtils3.isEqual(source, fragment.getString(com.elnoren.mobile.R.string.attach_file))) {    //文件（pc选择文件，本地文件）
            showFilePicker(rootView);
        } else if (StringUtils3.isEqual(source, fragment.getString(com.elnoren.mobile.R.string.attach_linker))) {
            openNoteLinker();
        }
    }

    /**
     * 操作返回结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, View rootView) {
        // A cancelled or failed result is ignored for every request code, so no stale data is
        // posted.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The camera result carries no data; the photo was written to photoFile, set in takePhoto.
        // Its path is also kept in the fragment arguments, so it survives a process restart.
        if (requestCode == REQUEST_CAMERA) {      // 拍照返回
            Bundle args = fragment.getArguments();
            if (photoFile == null && args != null && args.getString(KEY_PHOTO_PATH) != null) {
                photoFile = new File(args.getString(KEY_PHOTO_PATH));
            }
            // Without a path in either the field or the arguments there is nothing to upload, and
            // the branch stops.
            if (photoFile == null) {
                return;
            }
            // A photo replaces the whole selection, so the upload holds just this one image.
            selectedImages.clear();
            ImageItem imageItem = new ImageItem();
            imageItem.setImagePath(photoFile.getPath());
            selectedImages.add(imageItem);
            // REQUEST_PICKED_FILES is the code handled by the branch below that turns the uploaded
            // files into resources and posts them.
            uploader.uploadImages(fragment, selectedImages, REQUEST_PICKED_FILES);
        } else if (requestCode == REQUEST_ALBUM && data != null) {       // 相册返回
            selectedImages.clear();
            // The cast is unchecked; the extra key is the same one openAlbum uses to send the
            // current selection.
            @SuppressWarnings("unchecked")
            ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("mSelectBitmapList");
            if (!ListUtils.isEmpty(imageItems)) {
                selectedImages.addAll(imageItems);
            }
            // The upload is started even when the album returned no images, in which case the list
            // is empty.
            uploader.uploadImages(fragment, selectedImages, REQUEST_PICKED_FILES);
        } else if (requestCode == REQUEST_CLOUD_DISK && data != null) { // 云盘返回
            Bundle bundle = data.getBundleExtra("data");
            ArrayList<DalneTiaFile1> fileList = new ArrayList<>();
            // Without the "data" bundle nothing is posted, but an empty selection still posts the
            // JSON text "[]".
            if (bundle != null) {
                ArrayList<DalneTiaFile1> fileList0 = bundle.getParcelableArrayList("selectedCloudList");
                if (!ListUtils.isEmpty(fileList0)) {
                    fileList.addAll(fileList0);
                }
                List<Resource> resourceList = new ArrayList<>();
                for (DalneTiaFile1 dalneTiaFile1 : fileList) {
                    // Null entries are skipped, so the posted list can be shorter than the
                    // returned one.
                    if (dalneTiaFile1 != null) {
                        resourceList.add(cloudFileConverter.dalneTiaToResource(dalneTiaFile1, AccountManager.getInstance().getCurrentAccount()));
                    }
                }
                String selectStr = GsonHelper.getGson().toJson(resourceList);
                sendSelectInfo(selectStr);
            }
        } else if (requestCode == REQUEST_PICKED_FILES && data != null) {  // 图片上传返回
            try {
                selectedImages.clear();
                ArrayList<DalneTiaFile1> list_cloud = data.getParcelableArrayListExtra("data");
                ArrayList<Resource> list_resource = new ArrayList<>();
                // If the "data" extra is missing, the loop throws, and the catch below logs it
                // with nothing posted.
                for (DalneTiaFile1 dalneTiaFile1 : list_cloud) {
                    list_resource.add(ResourceTypeChecker.getInstance().dalneTiaToResource(dalneTiaFile1, AccountManager.getInstance().getCurrentAccount()));
                }
                // Unlike the cloud branch, an empty result posts nothing here.
                if (!ListUtils.isEmpty(list_resource)) {
                    String selectStr = GsonHelper.getGson().toJson(list_resource);
                    sendSelectInfo(selectStr);
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, Log.getStackTraceString(e));
            }
        } else if (requestCode == REQUEST_NOTE && data != null) {  // 学习笔记
            ArrayList<Note> noteList = data.getParcelableArrayListExtra("listSelectedNote");
            ArrayList<Resource> resourceList = new ArrayList<>();
            // Each selected note is converted with the fragment context; the selector allows at
            // most 10 notes.
            if (!ListUtils.isEmpty(noteList)) {
                for (Note note : noteList) {
                    resourceList.add(ResourceTypeChecker.getInstance().noteToResource(note, fragment.getContext()));
                }
                String selectStr = GsonHelper.getGson().toJson(resourceList);
                sendSelectInfo(selectStr);
            }
        } else if (requestCode == REQUEST_FILE_MANAGER && data != null) {
            ArrayList<DalneTiaFile1> selectList = data.getParcelableArrayListExtra("data");
            if (!ListUtils.isEmpty(selectList)) {
                List<Resource> resourceList = new ArrayList<>();
                for (DalneTiaFile1 dalneTiaFile1 : selectList) {
                    if (dalneTiaFile1 != null) {
                        resourceList.add(cloudFileConverter.dalneTiaToResource(dalneTiaFile1, AccountManager.getInstance().getCurrentAccount()));
                    }
                }
                String selectStr = GsonHelper.getGson().toJson(resourceList);
                sendSelectInfo(selectStr);
            } else {
                ToastUtils2.showTextToast(fragment.getContext(), "选择文件失败!");
            }
        } else if (requestCode == REQUEST_WEB_FILE_SELECT && data != null) {
            // The result "value" is a JSON object whose "info" field is a string that itself holds
            // a JSON array of file objects.
            String resultStr = data.getStringExtra("value");
            try {
                JSONObject resultObject = new JSONObject(resultStr);
                List<Resource> fileList = new ArrayList<>();
                JSONArray fileArray = new JSONArray(resultObject.getString("info"));
                for (int i = 0; i < fileArray.length(); i++) {
                    JSONObject JSONobject = fileArray.getJSONObject(i);
                    // Each element is mapped to DalneTiaFile1 by Gson field names, not by hand as
                    // in the resource branch.
                    DalneTiaFile1 file = GsonHelper.getGson().fromJson(JSONobject.toString(), DalneTiaFile1.class);
                    fileList.add(cloudFileConverter.dalneTiaToResource(file, AccountManager.getInstance().getCurrentAccount()));
                }
                String selectStr = GsonHelper.getGson().toJson(fileList);
                // Wraps and posts directly, giving the same payload shape as sendSelectInfo but
                // without its log line.
                JSONObject object = new JSONObject();
                object.put("selectInfo", selectStr);
                postSelectInfo(object.toString());
            } catch (JSONException e) {
                Log.e(LOG_TAG, Log.getStackTraceString(e));
            }
        } else if (requestCode == REQUEST_RESOURCE && data != null) {
            String resultStr = data.getStringExtra("value");
            try {
                JSONObject resultObject = new JSONObject(resultStr);
                List<Resource> fileList = new ArrayList<>();
                // Each item must carry dataName, objectid, dataSize and dataType; one missing key
                // throws and drops the whole selection.
                JSONArray fileArray = new JSONArray(resultObject.getString("info"));
                for (int i = 0; i < fileArray.length(); i++) {
                    JSONObject object = fileArray.getJSONObject(i);
                    DalneTiaFile1 file = new DalneTiaFile1();
                    file.setName(object.getString("dataName"));
                    file.setIsfile(true);
                    file.setObjectId(object.getString("objectid"));
                    file.setSize(object.getString("dataSize"));
                    file.setSuffix(object.getString("dataType"));
                    fileList.add(cloudFileConverter.dalneTiaToResource(file, AccountManager.getInstance().getCurrentAccount()));
                }
                String selectStr = GsonHelper.getGson().toJson(fileList);
                sendSelectInfo(selectStr);
            } catch (JSONException e) {
                Log.e(LOG_TAG, Log.getStackTraceString(e));
            }
        } else if (requestCode == REQUEST_VIDEO && data != null) {
            String videoPath = data.getStringExtra("video_uri");
            Uri uri = Uri.parse(videoPath);
            // The upload receives selectInfoReceiver, whose onSelectInfo turns one uploaded file's
            // JSON into a resource and posts it.
            uploader.uploadVideo(fragment.getActivity(), uri, selectInfoReceiver, rootView);
        } else if (requestCode == REQUEST_LINKER && data != null) {
            String title = data.getStringExtra("title");        // 文章名称，作为标题
            String text = data.getStringExtra("text");          // 文章描述，作为内容简介
            String img = data.getStringExtra("img");            // 文章图片
            String linker_url = data.getStringExtra("linker_url");  //文章url
            ResWeb resWeb = new ResWeb();
            // Appending an empty string keeps null out of the setters, so a missing extra is
            // stored as the text "null".
            resWeb.setResTitle(title + "");
            resWeb.setResContent(text + "");
            resWeb.setResLogo(img + "");
            resWeb.setResUrl(linker_url + "");
            resWeb.setToolbarType(2);
            Resource resource = new Resource();
            resource.setCataid("100000015");
            String objectId;
            // 去掉末尾的 "/" 后再生成 key
            if ((linker_url.lastIndexOf("/")) == (linker_url.length() - 1)) {
                linker_url = linker_url.substring(0, linker_url.length() - 1);
                objectId = UrlKeyUtils.createKey(linker_url);
            } else {
                objectId = UrlKeyUtils.createKey(linker_url);
            }
            resource.setKey(objectId);
            // The ResWeb is stored as a JSON string inside the Resource, and the list is then
            // serialised again around it.
            resource.setContent(GsonHelper.getGson().toJson(resWeb, ResWeb.class));
            List<Resource> list = new ArrayList<>();
            list.add(resource);
            String selectStr = GsonHelper.getGson().toJson(list);
            sendSelectInfo(selectStr);
        }
    }

    /**
     * 选择本地文件，显示文件来源选择窗口
     */
    private void showFilePicker(View view) {
        // Offers two sources, PC file and local file; the choice is handled by
        // LocalFileChooserCallback, which holds this picker.
        BottomOptionsWindow bottomOptionsWindow = new BottomOptionsWindow();
        bottomOptionsWindow.showStrings(fragment.getContext(), buildFileSourceOptions());
        bottomOptionsWindow.showAtBottom(view);
        bottomOptionsWindow.setOnSelectListener(new LocalFileChooserCallback(this));
    }

    /**
     * Returns the two labels in a fixed order: PC file first, then local file.
     */
    private List<String> buildFileSourceOptions() {
        List<String> fileSourceOptions = new ArrayList<>();
        fileSourceOptions.add(fragment.getResources().getString(R.string.pc_file)); //pc文件
        fileSourceOptions.add(fragment.getResources().getString(R.string.pupop_window_local_file)); //本地文件
        return fileSourceOptions;
    }


    /**
     * 打开视频录入
     */
    public static void openVideoSelector(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), VideoSelectActivity.class);
        intent.putExtra("Meizu", 3);
        // Compression and the video size limit are both switched off for this selector.
        intent.putExtra("compress", false);
        intent.putExtra("limitVideoSize", false);
        fragment.startActivityForResult(intent, requestCode);
    }

    private void openNoteLinker() {
        Intent intent = new Intent(fragment.getContext(), NoteLinkerActivity.class);
        fragment.startActivityForResult(intent, REQUEST_LINKER);
    }


    /**
     * Storage and camera are requested together, and RxPermissions emits true only when both are
     * granted; a denial shows a toast and no photo is taken.
     */
    private void requestCameraPermission() {
        new RxPermissions(fragment)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            takePhoto();
                        } else {
                            ToastUtils2.show(fragment.getContext(), R.string.fz_permission_camera_write_external_storage);
                        }
                    }
                });
    }

    /**
     * 打开相册获取图片
     */
    private void openAlbum() {
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), AlbumActivity.class);
        // 将之前已选的图片带到相册
        intent.putExtra("mSelectBitmapList", selectedImages);
        intent.putExtra("canChooseOriginalImg", 1);
        intent.putExtra("imgMaxSize", MAX_IMAGE_COUNT);
        fragment.startActivityForResult(intent, REQUEST_ALBUM);
    }

    private void takePhoto() {
        // External storage must be mounted before any file or folder is created for the photo.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils2.showResToast(fragment.getContext(), R.string.msg_no_sdcard);
            return;
        }
        String path = ImageCropHelper.getPhotoDir();
        // The timestamp runs down to milliseconds, so two photos taken in the same second still
        // get different names.
        imageFileName = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
        photoFile = new File(path, imageFileName);
        // The path is saved before the camera opens, so the REQUEST_CAMERA branch can rebuild
        // photoFile if the fragment was recreated; this only works when the fragment has
        // arguments.
        if (fragment.getArguments() != null) {
            fragment.getArguments().putString(KEY_PHOTO_PATH, photoFile.getPath());
        }
        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }
        String appIdPro = StudyBuildConfig.APPLICATION_ID;
        // The camera gets a content URI instead of a file path; the authority is the application
        // id plus ".appFileProvider" and must match a FileProvider declared for the app.
        Uri fileUri = FileProvider.getUriForFile(fragment.getContext(), appIdPro + ".appFileProvider", photoFile);

        Intent imageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageCapture.putExtra("orientation", 0);// 增加图片方向
        imageCapture.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        fragment.startActivityForResult(imageCapture, REQUEST_CAMERA);
    }

    private void openCloudFiles() {
        ArrayList<String> objectIdList = new ArrayList<>();
        // An empty id list is passed along with the fixed numeric options; the selection comes
        // back under REQUEST_CLOUD_DISK.
        CloudFileListActivity.startForSelect(fragment, 1, 50, 1, 0, objectIdList, REQUEST_CLOUD_DISK);
    }

    private void openResourceWeb() {
        Intent intent = new Intent(fragment.getContext(), WebAppViewerActivity.class);
        // The page answers with a "value" string that the REQUEST_RESOURCE branch parses.
        intent.putExtra("url", ReaderUrls.teachingResourceUrl());
        intent.putExtra("useClientTool", 1);
        fragment.startActivityForResult(intent, REQUEST_RESOURCE);
    }

    private void openFileManager() {
        Intent intent = new Intent(fragment.getContext(), FileManagerActivity.class);
        intent.putExtra("destination", "/Upload-Files");
        intent.putExtra("mode", 2);
        // Up to 50 files can be chosen; the list comes back in the "data" extra read by the
        // REQUEST_FILE_MANAGER branch.
        intent.putExtra("maxCount", 50);
        fragment.startActivityForResult(intent, REQUEST_FILE_MANAGER);
    }

    private void openWebViewer() {
        WebViewerParams params = new WebViewerParams();
        // The page's result is read by the REQUEST_WEB_FILE_SELECT branch, which expects an "info"
        // array of file objects.
        String url = ReaderUrls.buildUploadKeyType1Url(null, 50);
        params.setUrl(url);
        params.setUseClientTool(0);
        params.setToolbarType(0);
        Intent intent = new Intent(fragment.getContext(), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        fragment.startActivityForResult(intent, REQUEST_WEB_FILE_SELECT);
    }

    private void openNoteSelector() {
        // Note selection runs as a fragment inside a container activity, in choice mode, with at
        // most 10 notes.
        Intent intent = new Intent(fragment.getContext(), FragmentContainerActivity.class);
        intent.putExtra("fragment", NoteListFragment.class.getName());
        intent.putExtra("choiceModel", true);
        intent.putExtra("limitCount", 10);
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.code32);
        fragment.startActivityForResult(intent, REQUEST_NOTE);
    }

    private void openResourceSelector() {    // 我的资源
        // Started with startActivity, so no result code comes back; the listener is registered on
        // the shared cache before the screen opens, so selection changes reach it.
        Intent intent = ResourceSelectorFragment.createIntent(fragment.getContext(), ResourceSelectorFragment.OPEN_MODE.LOCAL_SELECT_SPECIAL_CHAPTER.ordinal(), false, 100);
        ResourceSelectionCache.getInstance().setListener(resourceListener);
        fragment.startActivity(intent);
    }


    /**
     * 发送选中文件信息
     */
    private void sendSelectInfo(String selectInfo) {
        // The inner list is stored as an escaped string value, not a nested array; for example, an
        // empty selection becomes {"selectInfo":"[]"}.
        JSONObject selectInfoObject = new JSONObject();
        try {
            selectInfoObject.put("selectInfo", selectInfo);
            postSelectInfo(selectInfoObject.toString());
            Log.e(LOG_TAG, selectInfoObject.toString());
        } catch (JSONException e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * 提交选中文件信息
     */
    private void postSelectInfo(String selectInfo) {
        try {
            // A new client is built for each post and the call is queued asynchronously;
            // AddItemCallback handles the response, and errors while building the request are only
            // printed.
            ClientBuilderFactory.createClientBuilder()
                    .withBaseUrl(ServerUrls.defaultUrl)
                    .create(AttachmentService.class)
                    .uploadSelectInfo(courseId, classId, selectInfo)
                    .enqueue(new AddItemCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Fragment getFragment() {
        return fragment;
    }

    /**
     * Lets code in the same package, such as SelectInfoReceiver, post through the private
     * sendSelectInfo.
     */
    void dispatchSelectInfo(String info) {
        sendSelectInfo(info);
    }


    /**
     * These package-private wrappers let code in the same package start the private file-manager
     * and web-page pickers.
     */
    void openFileManagerImpl() {
        openFileManager();
    }

    void openWebViewerImpl() {
        openWebViewer();
    }

    public void setFinishCallback(Callback2 finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * Does nothing if no finish callback has been set.
     */
    void notifyFinished() {
        if (finishCallback != null) {
            finishCallback.onFinished();
        }
    }

    /**
     * Static accessors giving package classes that hold a picker reference the fragment and the
     * finish notification.
     */
    static Fragment getFragment(AttachPicker picker) {
        return picker.fragment;
    }

    static void callNotifyFinished(AttachPicker picker) {
        picker.notifyFinished();
    }

    public interface Callback2 {
        void onFinished();
    }

    /**
     * Receives a JSON object describing one uploaded file.
     */
    public interface SelectInfoListener {
        void onSelectInfo(String info);
    }

    /**
     * An inner class, so it can post through the enclosing picker. It reads datasize, objectid,
     * type and name, which differ in case from the resource branch's keys, builds one file and
     * posts it as a one-item list. Empty input is ignored, and a missing key is logged with
     * nothing posted.
     */
    private class SelectInfoReceiver implements SelectInfoListener {
        @Override
        public void onSelectInfo(String info) {
            if (!StringUtils3.isEmpty(info)) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    List<Resource> list_resource = new ArrayList<>();
                    DalneTiaFile1 dalneTiaFile1 = new DalneTiaFile1();
                    dalneTiaFile1.setSize(jsonObject.getString("datasize"));
                    dalneTiaFile1.setObjectId(jsonObject.getString("objectid"));
                    dalneTiaFile1.setIsfile(true);
                    dalneTiaFile1.setSuffix(jsonObject.getString("type"));
                    dalneTiaFile1.setName(jsonObject.getString("name"));
                    list_resource.add(ResourceTypeChecker.getInstance().dalneTiaToResource(dalneTiaFile1, AccountManager.getInstance().getCurrentAccount()));
                    String selectStr = GsonHelper.getGson().toJson(list_resource);
                    dispatchSelectInfo(selectStr);
                } catch (Exception e) {
                    Log.e(LOG_TAG, Log.getStackTraceString(e));
                }
            }
        }
    }

}

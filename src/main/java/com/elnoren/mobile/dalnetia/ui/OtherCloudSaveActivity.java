/*
 * Uploads one local file, named by the "filePath" extra, into a folder of the user's cloud
 * storage. It shows a preview and fetches a session token in the background for the folder
 * chooser. On save, files under 5 MiB go straight to a multipart upload. Larger ones first get a
 * digest check, and its reply decides between sending only the digest and sending the whole file.
 * Background threads never touch views: they post to UiHandler, which updates progress, shows the
 * outcome, continues to the upload after the check, or opens the chooser once a token arrives.
 */
package com.elnoren.mobile.dalnetia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.UrlConstants;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import app.dalnetia.Md5Util;
import com.elnoren.mobile.dalnetia.FileTypeUtil;
import app.dalnetia.DalneTiaUtils;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.AppActions;
import app.common.upload.ProgressMultipartEntity;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.UploadTask;
import app.common.util.ImageLoader;
import com.fanzhou.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将本地文件保存到云盘
 */
public class OtherCloudSaveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the folder chooser; the MSG_ codes are the message kinds that UiHandler
     * switches on.
     */
    private static final int REQUEST_FOLDER = 0x5801;
    private static final int MSG_PROGRESS = 0x5901;

    private static final int MSG_UPLOAD_RESULT = 0x5902;

    private static final int MSG_VERIFY_RESULT = 0x5903;
    private static final int MSG_SELECT_FOLDER = 0x5904;

    private static final int UPLOAD_TASK_ID = 0x5501;

    /**
     * Sent as the "v" part of every upload and as a parameter of the check URL.
     */
    private static String clientType = "phone";
    /**
     * Size of the crop applied to video thumbnails.
     */
    private static final int IMAGE_PREVIEW_WIDTH = 200;
    private static final int IMAGE_PREVIEW_HEIGHT = 200;

    private ImageView imageView;

    private ImageView iconView;

    private TextView titleText;

    private TextView nameText;

    private View contentView;
    private View bottomBar;
    private View folderRow;
    private Button selectFolderButton;
    private Button saveButton;
    private View progressLayout;
    private TextView progressText;
    private ProgressBar progressBar;

    /**
     * These static accessors let code outside the class read and set the activity's private views
     * and state. Each reads the field at call time, so the view getters return null until
     * initViews has run.
     */
    public static String getFilePath(OtherCloudSaveActivity activity) {
        return activity.filePath;
    }

    /** The chosen folder's id, or null for the root. */
    public static String getTargetFolder(OtherCloudSaveActivity activity) {
        return activity.targetFolder == null ? null : activity.targetFolder.getResid();
    }

    public static DalneTiaFile1 getImportParams(OtherCloudSaveActivity activity) {
        return activity.targetFolder;
    }

    /**
     * Also refreshes the folder button's label; a null folder shows the root label.
     */
    public static void setSelectedFolder(OtherCloudSaveActivity activity, DalneTiaFile1 folder) {
        activity.targetFolder = folder;
        activity.showFolderName(folder);
    }

    /** Saves the file into the picked folder (target when the chooser gives one, else source). */
    public static void saveToFolder(OtherCloudSaveActivity activity, DalneTiaFile1 source, DalneTiaFile1 target) {
        activity.targetFolder = target != null ? target : source;
        activity.saveFile();
    }

    public static View getProgressLayout(OtherCloudSaveActivity activity) {
        return activity.progressLayout;
    }

    private View uploadingLayout;
    private View failedLayout;
    private View successLayout;
    private View uploadHintView;
    private boolean saving;

    public static View getUploadingLayout(OtherCloudSaveActivity activity) {
        return activity.uploadingLayout;
    }

    public static View getFailedLayout(OtherCloudSaveActivity activity) {
        return activity.failedLayout;
    }

    public static View getSuccessLayout(OtherCloudSaveActivity activity) {
        return activity.successLayout;
    }

    public static ProgressBar getProgressBar(OtherCloudSaveActivity activity) {
        return activity.progressBar;
    }

    public static TextView getPercentView(OtherCloudSaveActivity activity) {
        return activity.progressText;
    }

    public static View getUploadHintView(OtherCloudSaveActivity activity) {
        return activity.uploadHintView;
    }

    public static TextView getStatusView(OtherCloudSaveActivity activity) {
        return activity.uploadText;
    }

    public static void setSaving(OtherCloudSaveActivity activity, boolean saving) {
        activity.saving = saving;
    }

    private TextView uploadText;
    private Button leftButton;
    private Button openButton;
    private View loadingView;

    /**
     * Destination folder; null means the root, both for the button label and for the "d" part
     * built in buildUpload.
     */
    private DalneTiaFile1 targetFolder;

    /**
     * Taken from the "filePath" extra; refreshPreview builds localFile from it, and save, open and
     * the progress listener read that File.
     */
    private String filePath;
    private File localFile;
    private UploadTask uploadTask;

    private AccountManager loginManager;

    /**
     * Created with the activity on the main thread, so its messages run there; background threads
     * use it to reach the views.
     */
    Handler handler = new UiHandler();
    /**
     * Session key for the folder chooser. It is null until fetched, set by the background request,
     * and "" after a reply without status "2001"; a blank value makes chooseFolder fetch again.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_cloud_save);
        filePath = getIntent().getStringExtra("filePath");
        loginManager = AccountManager.getInstance();

        // initViews must come first, because refreshPreview writes to the title, name and preview
        // views that it looks up.
        initViews();

        refreshPreview();
    }

    private void refreshPreview() {
        // With -1 the fetched token is only stored, and no follow-up message is posted.
        if (loginManager.isLoggedIn()) {
            requestToken(-1);
        }

        localFile = new File(filePath);
        // A missing file leaves the title and preview views as the layout set them.
        if (localFile == null || !localFile.exists()) {
            return;
        }

        String name = localFile.getName();
        titleText.setText(name);
        nameText.setText(name);

        String fileType = FileTypeUtil.getFileType(localFile.getAbsolutePath());
        if (fileType == FileTypeUtil.getVideoType(fileType)) {
            imageView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
            // For videos a small frame is extracted and cropped to 200 by 200;
            // OPTIONS_RECYCLE_INPUT recycles the uncropped bitmap.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(localFile.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND);
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, IMAGE_PREVIEW_WIDTH, IMAGE_PREVIEW_HEIGHT, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            imageView.setImageBitmap(bitmap);
        } else if (fileType ==  FileTypeUtil.getImageType(fileType)) {
            imageView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
            ImageLoader.displayImage(this, localFile.getAbsolutePath(), imageView);
        } else {
            int iconId = DalneTiaUtils.iconOf(DalneTiaUtils.suffix(null, localFile.getName()));// 根据不同的文件名后缀设定不同的图标

            imageView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(iconId);
        }
    }

    private void requestToken(final int what) {
        // The URL is built on the calling thread; the blocking network read and the JSON parse run
        // on a new thread.
        final String url = UrlConstants.getCloudTokenUrl(loginManager.getAccount().getPuid());
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String json = app.common.util.HttpUtil.getString(url);
                    JSONObject jsonObj = new JSONObject(json);
                    if (jsonObj != null && jsonObj.optString("status").equals("2001")) {
                        token = jsonObj.optString("sessionKey");
                        // 取得令牌后继续选择目录
                        if (what == MSG_SELECT_FOLDER) {
                            handler.sendEmptyMessage(MSG_SELECT_FOLDER);
                        }
                    } else {
                        token = "";
                    }

                } catch (Exception ex) {
                    // A failed request or an unparsable reply leaves token unchanged and posts
                    // nothing, so a pending folder choice does not open.
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    private void initViews() {
        contentView = findViewById(R.id.ll_content);

        imageView = (ImageView) findViewById(R.id.iv_image);
        iconView = (ImageView) findViewById(R.id.iv_icon);

        titleText = (TextView) findViewById(R.id.tvTitle);
        nameText = (TextView) findViewById(R.id.tv_name);

        bottomBar = findViewById(R.id.bottom_bar);
        selectFolderButton = (Button) findViewById(R.id.btn_select_folder);

        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);

        progressLayout = findViewById(R.id.rl_progress);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        uploadText = (TextView) findViewById(R.id.tv_upload);
        uploadingLayout = findViewById(R.id.ll_uploading);
        failedLayout = findViewById(R.id.ll_upload_failed);
        successLayout = findViewById(R.id.ll_upload_success);
        uploadHintView = findViewById(R.id.tv_upload_hint);

        leftButton = (Button) findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(this);

        progressText = (TextView) findViewById(R.id.tv_progress);
        openButton = (Button) findViewById(R.id.btn_open);
        openButton.setOnClickListener(this);

        folderRow = findViewById(R.id.rl_btn_folder);
        folderRow.setOnClickListener(this);

        loadingView = findViewById(R.id.loading_transparent);
        // The loading overlay starts hidden and is shown only while a digest-only upload runs.
        loadingView.setVisibility(View.GONE);

        // targetFolder is still null here, so the button starts with the root label.
        showFolderName(targetFolder);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btnLeft) {
            onBackPressed();
        } else if (vId == R.id.rl_btn_folder) {
            // checkLogin returns true when it had to open the login screen, so folder choice and
            // save go ahead only for a logged-in user.
            if (!checkLogin()) {
                chooseFolder();
            }
        } else if (vId == R.id.btn_save) {
            if (!checkLogin()) {
                saveFile();
            }
        } else if (vId == R.id.btn_open) {
            openFile();
        }
    }

    private void openFile() {
        String fileName = localFile.getName();
        // Takes the text after the last dot: "report.pdf" gives "pdf". A name without a dot gives
        // the whole name, since lastIndexOf returns -1.
        String extendName = fileName.substring(fileName.lastIndexOf(".") + 1);// 获取文件拓展名
        DalneTiaUtils.openFile(this, localFile.getAbsolutePath(), extendName);// 打开文件
    }

    private void saveFile() {
        if (localFile != null) {// 判断文件是否大于5M，大于需要进行校验
            if (isLargeFile(localFile)) {
                uploadFile(localFile);
            } else {
                buildUpload(localFile, null);
            }
        }
    }

    private void uploadFile(final File file) {
        try {
            // The digest is computed on the calling thread before the check request starts. If
            // reading the file throws, the exception is printed and nothing is sent or shown.
            final String crc = computeCrc(file);
            final String url = UrlConstants.getUploadCheckUrl(crc, clientType);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Status 1 means only that the check request returned a reply, not that the
                    // server accepted it; the reply and the file go to UiHandler, which passes
                    // them to buildUpload.
                    Result result = new Result();
                    try {
                        String json = app.common.util.HttpUtil.getString(url);
                        result.setRawData(json);
                        result.setData(file);
                        result.setStatus(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.setStatus(0);
                    }
                    Message message = handler.obtainMessage();
                    message.what = MSG_VERIFY_RESULT;
                    message.obj = result;
                    handler.sendMessage(message);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String computeCrc(File file) throws Exception {
        FileInputStream fis = new FileInputStream(file);
        String crc = Md5Util.md5Hex(fis);
        // A null or empty digest becomes "", so callers get a string rather than null.
        return base.common.util.StringUtil.isEmpty(crc) ? "" : crc;
    }

    private boolean isLargeFile(File file) {
        long len = file.length();
        // Integer division by 1 MiB puts the threshold at exactly 5 MiB: 5,242,880 bytes gives 5
        // and counts as large, while one byte less gives 4.
        return len / (1024 * 1024) >= 5;
    }

    /**
     * A reply with "result" 1 counts as success. Blank replies are reported as a failure.
     */
    private void handleUploadResponse(String rawData) {
        // The overlays are cleared and the bottom bar restored before parsing, so a reply that
        // fails to parse still returns the screen to its idle state, though with no toast.
        loadingView.setVisibility(View.GONE);
        if (!base.common.util.StringUtil.isBlank(rawData)) {
            try {
                progressLayout.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                JSONObject jsonItem = new JSONObject(rawData);
                if (jsonItem.optInt("result") == 1) {
                    uploadText.setText("上传文件完成");
                    ToastUtil.show(this, "上传文件成功");
                } else {
                    ToastUtil.show(this, "上传文件出错");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            progressLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            ToastUtil.show(this, "上传文件出错");
        }
    }

    private void buildUpload(File file, Result result) {
        String url = "";
        // The entity reports bytes written to UploadProgressListener, which turns them into
        // percentages posted to the UI thread.
        ProgressMultipartEntity entity = new ProgressMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName(HTTP.UTF_8),
                new UploadProgressListener());
        // A large file arriving without a check result, or with an empty one, leaves url as "" and
        // the task is not started.
        if (isLargeFile(file) && result != null) {
            String rawData = result.getRawData();
            if (!base.common.util.StringUtil.isEmpty(rawData)) {
                try {
                    JSONObject jsonObject = new JSONObject(rawData);
                    // A check result other than 1 leaves url empty and ends in the error toast
                    // below.
                    if (jsonObject.optInt("result") == 1) {
                        // A "panMsg" object in the check reply selects the digest-only path. The
                        // file body is not attached, only its digest and full remote path, and the
                        // loading overlay stands in for the progress panel.
                        if (jsonObject.optJSONObject("panMsg") != null) {
                            url = UrlConstants.getCrcUploadUrl();
                            String crc = computeCrc(file);
                            entity.addPart("crc", new StringBody(crc, Charset.forName(HTTP.UTF_8)));
                            // 根目录: d = "/" + 文件名
                            // 其他目录: d = 目标目录路径 + "/" + 文件名
                            String remotePoint = "";
                            if (targetFolder != null && !base.common.util.StringUtil.isEqual("根目录", targetFolder.getName())) {
                                // Example: folder "notes" with parent path "/docs" and file
                                // "a.pdf" gives d = "/docs/notes/a.pdf"; with the root folder it
                                // is "/a.pdf".
                                remotePoint = targetFolder.getParentPath() + "/" + targetFolder.getName() + "/" + file.getName();
                                entity.addPart("d", new StringBody(targetFolder.getParentPath() + "/" + targetFolder.getName() + "/" + file.getName(), Charset.forName(HTTP.UTF_8)));
                            } else {
                                remotePoint = "/" + file.getName();
                                entity.addPart("d", new StringBody("/" + file.getName(), Charset.forName(HTTP.UTF_8)));
                            }
                            entity.addPart("v", new StringBody(clientType, Charset.forName(HTTP.UTF_8)));
                            loadingView.setVisibility(View.VISIBLE);


                        } else {
                            url = UrlConstants.getUploadUrl();
                            FileBody fileBody = new FileBody(file);
                            entity.addPart("file", fileBody);

                            String remotePoint = "";
                            // 根目录: d = "/"
                            // 其他目录: d = 目标目录路径
                            if (targetFolder != null && !base.common.util.StringUtil.isEqual("根目录", targetFolder.getName())) {
                                // Here d is only the folder path, for example "/docs/notes" or
                                // "/", unlike the digest path, which appends the file name.
                                remotePoint = targetFolder.getParentPath() + "/" + targetFolder.getName();
                                entity.addPart("d", new StringBody(targetFolder.getParentPath() + "/" + targetFolder.getName(), Charset.forName(HTTP.UTF_8)));
                            } else {
                                remotePoint = "/";
                                entity.addPart("d", new StringBody("/", Charset.forName(HTTP.UTF_8)));
                            }
                            entity.addPart("v", new StringBody(clientType, Charset.forName(HTTP.UTF_8)));

                            // The progress text resets to 0% and the bottom bar gives way to the
                            // progress panel until handleUploadResponse swaps them back.
                            progressText.setText("0%");
                            bottomBar.setVisibility(View.GONE);
                            progressLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Reached for files under 5 MiB and also for a large file passed with a null result;
            // both send the whole file.
            try {
                url = UrlConstants.getUploadUrl();
                FileBody fileBody = new FileBody(file);
                entity.addPart("file", fileBody);

                String remotePoint = "";
                // 根目录: d = "/"
                // 其他目录: d = 目标目录路径
                if (targetFolder != null && !base.common.util.StringUtil.isEqual("根目录", targetFolder.getName())) {
                    remotePoint = targetFolder.getParentPath() + "/" + targetFolder.getName();
                    entity.addPart("d", new StringBody(targetFolder.getParentPath() + "/" + targetFolder.getName(), Charset.forName(HTTP.UTF_8)));
                } else {
                    remotePoint = "/";
                    entity.addPart("d", new StringBody("/", Charset.forName(HTTP.UTF_8)));
                }
                entity.addPart("v", new StringBody(clientType, Charset.forName(HTTP.UTF_8)));
                progressText.setText("0%");
                bottomBar.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty url means no branch chose an upload address, for example when the check reply
        // has result 0, so the user is told and nothing is sent.
        if (base.common.util.StringUtil.isEmpty(url)) {
            loadingView.setVisibility(View.GONE);
            ToastUtil.show(this, "上传文件出错");
            return;
        }
        // The task performs the request, and its completion callback posts the reply back through
        // handler.
        uploadTask = new UploadTask(this, UPLOAD_TASK_ID, url, entity);
        uploadTask.setOnCompleteListener(new UploadCompleteListener());
        uploadTask.execute();
    }

    private void chooseFolder() {
        // Without a token it fetches one with MSG_SELECT_FOLDER, and the handler calls this method
        // again once the token is stored, which then opens the chooser; a failed fetch ends the
        // chain.
        if (base.common.util.StringUtil.isBlank(token)) {
            requestToken(MSG_SELECT_FOLDER);
        } else {
            Intent intent = new Intent(this, CloudChooseFolderActivity.class);
            intent.putExtra("token", token);
            // The chooser gets the token and mode 2, and the folder it returns comes back as the
            // "folder" extra.
            intent.putExtra("mode", 2);
            startActivityForResult(intent, REQUEST_FOLDER);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FOLDER && resultCode == Activity.RESULT_OK && data != null) {
            // A result without the extra sets targetFolder to null, which means the root.
            targetFolder = (DalneTiaFile1) data.getParcelableExtra("folder");
            showFolderName(targetFolder);
        }
    }

    private void showFolderName(DalneTiaFile1 folder) {
        // A folder whose name is the root label is treated the same as no folder.
        if (folder == null || base.common.util.StringUtil.isEqual("根目录", folder.getName())) {
            selectFolderButton.setText("根目录");
        } else {
            selectFolderButton.setText(folder.getName());
        }
    }

    private boolean checkLogin() {
        // Returns true when the user is logged out, after starting the login screen; callers act
        // only on false.
        boolean closeActivity = false;
        if (!loginManager.isLoggedIn()) {
            Intent intent = new Intent();
            intent.putExtra("animType", 2);
            intent.setAction(AppActions.LOGIN);
            startActivity(intent);
            closeActivity = true;
        }
        return closeActivity;
    }

    private class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PROGRESS:
                    // Progress arrives as a decimal string such as "25", which is shown as "25%"
                    // and parsed back into an int for the bar.
                    String progress = (String) msg.obj;
                    progressText.setText(progress + "%");
                    progressBar.setProgress(Integer.parseInt(progress));
                    break;
                case MSG_UPLOAD_RESULT:
                    String rawData = (String) msg.obj;
                    handleUploadResponse(rawData);
                    break;
                case MSG_VERIFY_RESULT:
                    Result result = (Result) msg.obj;
                    // Status 0 means the check request itself failed, so the user is asked to
                    // upload again.
                    if (result.getStatus() == 1) {
                        File file = (File) result.getData();
                        if (file != null) {
                            buildUpload(file, result);
                        }
                    } else {
                        ToastUtil.show(OtherCloudSaveActivity.this, "文件校验失败，请重新上传文件");
                    }
                    break;
                case MSG_SELECT_FOLDER:
                    chooseFolder();
                    break;
                default:
                    break;
            }
        }
    }

    private class UploadProgressListener implements ProgressMultipartEntity.ProgressListener {
        @Override
        public void transferred(long curTransferred) {
            // Example: 3 MiB sent of a 12 MiB file gives 25. A count past the file length is
            // clamped, so the figure never exceeds 100. For an empty file 0/0 is NaN, and the int
            // cast turns it into 0.
            long totalSize = localFile.length();
            if (curTransferred >= totalSize) {
                curTransferred = totalSize;
            }
            String progress = String.valueOf((int) (((float) curTransferred / totalSize) * 100));
            // After the clamp this test always holds, so every callback posts a message.
            if (curTransferred <= totalSize) {
                Message message = handler.obtainMessage();
                message.what = MSG_PROGRESS;
                message.obj = progress;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Hands the raw reply to UiHandler, where handleUploadResponse judges success from the reply's
     * "result" field rather than from isSucc.
     */
    private class UploadCompleteListener implements UploadTask.OnCompleteListener {
        @Override
        public void onCompleteInBackground(Context context, boolean isSucc, int what, Result status) {
            // Runs on the upload task's background thread. An empty reply is posted on without
            // data, so the failure is shown.
            String rawData = status.getRawData();
            if (!base.common.util.StringUtil.isEmpty(rawData)) {
                Message message = handler.obtainMessage();
                message.what = MSG_UPLOAD_RESULT;
                message.obj = rawData;
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(MSG_UPLOAD_RESULT);
            }
        }
    }

}

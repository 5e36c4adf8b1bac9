package com.elnoren.mobile.dalnetia.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.CloudVideoObject;
import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.bean.CloudCopyRightResponse;
import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.AccountManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.dalnetia.DalneTiaUtils;
import app.dalnetia.api.CloudApi;
import app.dalnetia.api.TokenInterceptor;
import app.dalnetia.listener.CloudDetailsCancelListener;
import app.dalnetia.listener.CloudDetailsConfirmListener;
import app.dalnetia.listener.CloudDetailsDismissListener;
import app.dalnetia.listener.CloudDetailsMediaObserver;
import app.dalnetia.listener.CloudDetailsMediaParser;
import app.dalnetia.listener.CloudDetailsParser;
import app.dalnetia.listener.CloudDetailsRequest;
import app.dalnetia.listener.DetailsLoadObserver;
import app.dalnetia.listener.DetailsParser;
import app.dalnetia.listener.DetailsVisibilityObserver;
import app.dalnetia.listener.ExitConfirmListener;
import app.dalnetia.listener.FileInfoParser;
import app.dalnetia.listener.CopyRightDetailsObserver;
import app.dalnetia.listener.DetailsObserver2;
import app.net.livedata.TypeToken;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import okhttp3.Interceptor;
import ui.popup.GsonHelper;

/**
 * 云盘文件详情：名称、大小、上传时间；打开时向云盘取下载地址后交给系统打开（视频取播放地址）。
 */
public class CloudDetailsActivity extends FragmentActivity {

    private static final int REQUEST_COPY_RIGHT = 0x5A01;
    /** The "from" of a file opened inside a shared space (CloudFragment). */
    private static final int FROM_SHARE_CONTENT = 13108;

    /**
     * Replaced by showFileDetails, so later opens and deletes use the newest data from the server.
     */
    private DalneTiaFile1 cloudFile;
    private TextView nameView;
    private TextView sizeView;
    private TextView dateView;
    private TextView copyRightView;
    private ProgressBar progressView;
    /**
     * Details stored by setThirdData until updateThirdDataViews shows them.
     */
    private DalneTiaFile1 thirdData;
    private Button deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cloudFile = getIntent().getParcelableExtra("cloudFile");
        // Without a file there is nothing to show, so the screen closes before any view is built.
        if (cloudFile == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels: a density of 2.0 gives 32.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        nameView = text(root);
        sizeView = text(root);
        dateView = text(root);
        copyRightView = text(root);
        copyRightView.setVisibility(View.GONE);
        copyRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CloudDetailsActivity.this, CloudCopyRightActivity.class);
                intent.putExtra("objectId", cloudFile.getObjectId());
                // Passes the text on screen so the editor starts from it.
                intent.putExtra("intro", copyRightView.getText().toString());
                startActivityForResult(intent, REQUEST_COPY_RIGHT);
            }
        });
        Button open = new Button(this);
        open.setText(R.string.cloud_details_open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFile();
            }
        });
        root.addView(open);
        deleteButton = new Button(this);
        // Deletion sends the resid, so besides ownership the button also needs a non-empty resid.
        deleteButton.setText(R.string.cloud_batch_delete);
        // 只有自己的文件可删
        deleteButton.setVisibility(StringUtils3.isEqual(cloudFile.getPuid(), AccountManager.getInstance().getCurrentAccount().getPuid())
                && !StringUtils3.isEmpty(cloudFile.getResid()) ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(CloudDetailsActivity.this)
                        .setMessage(getString(R.string.cloud_delete_confirm, cloudFile.getName()))
                        .setPositiveButton(R.string.ok, new CloudDetailsConfirmListener(CloudDetailsActivity.this))
                        .setNegativeButton(R.string.cancel, new CloudDetailsCancelListener(CloudDetailsActivity.this))
                        .show();
            }
        });
        root.addView(deleteButton);
        progressView = new ProgressBar(this);
        progressView.setVisibility(View.GONE);
        root.addView(progressView);
        setContentView(root);
        bind();
        if (!StringUtils3.isEmpty(cloudFile.getObjectId())) {
            api().getCopyRight(cloudFile.getObjectId()).observe(this, new CopyRightDetailsObserver(this));
        }
        // An empty size marks a file that arrived without its full details.
        if (StringUtils3.isEmpty(cloudFile.getSize()) && !StringUtils3.isEmpty(cloudFile.getObjectId())) {
            // 只带 objectId 的文件（课程、附件）先向云盘取全详情
            api(new FileInfoParser(this)).getDownloadUrlByObjectId(AccountManager.getInstance().getCurrentAccount().getPuid(), cloudFile.getObjectId())
                    .observe(this, new DetailsVisibilityObserver(this));
        }
    }

    /** Leaving while a request runs asks first. */
    @Override
    public void onBackPressed() {
        // A visible progress bar is taken as a request still running.
        if (progressView.getVisibility() == View.VISIBLE) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.cloud_details_leave_confirm)
                    .setPositiveButton(R.string.ok, new ExitConfirmListener(this))
                    .setNegativeButton(R.string.cancel, new CloudDetailsDismissListener(this))
                    .show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty answer leaves the shown text as it is.
        if (requestCode == REQUEST_COPY_RIGHT && resultCode == RESULT_OK && data != null) {
            copyRightView.setText(data.getStringExtra("intro"));
        }
    }

    private TextView text(LinearLayout root) {
        TextView view = new TextView(this);
        root.addView(view);
        return view;
    }

    private void bind() {
        nameView.setText(cloudFile.getName());
        // An empty size or date shows as "-".
        sizeView.setText(getString(R.string.cloud_details_size, StringUtils3.isEmpty(cloudFile.getSize()) ? "-" : cloudFile.getSize()));
        dateView.setText(getString(R.string.cloud_details_date, StringUtils3.isEmpty(cloudFile.getUploadDate()) ? "-" : cloudFile.getUploadDate()));
    }

    private CloudApi api() {
        return api(null);
    }

    private CloudApi api(TypeToken<?> parser) {
        return ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setConverter(parser)
                .setBaseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class);
    }

    private void openFile() {
        // Step 1: with "forbidDownload" at 1, anything but a video stops here with a toast.
        if (getIntent().getIntExtra("forbidDownload", 0) == 1 && !DalneTiaUtils.isVideo(cloudFile)) {
            // 课程里禁止下载的文件不取下载地址，视频仍可播放
            ToastUtils2.showToast(this, R.string.cloud_details_download_forbidden);
            return;
        }
        // Step 2: an address already known is opened without any request.
        if (!StringUtils3.isEmpty(cloudFile.getDownUrl())) {
            view(cloudFile.getDownUrl());
            return;
        }
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        // Step 3: a video with an objectId asks for playback addresses instead of a download
        // address.
        if (DalneTiaUtils.isVideo(cloudFile) && !StringUtils3.isEmpty(cloudFile.getObjectId())) {
            api(new CloudDetailsMediaParser(this)).getMediaInfoLive(puid, cloudFile.getResid(), cloudFile.getObjectId()).observe(this, new CloudDetailsMediaObserver(this));
            return;
        }
        // Step 4 applies only when the caller set "from" to FROM_SHARE_CONTENT.
        if (getIntent().getIntExtra("from", 0) == FROM_SHARE_CONTENT) {
            // 共享空间里的文件，按共享者取下载地址
            api(new CloudDetailsParser(this)).getShareDownloadUrl(puid, cloudFile.getPuid(), cloudFile.getObjectId(), cloudFile.getResid())
                    .observe(this, new DetailsLoadObserver(this));
            return;
        }
        // Step 5: any other file is asked for by its resid alone.
        api(new DetailsParser(this)).getDownloadUrl(puid, cloudFile.getResid()).observe(this, new DetailsObserver2(this));
    }

    private void view(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // When no app can view the address, startActivity throws and the toast replaces the crash.
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils2.showToast(this, R.string.cloud_details_open_failed);
        }
    }

    public static View getLoadingView(CloudDetailsActivity activity) {
        return activity.progressView;
    }

    public static View getProgressView(CloudDetailsActivity activity) {
        return activity.progressView;
    }

    /** The answer to a download-address request: opens the file at that address. */
    public static void showDetails(CloudDetailsActivity activity, Resource2<DalneTiaFile1> resource) {
        // Missing data or an empty address both give the open-failed toast.
        if (resource.data != null && !StringUtils3.isEmpty(resource.data.getDownUrl())) {
            activity.view(resource.data.getDownUrl());
        } else {
            ToastUtils2.showToast(activity, R.string.cloud_details_open_failed);
        }
    }

    public static void showResult(CloudDetailsActivity activity, Resource2<DalneTiaFile1> resource) {
        // showResult and handleDetailsResource both just show the data, and showFileDetails
        // ignores null data.
        showFileDetails(activity, resource.data);
    }

    public static void handleDetailsResource(CloudDetailsActivity activity, Resource2<DalneTiaFile1> resource) {
        showFileDetails(activity, resource.data);
    }

    /** Shows the file as the server now describes it. */
    public static void showFileDetails(CloudDetailsActivity activity, DalneTiaFile1 file) {
        // A failed lookup leaves the current details on screen.
        if (file == null) {
            return;
        }
        if (StringUtils3.isEmpty(file.getName())) {
            // 按 objectId 取回的详情可能不带文件名，沿用打开时的
            file.setName(activity.cloudFile.getName());
        }
        // Later opens and deletes use this new object.
        activity.cloudFile = file;
        activity.bind();
    }

    public static DalneTiaFile1 parseDetail(CloudDetailsActivity activity, String json) {
        return parseFile(json);
    }

    public static DalneTiaFile1 parseDetailResponse(CloudDetailsActivity activity, String json) {
        return parseFile(json);
    }

    public static DalneTiaFile1 parseDetails(CloudDetailsActivity activity, String json) {
        return parseFile(json);
    }

    public static DalneTiaFile1 parseFileDetails(CloudDetailsActivity activity, String json) {
        return parseFile(json);
    }

    public static DalneTiaFile1 parseFileInfo(CloudDetailsActivity activity, String json) {
        return parseFile(json);
    }

    /** The file of a server answer: its "data" object when it has one, else the answer itself. */
    static DalneTiaFile1 parseFile(String json) {
        // Empty or null text gives null, which showFileDetails ignores.
        if (StringUtils3.isEmpty(json)) {
            return null;
        }
        JsonElement element = new JsonParser().parse(json);
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            // {"result":true,"data":{"name":"a"}} parses the inner object and {"name":"a"} parses
            // as itself; a "data" that is a string or an array is not unwrapped.
            if (object.has("data") && object.get("data").isJsonObject()) {
                element = object.get("data");
            }
        }
        return GsonHelper.getGson().fromJson(element, DalneTiaFile1.class);
    }

    public static void handleOperateResult(CloudDetailsActivity activity, Resource2<CloudBaseResponse> resource) {
        CloudBaseResponse response = resource.data;
        if (response != null && response.getResult()) {
            // On success the launching intent goes back unchanged as the result data.
            activity.setResult(RESULT_OK, activity.getIntent());
            activity.finish();
        } else {
            String msg = response != null ? response.getMsg() : null;
            ToastUtils2.showToast(activity, StringUtils3.isEmpty(msg) ? activity.getString(R.string.cloud_edit_failed) : msg);
        }
    }

    /** Plays a video at its best address: high, then standard, then mobile definition. */
    public static void handleMediaResult(CloudDetailsActivity activity, Resource2<CloudMediaResponse> resource) {
        CloudVideoObject video = resource.data != null ? resource.data.getData() : null;
        String url = null;
        if (video != null) {
            // An empty hd and an sd of "x" give "x"; empty hd and sd fall to md, which may be
            // empty as well.
            url = !StringUtils3.isEmpty(video.getHd()) ? video.getHd() : !StringUtils3.isEmpty(video.getSd()) ? video.getSd() : video.getMd();
        }
        if (StringUtils3.isEmpty(url)) {
            ToastUtils2.showToast(activity, R.string.cloud_details_open_failed);
        } else {
            activity.view(url);
        }
    }

    public static void setThirdData(CloudDetailsActivity activity, DalneTiaFile1 data) {
        activity.thirdData = data;
    }

    public static void updateThirdDataViews(CloudDetailsActivity activity) {
        if (activity.thirdData != null) {
            // Nothing happens until setThirdData has stored details.
            showFileDetails(activity, activity.thirdData);
        }
    }

    public static void showCopyRightDetails(CloudDetailsActivity activity, CloudCopyRightResponse response) {
        if (response == null || response.getData() == null) {
            activity.copyRightView.setVisibility(View.GONE);
            return;
        }
        activity.copyRightView.setText(response.getData().getIntro());
        activity.copyRightView.setVisibility(View.VISIBLE);
    }

    /** The user confirmed deleting the file. */
    public static void onDialogConfirm(CloudDetailsActivity activity) {
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        // Sends only this file's resid together with the current user's puid.
        activity.api(new CloudDetailsRequest(activity)).deleteFiles(puid, activity.cloudFile.getResid()).observe(activity, new app.dalnetia.listener.CloudDetailsErrorObserver(activity));
    }

    /** The user confirmed leaving the details. */
    public static void onConfirmClicked(CloudDetailsActivity activity) {
        // Closes without waiting for the running request.
        activity.finish();
    }
}

/*
 * Lets a web page upload a local file through a bound UploadService. The constructor binds the
 * service. execute reads type, name, url and flag, and startUpload stores them in uploadInfo under
 * a fresh UUID before opening a picker chosen by type. The UUID goes back to the page at once.
 * onActivityResult turns the picked or photographed file into a path and starts the upload with an
 * UploadCallback. That callback reports status, progress and the final result to the page as
 * single-quoted JSON events. destory releases and unbinds the service.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import app.common.util.StringUtils2;
import app.common.util.StringUtils3;
import app.readsubject.DownloadListener;
import app.readsubject.TargetNames;

import com.elnoren.mobile.webapp.UploadInfo;
import com.elnoren.mobile.webapp.UploadService;
import com.fanzhou.ui.WebClient;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@TargetNames(name="CLIENT_PROXY_UPLOADFILE")
public class UploadFileHandler extends BaseHandler
{
    /**
     * onActivityResult ignores every other request code.
     */
    public static final int REQUEST_CODE_PICK_FILE = 112;

    public static final String ACTION_UPLOAD_PROGRESS = "CLIENT_PROXY_UPLOADFILE_PROGRESS";
    public static final String ACTION_UPLOAD_STATUS = "CLIENT_PROXY_UPLOADFILE_STATUS";
    public static final String ACTION_UPLOAD_RESULT = "CLIENT_PROXY_UPLOADFILE_RESULT";
    public static final String ACTION_UPLOAD_UUID = "CLIENT_PROXY_UPLOADFILE_UUID";

    public static final String TAG = "Uf";

    /**
     * Holds the single pending upload. A second execute before a file is picked replaces it, so
     * the earlier UUID never gets a file.
     */
    public UploadInfo uploadInfo;
    /**
     * Overwritten each time a camera intent is built. It is read when the picker returns with no
     * data intent.
     */
    public String cameraPhotoPath;
    /**
     * Taken from the message's "flag" and passed unchanged to the upload call.
     */
    public int uploadFlag;

    public final static String TYPE_IMAGE = "image";
    public final static String TYPE_IMAGE_FILE = "image_file";
    public final static String TYPE_FILE = "file";

    /**
     * Stays null until the service connects. Until then a picked file is not uploaded.
     */
    public UploadService.UploadBinder uploadService;
    public UploadCallback uploadCallback;
    public UploadServiceConnection uploadConnection = new UploadServiceConnection();

    /**
     * Disconnection leaves uploadService set to the last binder.
     */
    private class UploadServiceConnection implements ServiceConnection
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            uploadService = (UploadService.UploadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }
    }

    /**
     * Every event carries the upload's uuid so the page can match it to the token it was given.
     */
    class UploadCallback implements DownloadListener{

        @Override
        public void onStart(String uuid, int status) {
            dispatchEvent(ACTION_UPLOAD_STATUS, "uuid", uuid, "status", String.valueOf(status));
        }

        @Override
        public void onStop(String uuid, int status) {
            dispatchEvent(ACTION_UPLOAD_STATUS, "uuid", uuid, "status", String.valueOf(status));
        }

        @Override
        public void onProgress(String uuid, long current, long total) {
            if (total > 0) {
                // current*100 is computed as a long before division. For example, current 512 and
                // total 2048 give 25.0, sent as "25". A total of 0 or less sends nothing, which
                // avoids dividing by zero.
                float percent = ((float) (current * 100) / total);
                dispatchEvent(ACTION_UPLOAD_PROGRESS, "uuid", uuid, "percent", String.valueOf((int) percent));
            }
        }

        @Override
        public void onComplete(String uuid, int statusCode, String result) {
            try {
                // If encoding throws, for example on a null result, the result event is not
                // dispatched and the exception is only logged.
                URLEncoder.encode(result, "utf-8");
                dispatchEvent(ACTION_UPLOAD_RESULT, "uuid", uuid, "result", result);
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
        }

        @Override
        public void onError(String uuid, Throwable throwable, int status) {
            dispatchEvent(ACTION_UPLOAD_STATUS, "uuid", uuid, "status", String.valueOf(status));
        }

    }

    public UploadFileHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
        // BIND_AUTO_CREATE creates the service if needed. The binder arrives later in
        // onServiceConnected, not during this constructor.
        Intent uploadIntent = new Intent(this.activity, UploadService.class);
        this.activity.bindService(uploadIntent, uploadConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Every value is read as a string, so {"a":1} becomes {a="1"}. Null, empty or unparsable input
     * returns null; the uploads started from execute always pass null here, so no text fields or
     * headers are sent.
     */
    private Map<String,String> parseJsonMap(String json){
        if(json==null||StringUtils2.isEmpty(json))
            return null;
        try {
            JSONObject jsonParser = (JSONObject) new JSONTokener(json).nextValue();
            Map<String,String> result = new HashMap<String,String>();
            for(Iterator<String> it = jsonParser.keys();it.hasNext();){
                String key = it.next();
                result.put(key,jsonParser.getString(key));
            }
            return result;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Gallery image pick is the main choice, with the camera offered as an extra option.
     */
    private Intent buildImagePickIntent()
    {
        Intent galleryFileIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooserIntent = createChooserIntent(buildCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryFileIntent);
        return chooserIntent;
    }

    private Intent buildAllPickIntent()
    {
        Intent filePickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        filePickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        filePickIntent.setType("*/*");
        // Any-file pick is the main choice, with camera, video capture and sound recording offered
        // as extras.
        Intent chooserIntent = createChooserIntent(buildCameraIntent(), buildVideoCaptureIntent(),buildRecordSoundIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, filePickIntent);
        return chooserIntent;
    }

    /**
     * As a side effect, cameraPhotoPath is set to a new file DCIM/browser-photos/<current
     * millis>.jpg, and the camera is asked to write there.
     */
    private Intent buildCameraIntent()
    {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imageStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File fileDir = new File(imageStorageDir.getAbsolutePath() + File.separator + "browser-photos");
        fileDir.mkdirs();

        String filePath = fileDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        setCameraPhotoPath(filePath);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getCameraPhotoPath())));
        return cameraIntent;
    }

    private Intent buildVideoCaptureIntent()
    {
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        return videoIntent;
    }

    /**
     * Plain any-file pick with no capture extras.
     */
    private Intent buildFilePickIntent()
    {
        Intent filePickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        filePickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        filePickIntent.setType("*/*");
        Intent chooserIntent = createChooserIntent();
        chooserIntent.putExtra(Intent.EXTRA_INTENT, filePickIntent);
        return chooserIntent;
    }

    private Intent buildImageFilePickIntent()
    {
        Intent filePickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        filePickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        filePickIntent.setType("image/*");
        Intent chooserIntent = createChooserIntent(buildCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, filePickIntent);
        return chooserIntent;
    }
    private Intent buildRecordSoundIntent()
    {
        Intent addIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        return addIntent;
    }
    /**
     * Returns the UUID straight away, before any file is chosen. The upload itself starts only in
     * onActivityResult.
     */
    public String startUpload(String url,String type, String json, String filename, String head)
    {
        String uuid = UUID.randomUUID().toString();

        uploadInfo = new UploadInfo();
        uploadInfo.setUrl(url);
        uploadInfo.setAcceptType(type);
        uploadInfo.setTextJsonFiled(json);
        uploadInfo.setFileName(filename);
        uploadInfo.setHeadJson(head);
        uploadInfo.setUuid(uuid);

        launchPicker(type);
        return uuid;
    }

    @Override
    public void destory() {
        if (uploadService != null) {
            uploadService.release();
            activity.unbindService(uploadConnection);
        }

        super.destory();
    }

    /**
     * "image", "image_file" and "file" choose their own pickers; any other value, including an
     * empty one, falls back to the all-types chooser.
     */
    public void launchPicker(String acceptType)
    {
        Intent intent = null;
        if (acceptType.equals(TYPE_IMAGE))
        {
            intent = buildImagePickIntent();
        }
        else if (acceptType.equals(TYPE_IMAGE_FILE))
        {
            intent = buildImageFilePickIntent();
        }
        else if (acceptType.equals(TYPE_FILE))
        {
            intent = buildFilePickIntent();
        }
        else
        {
            intent = buildAllPickIntent();
        }
        if (intent == null)
        {
            return;
        }
        getViewerFragment().startActivityForResult(intent, REQUEST_CODE_PICK_FILE);
    }
    @Override
    public void execute(String data)
    {
        try {
            JSONObject jsonRoot = new JSONObject(data);
            String type = jsonRoot.optString("type");
            String filename = jsonRoot.optString("name");
            String url = jsonRoot.optString("url");
            uploadFlag = jsonRoot.optInt("flag");
            if (url == null || filename == null) return;

            // No text-field or header JSON is passed, so both parsed maps will be null.
            String token = startUpload(url, type,null,filename,null);

            // Sent to the page as, for example, {'uuid':'<generated uuid>'}.
            String format = "{'%s':'%s'}";
            String result = String.format(format, "uuid", token);
            triggerJs(ACTION_UPLOAD_UUID , result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setCameraPhotoPath(String cameraPhotoPath)
    {
        this.cameraPhotoPath = cameraPhotoPath;
    }
    public String getCameraPhotoPath()
    {
        return cameraPhotoPath;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PICK_FILE)
        {
            return;
        }

        // A URI is taken from the picker only when the result is OK and an intent came back.
        Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();

        // An OK result with no intent is treated as a camera capture written to cameraPhotoPath.
        // If that file exists, it is used, and the media scanner is asked to index it.
        if(result == null && data == null && resultCode == Activity.RESULT_OK) {
            File cameraFile = new File((cameraPhotoPath == null) ? "" : cameraPhotoPath);
            if (cameraFile.exists()) {
                result = Uri.fromFile(cameraFile);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                getActivity().sendBroadcast(intent);
            }
        }
        if(result!=null)
        {
            String filePath = result.toString().startsWith("content://") ? resolveUriPath(result) : result.getPath();
            if(uploadService!=null&&uploadInfo!=null&&filePath!=null)
            {
                File file = new File(filePath);
                // Only an existing regular file is uploaded. Otherwise nothing happens and the
                // page gets no event.
                if(file.isFile())
                {
                    Map<String,File> fileMap = new HashMap<String,File>();
                    // The form field name is the "name" the page sent, and it maps to the picked
                    // file.
                    fileMap.put(uploadInfo.getFileName(), file);

                    uploadCallback = new UploadCallback();
                    uploadService.upload(
                            uploadInfo.getUuid(),
                            uploadInfo.getUrl(),
                            parseJsonMap(uploadInfo.getTextJsonFiled()),
                            fileMap,
                            parseJsonMap(uploadInfo.getHeadJson()),
                            uploadFlag,
                            uploadCallback);
                }
            }
        }
    }

    /**
     * From KitKat on, resolution is delegated to StringUtils3.getPath. Older versions query the
     * media DATA column and return null when the cursor is null, empty or lacks the column. The
     * cursor is always closed in the finally block.
     */
    private String resolveUriPath(Uri result)
    {
        String filePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            filePath = StringUtils3.getPath(activity, result);
        }
        else
        {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor actualimagecursor = activity.getContentResolver().query(result, proj, null, null,null);
            filePath = null;
            if (actualimagecursor != null)
            {
                try
                {
                    if (actualimagecursor.moveToFirst())
                    {
                        int actual_image_column_index = actualimagecursor.getColumnIndex(proj[0]);
                        if (actual_image_column_index >= 0)
                        {
                            filePath = actualimagecursor.getString(actual_image_column_index);
                        }
                    }
                }
                finally
                {
                    actualimagecursor.close();
                }
            }
        }
        return filePath;
    }

    /**
     * The given intents become the chooser's extra options; callers set EXTRA_INTENT themselves.
     * With no arguments, an empty array is stored.
     */
    private Intent createChooserIntent(Intent... intents)
    {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        return chooser;
    }

    /**
     * @param action 订阅的事件
     * @param key1 第一个参数
     * @param value1 第一个参数的值
     * @param key2 第二个参数
     * @param value2 第二个参数的值
     */
    public void dispatchEvent(String action, String key1, String value1, String key2, String value2) {
        // Each key and value is escaped first so quotes inside them cannot end the single-quoted
        // strings. For example, a value it's is sent as 'it\'s'.
        String format = "{'%s':'%s','%s':'%s'}";
        String data = String.format(format, escapeJsString(key1), escapeJsString(value1),
                escapeJsString(key2), escapeJsString(value2));
        triggerJs(action, data);
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}

package app.dalnetia.upload;

import app.config.ApiUrls;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.util.Log;

import app.dalnetia.Md5Util;
import app.dalnetia.api.CloudApi;
import app.dalnetia.api.TokenInterceptor;
import app.common.util.StringUtils3;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import ui.popup.GsonHelper;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.FileCrcResponse;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Uploads a file to the cloud disk in two steps: a lookup by MD5 hash first, then either a
 * multipart upload or a result built from the existing entry.
 */
public class FileUploader {
    public static final String TAG = "e";
    public static FileUploader INSTANCE;

    /**
     * Lazily created singleton. INSTANCE is not volatile, so the double-checked lock does not
     * guarantee safe publication across threads.
     */
    public static FileUploader getInstance() {
        if (INSTANCE == null) {
            synchronized (FileUploader.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FileUploader();
                }
            }
        }
        return INSTANCE;
    }

    public FileUploader() {
    }

    /**
     * A null or missing file returns silently without notifying the observer.
     */
    public void upload(LifecycleOwner owner, File file, Observer<Result> observer) {
        if (file == null || !file.exists()) {
            return;
        }
        checkFileCrc(owner, file, observer);
    }

    /**
     * The hash is computed synchronously on the calling thread before the request is built, so a
     * large file blocks the caller for the whole read.
     */
    private void checkFileCrc(LifecycleOwner owner, File file, Observer observer) {
        LiveData<Resource2<FileCrcResponse>> crcLiveData = ClientBuilderFactory
                .createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .addNetworkInterceptors(new Interceptor[]{new TokenInterceptor()})
                .responseConverter(new CloudCrcConverter(this))
                .baseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .getCrcStatus(
                        AccountManager.getInstance().getCurrentAccount().getPuid(),
                        readFileCrc(file));

        CloudCrcObserver observerCallback = new CloudCrcObserver(this, file, observer);
        // The result is delivered only while owner is at least STARTED, and the observer is
        // dropped when owner is destroyed.
        crcLiveData.observe(owner, observerCallback);
    }


    /**
     * Runs when the lookup reports whether the server already holds content with this hash.
     */
    private void handleCrcResponse(File file, FileCrcResponse response, Observer observer) {
        boolean exist = response.isExist();
        if (!exist) {
            // These params are filled but never sent; the request below carries only the multipart
            // body.
            Map<String, RequestBody> params = new HashMap<>();
            MultipartUtils.putFormField(params, "puid", AccountManager.getInstance().getCurrentAccount().getPuid());
            ProgressRequestBody fileRequestBody = new ProgressRequestBody(file, new CloudNoopProgressListener(this));

            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), fileRequestBody)
                    .addFormDataPart("puid", AccountManager.getInstance().getCurrentAccount().getPuid());

            ClientBuilderFactory.createClientBuilder()
                    .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                    .readTimeout(Integer.MAX_VALUE)
                    .writeTimeout(Integer.MAX_VALUE)
                    .baseUrl(ApiUrls.CLOUD_URL)
                    .create(CloudApi.class)
                    .uploadMultipart(builder.build())
                    .enqueue(new CloudStringCallback(this, observer));
        } else {
            notifyExistingFile(response, observer);
        }
    }


    /**
     * The server already has the content, so no bytes are sent. Status is 1 on success and 0
     * otherwise.
     */
    private void notifyExistingFile(FileCrcResponse response, Observer observer) {
        try {
            Result result = new Result<>();
            result.setMessage(response.getMsg());
            result.setStatus(response.getResult() ? 1 : 0);
            if (response.getResult()) {
                // The parent path is set on the returned file, which is then attached to result.
                DalneTiaFile1 netFile = response.getData();
                JSONObject parentPathObject = new JSONObject();
                parentPathObject.put("objectId", netFile.getObjectId());
                netFile.setParentPath(parentPathObject.toString());
                result.setData(netFile);
            }
            observer.onChanged(result);
        } catch (JSONException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Reads the multipart upload reply. A failed upload reaches the observer with status 0 and the
     * server message.
     */
    private void parseUploadResponse(Response<String> response, Observer observer) {
        try {
            String json = response.body();
            JSONObject jsonObject = new JSONObject(json);
            Result result = new Result<>();
            boolean isSuccess = jsonObject.optBoolean("result");
            result.setMessage(jsonObject.optString("msg"));
            result.setStatus(isSuccess ? 1 : 0);
            if (isSuccess) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                Gson gson = GsonHelper.getGson();
                // If "data" is missing, optJSONObject returns null and toString throws a
                // NullPointerException, which the JSONException catch does not handle.
                DalneTiaFile1 netFile = gson.fromJson(dataObject.toString(), DalneTiaFile1.class);
                // parentPath is stored as JSON text, for example {"objectId":"abc"}.
                JSONObject parentPath = new JSONObject();
                parentPath.put("objectId", netFile.getObjectId());
                netFile.setParentPath(parentPath.toString());
                result.setData(netFile);
            }
            observer.onChanged(result);
        } catch (JSONException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Returns the MD5 hex of the file, or "" if reading fails. The stream is not closed when
     * md5Hex throws.
     */
    private String readFileCrc(File file) {
        FileInputStream fileInputStream = null;
        String crcValue = "";
        try {
            fileInputStream = new FileInputStream(file);
            crcValue = Md5Util.md5Hex(fileInputStream);
            fileInputStream.close();
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        if (StringUtils3.isBlank(crcValue)) {
            crcValue = "";
        }
        return crcValue;
    }

    /**
     * Static bridges that let the callback classes reach the private handlers.
     */
    public static void dispatchCrcResponse(FileUploader uploader, File file, FileCrcResponse data, Observer observer) {
        uploader.handleCrcResponse(file, data, observer);
    }


    public static void dispatchStringResult(FileUploader uploader, Response<String> response, Observer observer) {
        uploader.parseUploadResponse(response, observer);
    }
}

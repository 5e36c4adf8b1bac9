package app.dalnetia.upload;

import app.config.ApiUrls;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;

import app.dalnetia.Md5Util;
import app.dalnetia.api.CloudApi;
import app.dalnetia.api.TokenInterceptor;
import app.common.util.StringUtils3;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import ui.popup.GsonHelper;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.CloudUploadResponse;
import com.elnoren.mobile.dalnetia.bean.FileCrcResponse;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.google.gson.Gson;

import java.io.FileInputStream;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Imports a local file into a shared cloud folder. It looks the file up by MD5 first, then either
 * uploads the bytes or registers the existing content under the share.
 */
public class ImportFileUploader {
    public static ImportFileUploader INSTANCE;

    public ImportFileUploader() {
    }

    /**
     * Lazily created singleton. INSTANCE is not volatile, so the double-checked lock does not
     * guarantee safe publication.
     */
    public static ImportFileUploader getInstance() {
        if (INSTANCE == null) {
            synchronized (ImportFileUploader.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ImportFileUploader();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * parentObjectId is not used. A null or missing info returns without notifying fileObserver.
     */
    public void importFile(LifecycleOwner owner, String parentObjectId, ImportFileInfo info, DalneTiaFile1 rootFile, Observer<Result> fileObserver) {
        if (info == null || !info.exists()) {
            return;
        }
        checkImportCrc(owner, info, rootFile, fileObserver);
    }

    /**
     * The hash is read synchronously on the calling thread. rootFile must carry share info for the
     * later steps.
     */
    private void checkImportCrc(LifecycleOwner owner, ImportFileInfo info, DalneTiaFile1 rootFile, Observer observer) {
        LiveData<Resource2<FileCrcResponse>> crcLiveData = ClientBuilderFactory
                .createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .addNetworkInterceptors(new Interceptor[]{new TokenInterceptor()})
                .responseConverter(new ImportCrcConverter(this))
                .baseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .getCrcStatus(
                        AccountManager.getInstance().getCurrentAccount().getPuid(),
                        readImportFileCrc(info)
                );
        ImportCrcObserver observerCallback = new ImportCrcObserver(this, owner, info, rootFile, observer);
        // Delivery is tied to the owner's lifecycle, so nothing arrives after the owner is
        // destroyed.
        crcLiveData.observe(owner, observerCallback);
    }

    /**
     * Returns the MD5 hex of the file, or "" if reading fails. The stream stays open when md5Hex
     * throws.
     */
    private String readImportFileCrc(ImportFileInfo info) {
        FileInputStream fileInputStream = null;
        String crsValue = "";
        try {
            fileInputStream = new FileInputStream(info);
            crsValue = Md5Util.md5Hex(fileInputStream);
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtils3.isBlank(crsValue)) {
            crsValue = "";
        }
        return crsValue;
    }

    /**
     * Chooses between a full upload and registering the hash, based on whether the server already
     * holds the content.
     */
    private void uploadImportFile(LifecycleOwner owner, ImportFileInfo info, FileCrcResponse response, DalneTiaFile1 rootFile, Observer observer) {
        boolean exist = response.isExist();
        if (!exist) {
            ProgressRequestBody fileRequestBody = new ProgressRequestBody(info, new ImportNoopProgressListener(this));

            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", info.getName(), fileRequestBody)
                    .addFormDataPart("fldid", rootFile.getShareInfo().getRw().getResid())
                    .addFormDataPart("puid", AccountManager.getInstance().getCurrentAccount().getPuid())
                    .addFormDataPart("shareid", rootFile.getShareInfo().getShareid());
            ClientBuilderFactory.createClientBuilder()
                    .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                    .readTimeout(Integer.MAX_VALUE)
                    .writeTimeout(Integer.MAX_VALUE)
                    .baseUrl(ApiUrls.CLOUD_URL)
                    .create(CloudApi.class)
                    .uploadShareFile(builder.build())
                    .enqueue(new ImportStringCallback(this, observer));
        } else {
            commitUpload(owner, response, info, rootFile, observer);
        }
    }

    // The file already exists on the server, so only its CRC is registered in the share folder.
    private void commitUpload(LifecycleOwner owner, FileCrcResponse response, ImportFileInfo info, DalneTiaFile1 rootFile, Observer observer) {
        // Unlike the CRC lookup, this request adds no network interceptor.
        LiveData<Resource2<CloudUploadResponse>> uploadLiveData = ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .responseConverter(new UploadResponseConverter(this))
                .baseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .createShareFileCrc(
                        AccountManager.getInstance().getCurrentAccount().getPuid(),
                        rootFile.getShareInfo().getShareid(),
                        response.getCrc(),
                        info.length(),
                        info.getName(),
                        rootFile.getShareInfo().getRw().getResid());
        uploadLiveData.observe(owner, new UploadResponseObserver(this, observer));
    }

    /**
     * Reports the CRC registration outcome with status 1 for success and 0 otherwise.
     */
    private void notifyUploadResult(CloudUploadResponse response, Observer observer) {
        try {
            Result result = new Result<>();
            result.setMessage(response.getMsg());
            result.setStatus(response.getResult() ? 1 : 0);
            if (response.getResult()) {
                // The returned file gets its parent path set and is attached to result.
                DalneTiaFile1 netFile = response.getData();
                JSONObject parentPathObject = new JSONObject();
                parentPathObject.put("objectId", netFile.getObjectId());
                netFile.setParentPath(parentPathObject.toString());
                result.setData(netFile);
            }
            observer.onChanged(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The observer is called on success and when "result" is false. A missing
     * "data" causes a NullPointerException that is not caught.
     */
    private void parseImportResult(Response<String> response, Observer observer) {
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
                DalneTiaFile1 netFile = gson.fromJson(dataObject.toString(), DalneTiaFile1.class);
                // The parent path becomes JSON text such as {"objectId":"abc"}.
                JSONObject parentPath = new JSONObject();
                parentPath.put("objectId", netFile.getObjectId());
                netFile.setParentPath(parentPath.toString());
                result.setData(netFile);
            }
            observer.onChanged(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static bridges that let the callback classes reach the private steps.
     */
    public static void dispatchImportCrc(ImportFileUploader importer, LifecycleOwner owner, ImportFileInfo info, FileCrcResponse data, DalneTiaFile1 file, Observer observer) {
        importer.uploadImportFile(owner, info, data, file, observer);
    }

    public static void dispatchImportString(ImportFileUploader importer, Response<String> response, Observer observer) {
        importer.parseImportResult(response, observer);
    }

    public static void dispatchUploadResponse(ImportFileUploader importer, CloudUploadResponse data, Observer observer) {
        importer.notifyUploadResult(data, observer);
    }


}

/*
 * Upload progress callback that, after a successful upload, wraps the uploaded file as a
 * cloud-disk attachment and opens the forward flow for it. onStart and the success and error
 * outcomes go to the optional UploadListener. The server's JSON reply must carry result 1 to count
 * as success. Any other result reports an error message.
 */
package app.dalnetia;

import android.content.Context;

import app.chat.forward.ForwardHelper;
import app.common.util.StringUtils3;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

public class UploadCallback2 implements FileUploadTask.ProgressCallback {
    private final Context context;
    private final UploadManager manager;
    private final UploadManager.UploadListener listener;
    private final File file;
    /**
     * UploadManager passes the full local file path here.
     */
    private final String fileLabel;

    public UploadCallback2(UploadManager manager, UploadManager.UploadListener listener, File file, String label, Context context){
        this.manager = manager;
        this.listener = listener;
        this.file = file;
        this.fileLabel = label;
        this.context = context;
    }

    @Override
    public void onStart() {
        if (listener != null) listener.onStart();
    }

    @Override
    public void onProgress(int progress, int total) {

    }

    @Override
    public void onUploadResult(Result result) {
        String strResult = result.getRawData();
        // An empty reply produces no listener call at all, and neither does an exception during
        // parsing or forwarding.
        if (!StringUtils3.isEmpty(strResult)) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(strResult);
                if(jsonObject.optInt("result") == 1){
                    // upload succeeded: forward the file as a cloud disk attachment
                    Attachment attachment = new Attachment();
                    // The attachment is built from the file, its label and the current account.
                    attachment.setAtt_dalnetia(DalneTiaUtils.buildAttDalnetia(file,fileLabel, AccountManager.getInstance().getCurrentAccount()));
                    attachment.setAttachmentType(18);
                    ArrayList<Attachment> attachments = new ArrayList<>();
                    attachments.add(attachment);
                    SourceData sourceData = new SourceData();
                    sourceData.setDalneTiaFile(DalneTiaUtils.toDalneTiaFile(attachment));
                    sourceData.setSourceType(18);
                    sourceData.setUser(AccountManager.getInstance().getCurrentAccount());
                    // The forward screen is opened with UploadManager's request code before
                    // onSuccess is reported.
                    ForwardHelper.forward(context, 1, sourceData, attachments, UploadManager.UPLOAD_REQUEST_CODE);
                    if(listener != null){
                        listener.onSuccess();
                    }
                }else{
                    if(listener != null){
                        listener.onError("上传失败!");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

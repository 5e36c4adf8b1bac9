/*
 * Sends uploads, listener registration, cloud-file queries and the user-token request to two
 * upload singletons, the cloud-disk utilities and an HTTP client. Voice work goes to
 * VoiceUploadManager and other attachments to AttachmentUploader, and each queue reports only to
 * the listeners added to it. File-list and single-file jobs run as AsyncTasks whose callbacks
 * forward to the caller's UploadListener. The editor-facing methods near the end delegate to the
 * platform methods above, so both interfaces share the same queues and listener sets.
 */
package app.bridge;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.AsyncTask;

import app.attachment.ui.AttachmentUploadListener;
import app.chat.group.AttachmentUploader;
import app.chat.group.VoiceUploadManager;
import app.dalnetia.DalneTiaUtils;
import app.platform.mobile.dalnetia.FileUrlTask;
import app.dalnetia.UploadListener;
import app.dalnetia.UploadTask2;
import app.dalnetia.api.CloudApi;
import app.module.AttachmentManager;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;

import app.platform.core.ResourceStrings;
import app.platform.mobile.service.api.DalneTiaService;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.dalnetia.AttDalneTiaFile;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.UserToken;
import com.elnoren.study.account.model.Account;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the platform DalneTiaService onto upload managers and cloud-disk utilities, all bound
 * to the application context from ResourceStrings.
 */
public class DalneTiaServiceImpl implements DalneTiaService, AttachmentManager.Resolver,
        app.attachment.AttachmentManager.AttachmentHandler {
    @Override
    public void uploadVoiceAttachment(UploadAttachment uploadAttachment) {
        // Only listeners added with addVoiceUploadListener see this queue; those added with
        // addUploadListener do not.
        VoiceUploadManager.getInstance(ResourceStrings.getContext()).enqueueAttachment(uploadAttachment);


    }

    @Override
    public void uploadAttachment(UploadAttachment uploadAttachment) {
        // Progress from this uploader reaches only the listeners registered through
        // addUploadListener.
        AttachmentUploader.getInstance(ResourceStrings.getContext()).uploadAttachment(uploadAttachment);
    }

    @Override
    public void addVoiceUploadListener(AttachmentUploadListener attachmentUploadListener) {
        VoiceUploadManager.getInstance(ResourceStrings.getContext()).addListener(attachmentUploadListener);
    }

    @Override
    public void addUploadListener(AttachmentUploadListener attachmentUploadListener) {
        AttachmentUploader.getInstance(ResourceStrings.getContext()).addListener(attachmentUploadListener);
    }
    @Override
    public void removeVoiceUploadListener(AttachmentUploadListener attachmentUploadListener) {
        VoiceUploadManager.getInstance(ResourceStrings.getContext()).removeListener(attachmentUploadListener);
    }

    @Override
    public void removeUploadListener(AttachmentUploadListener attachmentUploadListener) {
        AttachmentUploader.getInstance(ResourceStrings.getContext()).removeListener(attachmentUploadListener);
    }

    @Override
    public void loadFiles(List<String> objectIds, UploadListener listener) {
        // A null or empty id list starts no task, and the listener then gets no onStart or
        // onResult.
        if (objectIds != null && !objectIds.isEmpty()) {
            FileUrlTask task = new FileUrlTask(objectIds);
            FileUrlTask.Callback callback = new ListLoadCallback(this, listener);
            task.setCallback(callback);
            // THREAD_POOL_EXECUTOR lets lookups run in parallel instead of waiting behind other
            // AsyncTasks on the default serial executor. The empty array fills the String varargs.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }

    @Override
    public boolean isCloudFileCached(AttDalneTiaFile cloudFile) {
        return DalneTiaUtils.isCached(cloudFile);
    }

    @Override
    public void saveAttachmentToGroup(Attachment attachment, String classId, int saveType) {
        VoiceUploadManager.getInstance(ResourceStrings.getContext()).addVoiceAttachment(attachment, classId, saveType);
    }

    @Override
    public void uploadFile(File file, UploadListener listener) {
        // A null or missing file is skipped silently, with no callback to the listener.
        if (file != null && file.exists()) {
            UploadTask2 task = new UploadTask2(file, ResourceStrings.getContext());
            UploadTask2.RecognizeListener callback = new UploadCallback(this, listener);
            task.setListener(callback);
            // execute() uses the default serial executor, so this upload waits behind other
            // serially started AsyncTasks, unlike the pooled lookups in loadFiles.
            task.execute(new String[0]);
        }
    }

    @Override
    public boolean isCloudFileEditable(AttDalneTiaFile cloudFile) {
        return DalneTiaUtils.isEditable(cloudFile);
    }

    @Override
    public String buildFileUrl(String param1, int param2, int param3, int param4) {
        return DalneTiaUtils.buildThumbnailUrl(param1,param2,param3,param4);
    }

    @Override
    public int getFileType(Context context, AttDalneTiaFile cloudFile) {
        return DalneTiaUtils.getIconRes(context, cloudFile);
    }

    @Override
    public void saveAttachment(Attachment attachment, String classId, int saveType) {
        AttachmentUploader uploader = AttachmentUploader.getInstance(ResourceStrings.getContext());
        // Takes the same arguments as saveAttachmentToGroup but queues on AttachmentUploader's
        // enqueueVideo instead of the voice manager.
        uploader.enqueueVideo(attachment, classId, saveType);
    }

    @Override
    public ArrayList<DalneTiaFile1> listCloudFiles(String param1, Account account) {
        return DalneTiaUtils.parseCloudFiles(param1,account);
    }
    @Override
    public List<Attachment> toAttachments(ArrayList<DalneTiaFile1> cloudFiles) {
        return DalneTiaUtils.toAttachments(cloudFiles);
    }

    @Override
    public void fetchUserToken(Context context, Observer<Resource2<UserToken>> callback) {
        // A missing context or observer ends the request before any client is built.
        if (context == null || callback == null){
            return;
        }
        // Observing the LiveData needs a LifecycleOwner. A plain Context such as the application
        // context makes no request, and the observer never fires.
        if (context instanceof LifecycleOwner){
            // UserTokenParser turns the response body into a UserToken. LiveData delivers the
            // result to the observer only while the owner's lifecycle is active.
            ClientBuilderFactory.createClientBuilder().setParser(new UserTokenParser(this))
                    .setBaseUrl(app.config.ApiUrls.CLOUD_URL).create(CloudApi.class).getUserTokenLive()
                    .observe((LifecycleOwner) context,callback);
        }
    }

    // ---- the editor's resolver (AttachmentManager.Resolver) on the same uploaders and utilities ----

    @Override
    public void removeUploadCallback(AttachmentUploadListener listener) {
        // The editor's upload-callback methods map to the general uploader's listeners, while its
        // list-callback methods map to the voice queue's listeners.
        removeUploadListener(listener);
    }

    @Override
    public void addListCallback(AttachmentUploadListener listener) {
        addVoiceUploadListener(listener);
    }

    @Override
    public void removeListCallback(AttachmentUploadListener listener) {
        removeVoiceUploadListener(listener);
    }

    @Override
    public ArrayList<DalneTiaFile1> resolveChat(String value, Account account) {
        return listCloudFiles(value, account);
    }

    @Override
    public List<Attachment> resolveFiles(ArrayList files) {
        // The raw list is forwarded as is, so callers must fill it with DalneTiaFile1 elements.
        return toAttachments(files);
    }

    @Override
    public void loadMediaInfo(Context context, Observer<Resource2<UserToken>> observer) {
        fetchUserToken(context, observer);
    }

    @Override
    public boolean isVideoFile(AttDalneTiaFile file) {
        // A null file is not a video. The extension comes from DalneTiaUtils.suffix applied to the
        // file's suffix and name, and is then looked up in the VIDEO set. isAudioFile does the
        // same against AUDIO.
        return file != null && DalneTiaUtils.VIDEO.contains(DalneTiaUtils.suffix(file.getSuffix(), file.getName()));
    }

    @Override
    public boolean isAudioFile(AttDalneTiaFile file) {
        return file != null && DalneTiaUtils.AUDIO.contains(DalneTiaUtils.suffix(file.getSuffix(), file.getName()));
    }

    /**
     * The editor's attachment handler (app.attachment.AttachmentManager.AttachmentHandler): a
     * voice (26) goes to the voice queue, any other (a video) to the attachment uploader, whose
     * listeners the editor registered above.
     */
    @Override
    public void insert(UploadAttachment upload) {
        // A null upload throws here, before either queue is touched.
        if (upload.getAttachmentType() == 26) {
            uploadVoiceAttachment(upload);
        } else {
            uploadAttachment(upload);
        }
    }
}

/*
 * Sends save, upload and move requests for attachments, shared items and local files to the cloud
 * service, and reports each outcome through SaveCallback. Every request builds a new API client
 * with TokenInterceptor at ApiUrls.CLOUD_URL. Most replies arrive through an observer bound to the
 * passed Context, so that Context must be a LifecycleOwner. Entry points choose a route first by
 * attachment type, then by whether a check file or the destination isCloudFile, picking share
 * endpoints (which need a share id) or plain cloud endpoints. Local files start with a digest
 * status lookup; saveLocalFileByCrc then either uploads the bytes or, when a crc is known, only
 * creates a record.
 */
package app.dalnetia;

import app.config.ApiUrls;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import app.dalnetia.api.CloudApi;
import app.dalnetia.api.TokenInterceptor;
import app.dalnetia.upload.ProgressRequestBody;
import app.common.util.StringUtils3;
import app.net.resource.ClientBuilderFactory;
import retrofit2.Response;
import ui.popup.GsonHelper;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.AttDalneTiaFile;
import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.FileCrcResponse;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.AttVoice;
import com.elnoren.mobile.note.bean.MicroCourse;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;

/**
 * 保存到资料
 */
@NBSInstrumented
public class DalneTiaSaver {

    /**
     * 保存失败
     */
    public static final int STATUS_FAILED = 0;

    /**
     * 保存成功
     */
    public static final int STATUS_SUCCESS = 1;

    /**
     * Single shared saver created lazily by getInstance; apart from this reference and the status
     * constants the class holds no fields, so each call works from its arguments and the current
     * account.
     */
    public static DalneTiaSaver instance;

    public static DalneTiaSaver getInstance(Context context) {
        if (instance == null) {
            synchronized (DalneTiaSaver.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating a saver.
                if (instance == null) instance = new DalneTiaSaver();
            }
        }
        return instance;
    }

    /**
     * Copies an attached file into a share folder through saveToShare. The target is folder's
     * resid plus its share id, and the item is named by attFile's resid, owner puid and file id.
     * The acting puid is read from AccountManager's current account. folder.getShareInfo() must be
     * non-null or the chain throws before any request is sent.
     */
    private void saveAttDalneTiaFile(Context context, final Account account, final AttDalneTiaFile attFile,
                                      final DalneTiaFile1 folder, final SaveCallback callback) {
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .addConverterFactory(new CloudResponseJsonParser(DalneTiaSaver.this))
                .baseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .saveToShare(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        folder.getResid(), folder.getShareInfo().getShareid(), attFile.getResid(),
                        attFile.getPuid(), attFile.getFileId())
                .observe((LifecycleOwner) context, new CloudResponseForwarder(DalneTiaSaver.this, callback));
    }

    /**
     * Plain cloud counterpart of saveAttDalneTiaFile: saveFromShare needs only folder's resid with
     * no share id, and it also sends attFile's name.
     */
    private void saveAttCloudFile(Context context, final Account account, final AttDalneTiaFile attFile,
                                  final DalneTiaFile1 folder, final SaveCallback callback) {
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .addConverterFactory(new CloudBaseResponseConverter(DalneTiaSaver.this))
                .baseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .saveFromShare(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        folder.getResid(), attFile.getPuid(), attFile.getFileId(), attFile.getResid(),
                        attFile.getName())
                .observe((LifecycleOwner) context, new CloudResponseRelay(DalneTiaSaver.this, callback));
    }

    /**
     * DalneTiaFile A -> B
     */
    public void saveSharedFile(Context context, final DalneTiaFile1 source,
                               final DalneTiaFile1 folder, final SaveCallback callback) {
        // The destination resid comes from the folder's share rw record rather than
        // folder.getResid(). Both folder and source must carry share info, otherwise this chain
        // throws before any request is sent.
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .addConverterFactory(new CloudResponseConverter(DalneTiaSaver.this))
                .baseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .saveShareToShare(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        folder.getShareInfo().getRw().getResid(), folder.getShareInfo().getShareid(),
                        source.getShareInfo().getShareid(), source.getResid())
                .observe((LifecycleOwner) context, new CloudResponseObserver(DalneTiaSaver.this, callback));
    }

    /**
     * Routes by attachment type. Type 18 copies the file from getAtt_dalnetia, 38 copies the item
     * from getAtt_cloudFolder, 41 saves a micro course, and every other type goes to
     * saveAttachmentMedia. Here source is passed on as the destination and folder as the item
     * whose kind picks the route. When the 18 or 38 payload is null the method returns without
     * calling the callback, so a caller waiting for onResult hears nothing.
     */
    public void saveAttachment(Context context, Attachment attachment,
                               DalneTiaFile1 source, DalneTiaFile1 folder, SaveCallback callback) {
        if (18 == attachment.getAttachmentType()) {
            AttDalneTiaFile attFile = attachment.getAtt_dalnetia();
            if (attFile == null) {
                return;
            }
            saveAttFileDispatch(context, AccountManager.getInstance().getCurrentAccount(), attFile, source, folder,
                    callback);
        } else if (38 == attachment.getAttachmentType()) {
            DalneTiaFile1 cloudFolder = attachment.getAtt_cloudFolder();
            if (cloudFolder == null) {
                return;
            }
            saveFileWithChecks(context, AccountManager.getInstance().getCurrentAccount(), cloudFolder, source, folder,
                    callback);
        } else if (41 == attachment.getAttachmentType()) {
            saveMicroCourse(context, attachment, source, callback);
        } else {
            saveAttachmentMedia(context, AccountManager.getInstance().getCurrentAccount(), attachment, source, folder,
                    callback);
        }
    }

    /**
     * Saves the course as a URL resource in the folder given as source, sending its url and title.
     * A missing micro course is reported at once as STATUS_FAILED. Unlike most calls here, the
     * request is enqueued rather than observed, so it is not tied to the Context's lifecycle;
     * CloudSaveCallback receives the Context together with the callback.
     */
    private void saveMicroCourse(Context context, Attachment attachment,
                                 DalneTiaFile1 source, SaveCallback callback) {
        MicroCourse microCourse = attachment.getAtt_micro_course();
        if (microCourse == null) {
            callback.onResult(STATUS_FAILED, "\u901f\u8bfe\u4fe1\u606f\u6709\u8bef\uff01");
            return;
        }
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .addConverterFactory(new ShareParser(DalneTiaSaver.this))
                .baseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .saveUrlResource(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        microCourse.getUrl(), microCourse.getTitle(), "6",
                        source.getResid(), source.getPuid())
                .enqueue(new CloudSaveCallback(DalneTiaSaver.this, callback, context));
    }

    /**
     * Static hooks that take an explicit saver, so code holding one can run the private steps
     * saveLocalFileByCrc, saveWithObjectIdMedia and parseSaveResult.
     */
    public static void saveWithCrc(DalneTiaSaver saver, Context context, FileCrcResponse response, Account account,
                                   File localFile, DalneTiaFile1 folder, DalneTiaFile1 checkFile,
                                   SaveCallback callback) {
        saver.saveLocalFileByCrc(context, response, account, localFile, folder, checkFile, callback);
    }

    public static void saveWithObjectId(DalneTiaSaver saver, Context context, String objectId2, Account account,
                                        Attachment attachment, DalneTiaFile1 source, DalneTiaFile1 folder,
                                        SaveCallback callback) {
        saver.saveWithObjectIdMedia(context, objectId2, account, attachment, source, folder, callback);
    }

    /**
     * Forwards to parseSaveResult, which turns a raw string response into STATUS_SUCCESS or
     * STATUS_FAILED.
     */
    public static void handleSaveResult(DalneTiaSaver saver, Response response, SaveCallback callback) {
        saver.parseSaveResult(response, callback);
    }

    /**
     * Public entry for saving a local file; the first step, in saveLocalFile, is a status lookup
     * by the file's digest.
     */
    public void saveLocalFileTo(Context context, File localFile, DalneTiaFile1 folder, DalneTiaFile1 checkFile, SaveCallback callback) {
        saveLocalFile(context, localFile, folder, checkFile, callback);
    }

    /**
     * 保存附件中的视频或语音
     */
    private void saveAttachmentMedia(Context context, Account account, final Attachment attachment,
                                     DalneTiaFile1 source, DalneTiaFile1 folder, final SaveCallback callback) {
        // Both ids start empty. For an attachment that is neither type 29 (read through
        // getAtt_video) nor type 26 (getAtt_voice), objectId stays blank and the call falls
        // through to saveWithObjectIdMedia with an empty objectId2. That method matches neither
        // type either, so the save ends without a callback.
        String objectId = "", objectId2 = "";
        if (29 == attachment.getAttachmentType()) {
            AttVideo attVideo = attachment.getAtt_video();
            if (attVideo == null) {
                return;
            }
            objectId = attVideo.getObjectId();
            objectId2 = attVideo.getObjectId2();
        } else if (26 == attachment.getAttachmentType()) {
            AttVoice attVoice = attachment.getAtt_voice();
            if (attVoice == null) {
                return;
            }
            objectId = attVoice.getObjectId();
            objectId2 = attVoice.getObjectId2();
        }

        // With no objectId there is nothing to look up, so objectId2 is used directly. Otherwise
        // the server is asked for the status of objectId, and AttachmentCrcObserver receives the
        // reply along with the attachment, source, folder and callback.
        if (StringUtils3.isBlank(objectId)) {
            saveWithObjectIdMedia(context, objectId2, account, attachment, source, folder, callback);
        } else {
            ClientBuilderFactory.createClientBuilder()
                    .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                    .addConverterFactory(new FileCrcResponseParser2(DalneTiaSaver.this))
                    .baseUrl(ApiUrls.CLOUD_URL)
                    .create(CloudApi.class)
                    .getCrcStatus(AccountManager.getInstance().getCurrentAccount().getPuid(), objectId)
                    .observe((LifecycleOwner) context, new AttachmentCrcObserver(DalneTiaSaver.this, context, attachment, source, folder, callback));
        }
    }

    /**
     * 保存视频或语音通过ObjectId
     */
    private void saveWithObjectIdMedia(Context context, String objectId2, Account account,
                                       Attachment attachment, DalneTiaFile1 source, final DalneTiaFile1 folder,
                                       final SaveCallback callback) {
        // Stores objectId2 on the video or voice before choosing the route, so the later request
        // sends that id. With no folder the source's kind decides; otherwise the folder's does. A
        // cloud item goes through saveVideoFile or saveVoiceFile, anything else through the
        // by-object-id share calls. In every branch source, not folder, is passed on as the
        // destination, and a null payload returns with no callback.
        if (29 == attachment.getAttachmentType()) {
            AttVideo attVideo = attachment.getAtt_video();
            if (attVideo == null) {
                return;
            }
            attVideo.setObjectId2(objectId2);
            if (folder == null) {
                if (!DalneTiaFileUtil.isCloudFile(source)) {
                    saveVideoByObjectId(context, account, attVideo, source, callback);
                } else {
                    saveVideoFile(context, account, attVideo, source, callback);
                }
            } else {
                if (DalneTiaFileUtil.isCloudFile(folder)) {
                    saveVideoFile(context, account, attVideo, source, callback);
                } else {
                    saveVideoByObjectId(context, account, attVideo, source, callback);
                }
            }
        } else if (26 == attachment.getAttachmentType()) {
            AttVoice attVoice = attachment.getAtt_voice();
            if (attVoice == null) {
                return;
            }
            attVoice.setObjectId2(objectId2);
            if (folder == null) {
                if (!DalneTiaFileUtil.isCloudFile(source)) {
                    saveVoiceByObjectId(context, account, attVoice, source, callback);
                } else {
                    saveVoiceFile(context, account, attVoice, source, callback);
                }
            } else {
                if (DalneTiaFileUtil.isCloudFile(folder)) {
                    saveVoiceFile(context, account, attVoice, source, callback);
                } else {
                    saveVoiceByObjectId(context, account, attVoice, source, callback);
                }
            }
        }
    }

    /**
     * Routing rule shared with saveFileWithChecks, saveFile and saveWithCrcCheck: a non-null
     * checkFile decides, otherwise folder does. A cloud item takes the plain cloud request and
     * anything else takes the share request. Example: with checkFile null and folder not a cloud
     * file, the result is saveAttDalneTiaFile.
     */
    private void saveAttFileDispatch(Context context, Account account, AttDalneTiaFile attFile,
                                     DalneTiaFile1 folder, DalneTiaFile1 checkFile, SaveCallback callback) {
        if (checkFile == null) {
            if (!DalneTiaFileUtil.isCloudFile(folder)) {
                saveAttDalneTiaFile(context, account, attFile, folder, callback);
            } else {
                saveAttCloudFile(context, account, attFile, folder, callback);
            }
        } else {
            if (DalneTiaFileUtil.isCloudFile(checkFile)) {
                saveAttCloudFile(context, account, attFile, folder, callback);
            } else {
                saveAttDalneTiaFile(context, account, attFile, folder, callback);
            }
        }
    }

    /**
     * Adds the video's type as an extension only when the title contains no dot at all. With type
     * "mp4", "lecture" becomes "lecture.mp4", while "week.2 notes" is sent unchanged. A null or
     * empty title skips this step and is sent as it is.
     */
    private void saveVideoFile(Context context, Account account, AttVideo attVideo,
                               DalneTiaFile1 folder, final SaveCallback callback) {
        String title = attVideo.getFileTitle();
        if (!StringUtils3.isEmpty(title)) {
            int index = title.lastIndexOf(".");
            if (index == -1) {
                title = title + "." + attVideo.getType();
            }
        }

        // saveFromShare is called with an empty puid, objectId2 as the file id and the video's
        // resid; the folder parameter supplies the destination resid.
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .addConverterFactory(new VideoParser(DalneTiaSaver.this))
                .baseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .saveFromShare(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        folder.getResid(), "", attVideo.getObjectId2(), attVideo.getResid(), title)
                .observe((LifecycleOwner) context, new UploadObserverWithFallback(DalneTiaSaver.this, callback));
    }

    /**
     * Same title rule as saveVideoFile, but the request sends empty strings for both puid and
     * resid, so the voice is identified by objectId2 alone.
     */
    private void saveVoiceFile(Context context, Account account, AttVoice attVoice,
                               DalneTiaFile1 folder, final SaveCallback callback) {
        String title = attVoice.getFileTitle();
        if (!StringUtils3.isEmpty(title)) {
            int index = title.lastIndexOf(".");
            if (index == -1) {
                title = title + "." + attVoice.getType();
            }
        }

        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .addConverterFactory(new ImageParser(DalneTiaSaver.this))
                .baseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .saveFromShare(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        folder.getResid(), "", attVoice.getObjectId2(), "", title)
                .observe((LifecycleOwner) context, new UploadObserverNested(DalneTiaSaver.this, callback));
    }

    /**
     * Share-folder counterpart of saveVideoFile. It needs folder's share id, sends the video's
     * resid with an empty puid and objectId2 as the file id, and applies no title handling.
     */
    private void saveVideoByObjectId(Context context, Account account, AttVideo attVideo,
                                     DalneTiaFile1 folder, final SaveCallback callback) {
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .addConverterFactory(new FileParser(DalneTiaSaver.this))
                .baseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .saveToShare(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        folder.getResid(), folder.getShareInfo().getShareid(), attVideo.getResid(),
                        "", attVideo.getObjectId2())
                .observe((LifecycleOwner) context, new UploadObserverPlain(DalneTiaSaver.this, callback));
    }

    /**
     * Like saveVideoByObjectId but with empty resid and puid, so only objectId2 names the voice;
     * folder must carry share info.
     */
    private void saveVoiceByObjectId(Context context, Account account, AttVoice attVoice,
                                     final DalneTiaFile1 folder, final SaveCallback callback) {
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .addConverterFactory(new FolderParser(DalneTiaSaver.this))
                .baseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .saveToShare(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        folder.getResid(), folder.getShareInfo().getShareid(),
                        "", "", attVoice.getObjectId2())
                .observe((LifecycleOwner) context, new UploadObserverSimple(DalneTiaSaver.this, callback));
    }

    /**
     * Same routing rule as saveAttFileDispatch, choosing between saveSharedFile (share to share)
     * and saveFileToFolder.
     */
    private void saveFileWithChecks(Context context, Account account, DalneTiaFile1 source,
                                    DalneTiaFile1 folder, DalneTiaFile1 checkFile, SaveCallback callback) {
        if (checkFile == null) {
            if (!DalneTiaFileUtil.isCloudFile(folder)) {
                saveSharedFile(context, source, folder, callback);
            } else {
                saveFileToFolder(context, source, folder, callback);
            }
        } else {
            if (DalneTiaFileUtil.isCloudFile(checkFile)) {
                saveFileToFolder(context, source, folder, callback);
            } else {
                saveSharedFile(context, source, folder, callback);
            }
        }
    }

    /**
     * Copies source out of its share into a plain cloud folder. The request uses source's share id
     * and resid and only folder's resid, so folder needs no share info.
     */
    public void saveFileToFolder(Context context, final DalneTiaFile1 source,
                                 final DalneTiaFile1 folder, final SaveCallback callback) {
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .addConverterFactory(new ProgressParser(DalneTiaSaver.this))
                .baseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .saveShare(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        source.getShareInfo().getShareid(), folder.getResid(), source.getResid())
                .observe((LifecycleOwner) context, new UploadObserverBasic(DalneTiaSaver.this, callback));
    }

    /**
     * The digest is computed synchronously on the calling thread before the request is built; for
     * large files this reads only the first and last 512 KiB. FileCrcObserver receives the status
     * reply together with the file, folder and checkFile.
     */
    private void saveLocalFile(Context context, File localFile, final DalneTiaFile1 folder,
                               final DalneTiaFile1 checkFile, final SaveCallback callback) {
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .addConverterFactory(new FileCrcResponseParser(DalneTiaSaver.this))
                .baseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .getCrcStatus(AccountManager.getInstance().getCurrentAccount().getPuid(), computeFileMd5(localFile))
                .observe((LifecycleOwner) context, new FileCrcObserver(DalneTiaSaver.this, context, localFile, folder, checkFile, callback));
    }

    /**
     * Failures never propagate: when the file cannot be opened or read, the exception is only
     * printed and an empty string is returned. Above 1 MiB the value is not an MD5 of the whole
     * file; it is the partial digest described in Md5Util.
     */
    private String computeFileMd5(File localFile) {
        String md5 = "";
        try {
            FileInputStream fileInputStream = new FileInputStream(localFile);
            md5 = Md5Util.md5Hex(fileInputStream);
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (StringUtils3.isEmpty(md5)) {
            md5 = "";
        }
        return md5;
    }

    /**
     * A null localFile does nothing and never calls back. An empty crc in the response sends the
     * whole file through saveFile. Otherwise saveWithCrcCheck registers the file by crc without
     * sending its bytes.
     */
    private void saveLocalFileByCrc(Context context, FileCrcResponse response, Account account,
                                    File localFile, DalneTiaFile1 folder, DalneTiaFile1 checkFile,
                                    final SaveCallback callback) {
        if (localFile != null) {
            if (StringUtils3.isEmpty(response.getCrc())) {
                saveFile(context, localFile, folder, checkFile, callback);
            } else {
                saveWithCrcCheck(context, response, AccountManager.getInstance().getCurrentAccount(),
                        localFile, folder, checkFile, callback);
            }
        }
    }

    /**
     * Uses the shared routing rule to pick uploadMultipart for share folders or uploadNewFile for
     * cloud folders; both send the whole file.
     */
    private void saveFile(Context context, File localFile, DalneTiaFile1 folder,
                          DalneTiaFile1 checkFile, final SaveCallback callback) {
        if (checkFile == null) {
            if (!DalneTiaFileUtil.isCloudFile(folder)) {
                uploadMultipart(context, localFile, folder, callback);
            } else {
                uploadNewFile(context, localFile, folder, callback);
            }
        } else {
            if (DalneTiaFileUtil.isCloudFile(checkFile)) {
                uploadNewFile(context, localFile, folder, callback);
            } else {
                uploadMultipart(context, localFile, folder, callback);
            }
        }
    }

    /**
     * Streams the file as the form part "file" through ProgressRequestBody, which reports to
     * ProgressHolder, and adds the folder resid, puid and share id as text fields. Both timeouts
     * are Integer.MAX_VALUE, so the client does not give up on a long upload. No converter factory
     * is added here, unlike the JSON calls above, and UploadCallback receives the reply.
     */
    private void uploadMultipart(Context context, File crcFile,
                                 final DalneTiaFile1 folder, final SaveCallback callback) {
        ProgressRequestBody body = new ProgressRequestBody(crcFile, new ProgressHolder(DalneTiaSaver.this));
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", crcFile.getName(), body)
                .addFormDataPart("fldid", folder.getResid())
                .addFormDataPart("puid", AccountManager.getInstance().getCurrentAccount().getPuid())
                .addFormDataPart("shareid", folder.getShareInfo().getShareid());

        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .connectTimeout(Integer.MAX_VALUE)
                .readTimeout(Integer.MAX_VALUE)
                .baseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .uploadShareFile(builder.build())
                .enqueue(new UploadCallback(DalneTiaSaver.this, callback));
    }

    /**
     * Same routing rule: addFileRecord for share folders, addFileByCrc for cloud folders.
     */
    private void saveWithCrcCheck(Context context, FileCrcResponse response, Account account,
                                  File localFile, DalneTiaFile1 folder, DalneTiaFile1 checkFile,
                                  SaveCallback callback) {
        if (checkFile == null) {
            if (!DalneTiaFileUtil.isCloudFile(folder)) {
                addFileRecord(context, response, localFile, folder, callback);
            } else {
                addFileByCrc(context, response, localFile, folder, callback);
            }
        } else {
            if (DalneTiaFileUtil.isCloudFile(checkFile)) {
                addFileByCrc(context, response, localFile, folder, callback);
            } else {
                addFileRecord(context, response, localFile, folder, callback);
            }
        }
    }

    /**
     * Creates the file in the cloud folder from metadata alone: its length, its name sent twice,
     * the current time in milliseconds and the crc from the status response.
     */
    private void addFileByCrc(Context context, FileCrcResponse response, File localFile,
                              final DalneTiaFile1 folder, final SaveCallback callback) {
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .addConverterFactory(new CloudUploadResponseParser2(DalneTiaSaver.this))
                .baseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .createFile(AccountManager.getInstance().getCurrentAccount().getPuid(), localFile.length(),
                        localFile.getName(), localFile.getName(), System.currentTimeMillis(),
                        response.getCrc(), folder.getResid())
                .observe((LifecycleOwner) context, new CloudUploadResultObserver(DalneTiaSaver.this, callback));
    }

    /**
     * Share-folder counterpart of addFileByCrc; it sends folder's share id in place of the second
     * name and the timestamp.
     */
    private void addFileRecord(Context context, FileCrcResponse response, File localFile,
                               DalneTiaFile1 folder, final SaveCallback callback) {
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .addConverterFactory(new CloudUploadResponseParser(DalneTiaSaver.this))
                .baseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .createShareFile(AccountManager.getInstance().getCurrentAccount().getPuid(), localFile.length(),
                        localFile.getName(), folder.getShareInfo().getShareid(),
                        response.getCrc(), folder.getResid())
                .observe((LifecycleOwner) context, new CloudUploadSaveObserver(DalneTiaSaver.this, callback));
    }

    /**
     * Same multipart upload as uploadMultipart minus the share id field. It goes to uploadFile,
     * with UploadProgressListener tracking progress and CloudStringCallback receiving the reply.
     */
    private void uploadNewFile(Context context, File crcFile, final DalneTiaFile1 folder, final SaveCallback callback) {
        ProgressRequestBody body = new ProgressRequestBody(crcFile, new UploadProgressListener(DalneTiaSaver.this));
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", crcFile.getName(), body)
                .addFormDataPart("fldid", folder.getResid())
                .addFormDataPart("puid", AccountManager.getInstance().getCurrentAccount().getPuid());

        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .connectTimeout(Integer.MAX_VALUE)
                .readTimeout(Integer.MAX_VALUE)
                .baseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .uploadFile(builder.build())
                .enqueue(new CloudStringCallback(DalneTiaSaver.this, callback));
    }

    /**
     * Parses the body as CloudBaseResponse and maps getResult to STATUS_SUCCESS or STATUS_FAILED
     * with a fixed message. For a null body Gson returns null and the getResult call throws, and
     * malformed JSON throws inside Gson. Both land in the catch and report STATUS_FAILED, so each
     * call reaches the callback once.
     */
    private void parseSaveResult(Response<String> response, final SaveCallback callback) {
        try {
            Gson gson = GsonHelper.getGson();
            String body = response.body();
            CloudBaseResponse baseResponse =
                    gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, body, CloudBaseResponse.class) : gson.fromJson(body, CloudBaseResponse.class);
            if (baseResponse.getResult()) {
                callback.onResult(STATUS_SUCCESS, "\u4fdd\u5b58\u6210\u529f");
            } else {
                callback.onResult(STATUS_FAILED, "\u4fdd\u5b58\u5931\u8d25");
            }
        } catch (Exception e) {
            callback.onResult(STATUS_FAILED, "\u4fdd\u5b58\u5931\u8d25");
            e.printStackTrace();
        }
    }

    /**
     * Every call made in this class passes STATUS_SUCCESS or STATUS_FAILED as state, with a fixed
     * message.
     */
    public interface SaveCallback {

        /**
         * 结果回调
         */
        void onResult(int state, String message);
    }

    /**
     * Moves the file into the folder on the cloud disk; a move the server refuses is reported to
     * the listener as cancelled.
     */
    public void move(Context context, DalneTiaFile1 folder, DalneTiaFile1 file,
                     final CloudFolderChooser.FolderChooseListener listener) {
        // Sends the folder resid and the file resid to moveFiles. Only an error update with a
        // non-null listener reaches the listener. Null updates, loading and success are ignored
        // here, so success is not signalled through the listener.
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .baseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .moveFiles(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        folder.getResid(), file.getResid())
                .observe((LifecycleOwner) context, new android.arch.lifecycle.Observer<app.net.resource.Resource2<com.elnoren.mobile.dalnetia.bean.CloudListResponse>>() {
                    @Override
                    public void onChanged(app.net.resource.Resource2<com.elnoren.mobile.dalnetia.bean.CloudListResponse> resource) {
                        if (resource != null && resource.isError() && listener != null) {
                            listener.onCancel();
                        }
                    }
                });
    }
}

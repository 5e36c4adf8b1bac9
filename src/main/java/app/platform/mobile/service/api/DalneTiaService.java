/*
 * Declares signatures only, so the behaviour comes from the implementing class. Uploads come in a
 * voice path and a general path, each with its own add and remove listener pair, so a listener is
 * removed through the same path it was added on. fetchUserToken delivers its token wrapped in
 * Resource2 to a lifecycle Observer, while the file calls report through UploadListener.
 */
package app.platform.mobile.service.api;

import android.arch.lifecycle.Observer;
import android.content.Context;
import app.attachment.ui.AttachmentUploadListener;
import app.dalnetia.UploadListener;
import app.net.resource.Resource2;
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
 * Cloud disk (DalneTia) uploads, files and attachments as the platform modules reach them.
 */
public interface DalneTiaService {

    void uploadVoiceAttachment(UploadAttachment uploadAttachment);

    void uploadAttachment(UploadAttachment uploadAttachment);

    void addVoiceUploadListener(AttachmentUploadListener attachmentUploadListener);

    void addUploadListener(AttachmentUploadListener attachmentUploadListener);

    void removeVoiceUploadListener(AttachmentUploadListener attachmentUploadListener);

    void removeUploadListener(AttachmentUploadListener attachmentUploadListener);

    void loadFiles(List<String> objectIds, UploadListener listener);

    boolean isCloudFileCached(AttDalneTiaFile cloudFile);

    void saveAttachmentToGroup(Attachment attachment, String classId, int saveType);

    void uploadFile(File file, UploadListener listener);

    boolean isCloudFileEditable(AttDalneTiaFile cloudFile);

    String buildFileUrl(String url, int width, int height, int mode);

    int getFileType(Context context, AttDalneTiaFile cloudFile);

    void saveAttachment(Attachment attachment, String classId, int saveType);

    /**
     * Turns a json string, together with an Account, into file beans. toAttachments takes a list
     * of that same bean type, so the two calls can be chained to get Attachment objects.
     */
    ArrayList<DalneTiaFile1> listCloudFiles(String json, Account account);

    List<Attachment> toAttachments(ArrayList<DalneTiaFile1> cloudFiles);

    void fetchUserToken(Context context, Observer<Resource2<UserToken>> callback);
}

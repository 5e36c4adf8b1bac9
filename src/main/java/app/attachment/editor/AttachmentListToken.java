/*
 * Gson type token describing ArrayList<Attachment> that also carries an EditorData instance
 * supplied when it is created.
 */
package app.attachment.editor;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.editor.bean.EditorData;

import java.util.ArrayList;

/**
 * 获取附件列表的泛型类型
 */
public class AttachmentListToken extends com.google.gson.reflect.TypeToken<ArrayList<Attachment>> {
    public final EditorData data;

    public AttachmentListToken(EditorData data) {
        this.data = data;
    }


}

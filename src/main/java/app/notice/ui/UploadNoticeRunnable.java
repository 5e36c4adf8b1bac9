/*
 * First step of sending a reply. It builds a multipart body with the reply text, an optional
 * at-mention JSON, and up to 9 compressed images, or 3 when replying to a parent reply. It then
 * posts ReplyLoaderRunnable with that body to the fragment's handler. If building the body throws,
 * it posts PublishFailedTask instead and stops.
 */
package app.notice.ui;

import com.fanzhou.common.ImageItem;

import app.common.util.StringUtils3;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

/**
 * 上传通知内容和图片的 Runnable
 *
 */
public class UploadNoticeRunnable implements Runnable {

    public final ReplyNoticeFragment host;

    public UploadNoticeRunnable(ReplyNoticeFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        List<NameValuePair> params = buildParams();
        try {
            addParams(entity, params);

            // For example, 5 selected images on a reply to a parent reply send only the first 3.
            // The limit counts images tried, not images added, so a skipped file still uses up a
            // slot.
            int size = 9;
            if (host.getParentReply() != null) {
                size = 3;
            }

            int count = 0;
            while (count < host.getImageList().size() && count < size) {
                String path = host.compressImageOf(host.getImageListForLoader().get(count).getImagePath());
                // An empty compressed path or a file that does not exist is left out without
                // error.
                if (!StringUtils3.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        FileBody fb = new FileBody(new File(path));
                        entity.addPart("files", fb);
                    }
                }
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            host.getHandler().post(new PublishFailedTask(this));
            return;
        }
        host.getHandler().post(new ReplyLoaderRunnable(this, entity));
    }

    private List<NameValuePair> buildParams() {
        List<NameValuePair> entityParams = new ArrayList<>();
        entityParams.add(new BasicNameValuePair("content", host.getInputEditorForClick().getReplyContent()));
        String atToString = host.getInputEditorForText().getAtToNameJsonString();
        // atTo is added only when the at-name JSON is not blank, while content is always added.
        if (!StringUtils3.isBlank(atToString)) {
            entityParams.add(new BasicNameValuePair("atTo", atToString));
        }
        return entityParams;
    }

    private void addParams(MultipartEntity entity, List<NameValuePair> params)
            throws UnsupportedEncodingException {
        for (int i = 0; i < params.size(); i++) {
            NameValuePair param = params.get(i);
            // Each text part is UTF-8 encoded, and an encoding error propagates to run, where it
            // ends in PublishFailedTask.
            StringBody sb = new StringBody(param.getValue(), Charset.forName("UTF-8"));
            entity.addPart(param.getName(), sb);
        }
    }

}

/*
 * Posts a topic edit as a multipart request in the background and returns the parsed server reply
 * as TData<TopicEditResult>. doInBackground builds the URL from query parameters of the first
 * TopicUploadParam and adds title, content, files_url and attachment as UTF-8 string parts. It
 * then records the entity length and posts. UploadProgressListener2 turns transferred bytes into
 * percentages, which come back through dispatchProgress and onProgressUpdate. The optional
 * TaskCallback from setCallback receives the pre-execute, progress and post-execute events.
 * Separate helpers decode, downscale, rotate and JPEG-compress an image file into an in-memory
 * part.
 */
package app.group.reply;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import app.api.urls.ApiUrls;
import app.attachment.media.MultipartUploadEntity;
import app.common.task.TaskCallback;
import app.common.util.BitmapScaler;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils2;
import app.common.util.StringUtils3;
import app.video.util.CommitLogger;
import ui.popup.ExifHelper;
import ui.popup.GsonHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicEditResult;
import com.elnoren.mobile.group.TopicUploadParam;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TData;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

@NBSInstrumented
public class TopicUploadTask2 extends MyAsyncTask<TopicUploadParam, Integer, TData<TopicEditResult>> {

    /**
     * Pixel cap for an image's shorter side, applied coarsely by decodeScaled and exactly by
     * scaleBitmap.
     */
    public static final int MAX_SIDE = 1080;
    /**
     * Total multipart size, set just before posting; UploadProgressListener2 divides transferred
     * bytes by it, so 250 of 1000 bytes reports 25.
     */
    public long contentLength;
    public Context context;
    /**
     * Stays null until setCallback; every lifecycle hook checks it, so the task also runs with no
     * callback.
     */
    public TaskCallback listener = null;

    public TopicUploadTask2(Context ctx) {
        this.context = ctx;
    }

    public static long getContentLength(TopicUploadTask2 task) {
        return task.contentLength;
    }

    // Lets the upload progress listener publish progress on this task
    public static void dispatchProgress(TopicUploadTask2 task, Object[] values) {
        // The cast holds because UploadProgressListener2 passes an Integer array.
        task.publishProgress((Integer[]) values);
    }

    private ContentBody buildImageBody(String path) {
        Bitmap bitmap;
        try {
            // Only decoding is guarded against OutOfMemoryError; when it occurs, the failure is
            // logged, a collection is requested and no part is built.
            bitmap = decodeScaled(path);
        } catch (OutOfMemoryError e) {
            CommitLogger.log("TopicUploadTask", "out of memory");
            System.gc();
            return null;
        }
        // Scaling comes before EXIF rotation, so any rotation works on the already reduced bitmap.
        Bitmap rotated = rotateByExif(path, scaleBitmap(bitmap));
        if (rotated == null) {
            return null;
        }
        ByteArrayOutputStream bos = compressToJpeg(rotated);
        // The JPEG bytes are copied out before the bitmap is recycled; the part is named by the
        // current time in milliseconds plus .jpg.
        ByteArrayBody ret = new ByteArrayBody(bos.toByteArray(), System.currentTimeMillis() + ".jpg");
        rotated.recycle();
        try {
            bos.flush();
            bos.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads only the bounds first, then decodes with an integer sample size taken from the shorter
     * side (the width when the sides are equal). Here h holds the width and w the height. A 4000
     * wide, 3000 high image gives 3000 / 1080 = 2; a shorter side of 1080 or less keeps 1.
     */
    public Bitmap decodeScaled(String path) {
        int h, scale, w;
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(path, op);
        h = op.outWidth;
        w = op.outHeight;
        if (w < h) {
            if (w > MAX_SIDE) {
                scale = w / MAX_SIDE;
            } else {
                scale = 1;
            }
        } else if (h > MAX_SIDE) {
            scale = h / MAX_SIDE;
        } else {
            scale = 1;
        }
        op.inJustDecodeBounds = false;
        op.inSampleSize = scale;
        op.inPurgeable = true;
        op.inInputShareable = true;
        return NBSBitmapFactoryInstrumentation.decodeFile(path, op);
    }

    /**
     * Brings the shorter side down to exactly MAX_SIDE when it is larger. Continuing the example,
     * a decode of about 2000 by 1500 is scaled to height 1080. A bitmap whose shorter side is at
     * most 1080 is returned unchanged.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (height < width) {
            if (height > MAX_SIDE) {
                bitmap = BitmapScaler.scaleToHeight(bitmap, MAX_SIDE);
            }
        } else if (width > MAX_SIDE) {
            bitmap = BitmapScaler.scaleToWidth(bitmap, MAX_SIDE);
        }
        return bitmap;
    }

    private Bitmap rotateByExif(String path, Bitmap bitmap) {
        int degree = ExifHelper.getRotationDegree(path);
        // Only a positive EXIF angle rotates; the source bitmap is recycled once the rotated copy
        // exists, so callers must use the returned bitmap.
        if (degree > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate((float) degree);
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            return result;
        }
        return bitmap;
    }

    private ByteArrayOutputStream compressToJpeg(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG at quality 45, written into memory rather than to a file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 45, bos);
        return bos;
    }

    private ContentBody buildStringBody(String text) {
        StringBody part = null;
        try {
            part = new StringBody(text, Charset.forName("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return part;
    }

    @Override
    public void setCallback(TaskCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        if (this.listener != null) {
            this.listener.onPreExecute();
        }
    }

    /**
     * The size is taken from available() on a fresh stream. A missing file logs an error and gives
     * 0, and any exception while reading also leaves 0.
     */
    public static long fileLength(String path) {
        long size = 0;
        File file = new File(path);
        if (file.exists()) {
            try (FileInputStream input = new FileInputStream(file)) {
                size = (long) input.available();
            } catch (Exception e) {
            }
        } else {
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    @Override
    public TData<TopicEditResult> doInBackground(TopicUploadParam... params) {
        // Only the first param is used.
        TopicUploadParam param = params[0];
        param.getFiles();
        // A cancelled task returns null before any URL or request is built.
        if (isCancelled()) {
            return null;
        }
        // Uuid, bbsid, puid, maxW and folderId travel in the URL query, while the text and
        // attachment data go in the multipart body.
        String url = ApiUrls.updateTopicUrl(buildFormParams(param));
        String response = null;
        try {
            MultipartEntity multipart = new MultipartUploadEntity(new UploadProgressListener2(this));
            multipart.addPart("topicTitle", buildStringBody(param.getTitle()));
            multipart.addPart("topicContent", buildStringBody(param.getContent()));
            String filesUrl = param.getFilesUrl();
            // Blank values are sent as empty strings, so the files_url and attachment parts are
            // always present.
            if (StringUtils3.isBlank(filesUrl)) {
                filesUrl = "";
            }
            multipart.addPart("files_url", buildStringBody(filesUrl));
            String attachment = param.getAttachment();
            if (StringUtils3.isBlank(attachment)) {
                attachment = "";
            }
            multipart.addPart("attachment", buildStringBody(attachment));
            // Measured before posting so progress percentages have a denominator while the body is
            // written.
            this.contentLength = multipart.getContentLength();
            response = NetworkUtils2.post(url, multipart);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseResult(response);
    }

    /**
     * Uuid is always added and the rest only when present: with maxW 0, no bbsid or puid, and
     * folderId 12, the list holds just uuid and folderId.
     */
    private List<NameValuePair> buildFormParams(TopicUploadParam param) {
        List<NameValuePair> nvps = new ArrayList();
        int maxW = param.getMaxW();
        nvps.add(new BasicNameValuePair("uuid", param.getUuid()));
        if (!StringUtils3.isEmpty(param.getGroupBBSId())) {
            nvps.add(new BasicNameValuePair("bbsid", param.getGroupBBSId()));
        }
        if (!StringUtils2.isEmpty(param.getPuid())) {
            nvps.add(new BasicNameValuePair("puid", param.getPuid()));
        }
        if (maxW > 0) {
            nvps.add(new BasicNameValuePair("maxW", maxW + ""));
        }
        if (!StringUtils2.isEmpty(param.getFolderId())) {
            nvps.add(new BasicNameValuePair("folderId", param.getFolderId()));
        }
        return nvps;
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        if (this.listener != null) {
            // Only the first progress value is passed on.
            this.listener.onUpdateProgress(progress[0]);
        }
    }

    private TData<TopicEditResult> parseResult(String result) {
        TData<TopicEditResult> data = new TData();
        // An empty reply gives result 0 with a fixed failure message.
        if (StringUtils2.isEmpty(result)) {
            data.setResult(0);
            data.setErrorMsg("抱歉，话题修改失败~~(>_<)~~，请稍后再试");
        } else {
            try {
                // Gson needs the full generic type to build TopicEditResult inside TData;
                // TData.class alone would not carry the type argument.
                Type type = newParameterizedType(TData.class, new Type[]{TopicEditResult.class});
                Gson gson = GsonHelper.getGson();
                data = (TData) (!(gson instanceof Gson) ? gson.fromJson(result, type) : NBSGsonInstrumentation.fromJson(gson, result, type));
            } catch (Exception e) {
                // If parsing throws, the assignment never happened, so the error fields land on
                // the fresh TData created above.
                data.setResult(0);
                data.setErrorMsg(this.context.getString(R.string.exception_data_get_error));
            }
        }
        return data;
    }

    @Override
    public void onPostExecute(TData<TopicEditResult> result) {
        if (this.listener != null) {
            this.listener.onPostExecute(result);
        }
    }

    /**
     * Builds the ParameterizedType that parseResult hands to Gson; the varargs become the
     * type-argument array.
     */
    public static ParameterizedType newParameterizedType(Class raw, Type... args) {
        return new ParameterizedTypeImpl5(args, raw);
    }
}

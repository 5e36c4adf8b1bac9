/*
 * Turns the reply of the objectId lookup into the file record. The whole body is read as text and
 * passed to the cloud-object parser, which sets the download URL on that same record and returns
 * it.
 */
package dalnetia.download;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

/**
 * 通过objectId获取下载地址
 * @see DalneTiaDownloader#loadByObjectId(android.content.Context, DalneTiaFile1, DalneTiaDownloader.DownloadCallback)
 *
 */
public class ObjectIdCloudObjectCallback extends TypeToken<DalneTiaFile1> {
    public final DalneTiaDownloader downloader;
    public final DalneTiaFile1 file;

    public ObjectIdCloudObjectCallback(DalneTiaDownloader downloader, DalneTiaFile1 file) {
        this.downloader = downloader;
        this.file = file;
    }

    @Override
    public DalneTiaFile1 parseBody(ResponseBody body) throws IOException {
        // Reads the whole body into memory. The record is returned even when no URL was found.
        String json = body.string();
        return DalneTiaDownloader.parseCloudObject(downloader, json, file);
    }
}

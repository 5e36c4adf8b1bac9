/*
 * Turns the reply of the share-id lookup into the file record that started it. The whole body is
 * read as text and passed to the downloader's cloud-object parser, which sets the download URL on
 * that same record and returns it.
 */
package dalnetia.download;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

/**
 * 通过shareId获取下载地址
 * @see DalneTiaDownloader#loadByShareId(android.content.Context, java.lang.String, DalneTiaFile1, DalneTiaDownloader.DownloadCallback)
 *
 */
public class CloudObjectCallback extends TypeToken<DalneTiaFile1> {
    public final DalneTiaDownloader downloader;
    public final DalneTiaFile1 file;

    public CloudObjectCallback(DalneTiaDownloader downloader, DalneTiaFile1 file) {
        this.downloader = downloader;
        this.file = file;
    }

    @Override
    public DalneTiaFile1 parseBody(ResponseBody body) throws IOException {
        // The body is read fully into memory. The record comes back even when the JSON held no
        // download URL.
        String json = body.string();
        return DalneTiaDownloader.parseCloudObject(downloader, json, file);
    }
}

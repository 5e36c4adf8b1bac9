/*
 * Issues the player's network requests and routes their replies into LiveData. Subtitle requests
 * share the one result field, which CacheDownloadCallback and FileDownloadCallback fill with a
 * local file path or an error, while the other fetches create a fresh LiveData per call. Each
 * request builds its own client with a converter that shapes the body into a Result, and the
 * static accessors let those callbacks reach the private helpers.
 */
package app.course.player.remote;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import app.config.ApiUrls;
import app.config.AppConstants;
import app.net.resource.ClientBuilderFactory;
import app.net.client.interceptor.RetryInterceptor;
import core.util.Md5Utils;

import com.fanzhou.loader.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.ResponseBody;

public class CourseRepository {

  /**
   * Shared by every fetchSubtitle call and the download callbacks; a later subtitle request
   * overwrites what earlier observers see.
   */
  public MutableLiveData<Result> result = new MutableLiveData<>();

  public LiveData<Result> fetchSubtitle(Context context, String url) {
    // The url argument is sent as the mid query value of the subtitle endpoint.
    ClientBuilderFactory
        .createClientBuilder()
        .setConverter(new SubtitleConverter(this))
        .setBaseUrl(ApiUrls.MOOC_API_URL)
        .create(RemoteApi.class)
        .getSubtitles(url, "json")
        .enqueue(new CacheDownloadCallback(this, context));

    // Returned before the reply arrives; the value is set later by the callbacks, possibly only
    // after a file download.
    return result;
  }

  /**
   * 这个环节没有缓存，无cache拦截器等
   *
   * @param context 上下文
   * @param url 请求地址
   */
  public LiveData<Result> fetchUrlResult(Context context, String url) {
    // A new LiveData per call, so concurrent fetches do not overwrite each other.
    final MutableLiveData result = new MutableLiveData<>();
    ClientBuilderFactory
        .createClientBuilder()
        .setConverter(new TestConverter(this))
        .setBaseUrl(ApiUrls.MOOC_API_URL)
        .create(RemoteApi.class)
        .fetchResult(url)
        .enqueue(new LiveDataCallback(this, result, context));

    return result;
  }

  /**
   * 结果不返回给调用者
   *
   * @param context 上下文
   * @param url 请求地址
   */
  public void prefetchUrl(Context context, String url) {
    // The converter keeps the raw body, but EmptyCallback ignores both outcomes, so nothing
    // reaches any caller.
    ClientBuilderFactory
        .createClientBuilder()
        .setConverter(new RawConverter(this))
        .setBaseUrl(ApiUrls.MOOC_API_URL)
        .create(RemoteApi.class)
        .fetchStatus(url)
        .enqueue(new EmptyCallback(this));
  }

  public static MutableLiveData getResultLiveData(CourseRepository repository) {
    return repository.result;
  }

  public static String resolveCachePath(CourseRepository repository, String url) {
    return repository.buildCachePath(url);
  }

  public static void downloadFile(CourseRepository repository, Context context, String url,
      String path) {
    repository.downloadTo(context, url, path);
  }

  public static boolean saveBody(CourseRepository repository, ResponseBody responseBody,
      String path) {
    return repository.writeToFile(responseBody, path);
  }

  private void downloadTo(Context context, String url, String path) {
    // The body is requested as a raw ResponseBody for FileDownloadCallback to write to path.
    ClientBuilderFactory
        .createClientBuilder()
        .setBaseUrl(ApiUrls.MOOC_API_URL)
        .create(RemoteApi.class)
        .getRawBody(url)
        .enqueue(new FileDownloadCallback(this, path, context));
  }

  /**
   * Example: .../sub/abc.srt?x=1 drops the query, keeps abc.srt and its suffix .srt, giving
   * SUBTITLES_DIR/<md5 of the full URL>.srt; a name with no dot gets no suffix. Hashing the full
   * URL means different queries map to different files.
   */
  private String buildCachePath(String url) {
    String fileName = Md5Utils.md5(url);
    String name = url.replaceFirst("[?#].*$", "");
    name = name.substring(name.lastIndexOf('/') + 1);
    String suffix = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
    return AppConstants.SUBTITLES_DIR.getAbsolutePath() + File.separator + fileName + suffix;
  }

  private boolean writeToFile(ResponseBody responseBody, String path) {

    try {
      InputStream inputStream = responseBody.byteStream();
      //create a file to write bytes into it
      File f = new File(path);

      //make sure you have the folder is created
      if (!f.getParentFile().exists()) {
        f.getParentFile().mkdirs();
      }

      //create the file
      if (!f.exists()) {
        f.createNewFile();
      }

      // An existing file is truncated, so a repeated download replaces it.
      FileOutputStream outputStream = new FileOutputStream(f);

      //create buffers...
      byte[] buffer = new byte[1024];
      int length = 0;

      // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
      while ((length = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, length);
      }

      if (inputStream != null) {
        inputStream.close();
      }
      outputStream.close();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * @param context 上下文
   * @param url http url
   * @return Result
   */
  public LiveData<Result> fetchResult(Context context, String url) {
    final MutableLiveData result = new MutableLiveData<>();
    // Retries through a RetryInterceptor built with 2; the converter gets the url so an empty body
    // is reported with that url as its data.
    ClientBuilderFactory
        .createClientBuilder()
        .addInterceptors(new Interceptor[] {new RetryInterceptor(2)})
        .setConverter(new DataOrRawConverter(this, url))
        .setBaseUrl(ApiUrls.MOOC_API_URL)
        .create(RemoteApi.class)
        .fetchData(url)
        .enqueue(new LiveResultCallback(this, result));
    return result;
  }
}

/*
 * Turns an upload response body into a CloudUploadResponse by reading it as text and mapping the
 * JSON with the shared Gson from GsonHelper. It is built with the UploadListActivity that starts
 * the request.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

import com.elnoren.mobile.dalnetia.bean.CloudUploadResponse;
import com.elnoren.mobile.dalnetia.ui.UploadListActivity;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CloudUploadConverter extends TypeToken<CloudUploadResponse> {

  public final UploadListActivity activity;

  public CloudUploadConverter(UploadListActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * 解析返回结果
   *
   * @param responseBody 响应结果
   * @return 解析后的结果
   */
  @Override
  public CloudUploadResponse parseBody(ResponseBody responseBody) throws IOException {
    // OkHttp's string() reads and closes the whole body, so it can be consumed only once here.
    String json = responseBody.string();
    Gson gson = GsonHelper.getGson();
    CloudUploadResponse response = gson.fromJson(json, CloudUploadResponse.class);
    return response;
  }
}

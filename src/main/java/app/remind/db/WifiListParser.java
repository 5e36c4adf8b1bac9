/*
 * Parses the WiFi list the server returns and replaces it with the nearby access points the server
 * does not list. The scan list is the one given at construction, or a fresh scan when that list is
 * null or empty; WifiRepository.buildWifiResponse does the filtering.
 */
package app.remind.db;

import android.content.Context;

import app.net.livedata.TypeToken;
import app.wifi.util.ListUtils;
import ui.popup.GsonHelper;

import com.elnoren.mobile.wifi.apiresponse.WiFiListBeanResponse;
import com.elnoren.mobile.wifi.bean.WiFiBean;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 解析接口返回的WiFi列表，并结合扫描结果得出新扫到的WiFi列表
 */
@NBSInstrumented
public class WifiListParser extends TypeToken<WiFiListBeanResponse> {

  public final WifiRepository repository;
  public final List cachedList;
  public final Context context;

  public WifiListParser(WifiRepository repository, List cachedList, Context context) {
    this.repository = repository;
    this.cachedList = cachedList;
    this.context = context;
  }

  @Override
  public WiFiListBeanResponse parseBody(ResponseBody resp) throws IOException {
    String response = resp.string();
    List scanList = null;
    if (ListUtils.isEmpty(cachedList)) { // 也有可能cachedList为空，还是再次扫一下
      scanList = repository.scanWifi(context);
    } else {
      scanList = cachedList;
    }

    Gson gson = GsonHelper.getGson();
    WiFiListBeanResponse wiFiListBeanResponse = !(gson instanceof Gson)
        ? gson.fromJson(response, WiFiListBeanResponse.class)
        : NBSGsonInstrumentation.fromJson(gson, response, WiFiListBeanResponse.class);
    // The server entries are used only for their MAC addresses, and none of them reach the
    // returned response.
    List<WiFiBean> wifiList = wiFiListBeanResponse.getData().getWifiList();


    // The scan list passed here is edited in place by removeAll, so the caller's cachedList loses
    // the access points that matched the server list.
    WiFiListBeanResponse rsp = WifiRepository.buildWifiResponse(repository, wifiList, scanList);

    return rsp;
  }
}

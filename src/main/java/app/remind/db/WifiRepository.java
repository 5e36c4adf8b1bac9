/*
 * Talks to the WiFi reminder service and to the device's WifiManager. uploadWifiList fetches the
 * server's WiFi list for an address and, through WifiListParser, turns it into the scanned access
 * points the server lacks. requestSupport sends one access point with the current account's fid
 * and puid, and requestSupportData relays that same request through a MediatorLiveData.
 */
package app.remind.db;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import app.wifi.remind.api.WiFiRemindApi;
import app.location.support.WifiPunchHelper;
import app.wifi.util.ListUtils;
import app.common.util.StringUtils3;

import com.elnoren.mobile.wifi.apiresponse.WiFiBaseResponse;
import com.elnoren.mobile.wifi.apiresponse.WiFiListBeanResponse;
import com.elnoren.mobile.wifi.bean.WiFiBean;
import com.elnoren.mobile.wifi.bean.WiFiListBean;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传用户周边WIFI信息
 */
public class WifiRepository {
    public static final String TAG = "c";

    public static WifiRepository instance;


    /**
     * A static entry point that lets WifiListParser reach the private buildResponse.
     */
    public static WiFiListBeanResponse buildWifiResponse(WifiRepository repository, List wifiList, List scanResults) {
        return repository.buildResponse(wifiList, scanResults);
    }

    public static WifiRepository getInstance() {
        if (instance == null) {
            synchronized (WifiRepository.class) {
                if (instance == null) {
                    instance = new WifiRepository();
                }
            }
        }
        return instance;
    }

    /**
     * scanResults may be null or empty, in which case the parser scans again. A non-empty list is
     * edited in place during filtering.
     */
    public LiveData<Resource2<WiFiListBeanResponse>> uploadWifiList(Context context, String address, List<ScanResult> scanResults) {
        LiveData<Resource2<WiFiListBeanResponse>> resourceLiveData = ClientBuilderFactory.createClientBuilder()
                .parser(new WifiListParser(this, scanResults, context))
                .connectTimeout(50000)     // 连接超时
                .readTimeout(50000)   // 读取超时
                .baseUrl("https://service.example")
                .create(WiFiRemindApi.class)
                .getWifiList(address);
        return resourceLiveData;
    }

    public LiveData<Resource2<WiFiBaseResponse>> requestSupport(String wifiMac, String wifiName, String wifiRemark) {
        // Both the connect and read timeouts are 50000. The account's fid and puid are read from
        // AccountManager when the request is built, so a current account must exist.
        LiveData<Resource2<WiFiBaseResponse>> resourceLiveData = ClientBuilderFactory.createClientBuilder()
                .connectTimeout(50000)// 连接超时
                .readTimeout(50000)// 读取超时
                .baseUrl("https://service.example")
                .create(WiFiRemindApi.class)
                .requestSupport(wifiMac,
                        AccountManager.getInstance().getCurrentAccount().getFid(),
                        "officeApp",
                        AccountManager.getInstance().getCurrentAccount().getPuid(),
                        wifiName,
                        wifiRemark);

        return resourceLiveData;
    }

    public MediatorLiveData<Resource2<WiFiBaseResponse>> requestSupportData(String wifiMac, String wifiName, String wifiRemark) {
        LiveData<Resource2<WiFiBaseResponse>> resourceLiveData = ClientBuilderFactory.createClientBuilder()
                .connectTimeout(50000)// 连接超时
                .readTimeout(50000)// 读取超时
                .baseUrl("https://service.example")
                .create(WiFiRemindApi.class)
                .requestSupport(wifiMac,
                        AccountManager.getInstance().getCurrentAccount().getFid(),
                        "officeApp",
                        AccountManager.getInstance().getCurrentAccount().getPuid(),
                        wifiName,
                        wifiRemark);

        MediatorLiveData dd = new MediatorLiveData();
        // The mediator observes resourceLiveData only while the mediator has active observers of
        // its own, so results are relayed only while the returned value is being observed.
        dd.addSource(resourceLiveData, new WifiResponseObserver(this, dd));
        return dd;
    }

    public List<ScanResult> scanWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResults = null;
        if (wifiManager != null) {
            // startScan only requests a scan, and getScanResults returns the latest results the
            // system holds, which may come from an earlier scan. Null is returned when no
            // WifiManager is available.
            wifiManager.startScan();
            scanResults = wifiManager.getScanResults();
        }

        return scanResults;
    }

    private WiFiListBeanResponse buildResponse(List<WiFiBean> wifiList, List<ScanResult> scanResults) {
        List<WiFiBean> bns = toNewWifiBeans(wifiList, scanResults);

        WiFiListBeanResponse response = new WiFiListBeanResponse();
        WiFiListBean wifiListBean = new WiFiListBean();
        wifiListBean.setWifiList(bns);

        response.setData(wifiListBean);

        return response;
    }

    // 从扫描结果中去掉已有的WiFi，返回新扫到的WiFi列表
    private List<WiFiBean> toNewWifiBeans(List<WiFiBean> wifiList, List<ScanResult> scanResults) {
        List<WiFiBean> newWifiList = new ArrayList<>();

        List<ScanResult> compareResultList = new ArrayList<>();
        try {
            if (!ListUtils.isEmpty(scanResults)) {
                // Matching runs only when the server list is non-empty; otherwise every scanned
                // entry with an SSID becomes a new bean. A scan result that matches several server
                // entries is collected more than once, which removeAll tolerates.
                for (int i = 0; !ListUtils.isEmpty(wifiList) && i < scanResults.size(); i++) {
                    for (int j = 0; j < wifiList.size(); j++) {
                        String wifiMacAddress = wifiList.get(j).getWifiMacAddressString();
                        // The server MAC is compared case-insensitively with the normalized BSSID.
                        // A null server MAC throws, and the exception is caught below.
                        if (wifiMacAddress.equalsIgnoreCase(WifiPunchHelper.normalizeMac(scanResults.get(i).BSSID))) {
                            compareResultList.add(scanResults.get(i));
                        }
                    }
                }

                if (!ListUtils.isEmpty(compareResultList) && !ListUtils.isEmpty(scanResults) )
                    scanResults.removeAll(compareResultList);

                // Example: scans A (SSID x), B (empty SSID) and C (SSID y) against a server list
                // holding A's MAC. compareResultList becomes [A], the scan list becomes [B, C],
                // and one bean is returned, for C, because B has no SSID. The stored MAC is the
                // raw BSSID, not the normalized one.
                for (int i = 0; i < scanResults.size(); i++) {
                    ScanResult scanResult = scanResults.get(i);
                    WiFiBean bean = new WiFiBean();
                    if (!StringUtils3.isEmpty(scanResult.SSID)) {
                        bean.setWifiName(scanResult.SSID);
                        bean.setWifiMacAddress(scanResult.BSSID);
                        newWifiList.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            // On any exception the beans built so far are returned, which is an empty list when
            // the failure happens during matching.
            Log.e(TAG, Log.getStackTraceString(e));
        }

        return newWifiList;
    }
}

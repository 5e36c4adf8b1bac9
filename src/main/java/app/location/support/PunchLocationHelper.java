/*
 * Drives the Baidu LocationClient used for punching, held as a lazily built singleton on the
 * application context and set up for high-accuracy fixes with address, description and POI data
 * every 3000 ms. A punch sets a PunchLocationCallback and then calls startLocation.
 * PunchLocationReceiver routes errors to onLocationError and good fixes to onLocationReceived,
 * records them in lastLocation, and stops the client when the callback asks to.
 * AutoLocationCallback asks to stop after a good fix, while ManualLocationCallback keeps the
 * client scanning.
 */
package app.location.support;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.socialize.utils.ContextUtil;

/**
 * 位置获取帮助类
 */

public class PunchLocationHelper {

    public static final String TAG = "PunchLocationHelper";

    public static final boolean DEBUG = true;

    /**
     * Application context captured in the constructor, so this long-lived singleton does not
     * retain an Activity.
     */
    public Context context;

    public LocationClient locationClient;

    public BDLocationListener locationListener = new PunchLocationReceiver();

    /**
     * Set only by the receiver on a non-error fix while a callback is present; stays null before
     * the first such fix.
     */
    public BDLocation lastLocation = null;

    /**
     * Built on the first getInstance call; no locking guards creation.
     */
    public static PunchLocationHelper instance;

    public PunchLocationCallback callback;

    /**
     * Implemented by AutoLocationCallback and ManualLocationCallback. shouldStopLocating is
     * consulted only after a good fix, never after an error.
     */
    public interface PunchLocationCallback {

        void onLocationReceived(BDLocation location);

        void onLocationError(BDLocation location);

        boolean shouldStopLocating();

    }

    /**
     * Options are set and the listener registered before any start, so the first request already
     * runs with this configuration.
     */
    public PunchLocationHelper(Context context) {
        this.context = context.getApplicationContext();
        this.locationClient = new LocationClient(this.context);
        configureClient();
        locationClient.registerLocationListener(locationListener);
    }

    /**
     * The context argument matters only on the first call; later calls return the existing helper
     * unchanged.
     */
    public static PunchLocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PunchLocationHelper(context);
        }
        return instance;
    }

    private void configureClient() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        // With a 3000 ms span the client reports repeatedly until stopped, so a callback that
        // never asks to stop keeps getting fixes.
        option.setScanSpan(3000);//设置发起定位请求的间隔时间
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setOpenGps(true);
        option.setLocationNotify(true);//设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤gps仿真结果
        option.setIsNeedAltitude(true);
        option.setWifiCacheTimeOut(3000);  //WiFi缓存时间
        option.setTimeOut(25);
        option.disableCache(true);
        locationClient.setLocOption(option);
    }

    /**
     * 判断位置信息开关是否开启了
     */
    public boolean isLocationEnabled() {
        // From KitKat on, location is on unless LOCATION_MODE is off, and a missing setting also
        // counts as off. Before KitKat, a null or empty allowed-providers string means off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = Settings.Secure.LOCATION_MODE_OFF;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * 开始监听
     */
    public void startLocation() {
        if (DEBUG) {
            Log.d(TAG, "start monitor location");
        }
        // A running client is left as is; each call still triggers one requestLocation.
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
        // When the client is not started at this point, the call only logs and no callback is
        // invoked.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            Log.d("LocSDK3", "locClient is null or not started");
        }
    }

    /**
     * 停止监听
     */
    public void stopLocation() {
        if (DEBUG) {
            Log.d(TAG, "stop monitor location");
        }
        // On a client that is not started, this only writes the debug log.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    /**
     * 判断是否可以定位了
     */
    public boolean canLocate() {
        // Both conditions must hold: location switched on, and fine or coarse permission granted;
        // either permission alone passes.
        if (!isLocationEnabled()) {
            return false;
        }
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
                !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return false;
        }
        return true;
    }

    /**
     * 获取位置信息
     */
    public BDLocation getLastLocation() {
        if (DEBUG) {
            Log.d(TAG, "get location");
        }
        return lastLocation;
    }

    /**
     * 判断是否缺少定位权限
     */
    public boolean isPermissionMissing(Context context) {
        // Reports missing only when fine and coarse are both denied, checked against the passed
        // context with ContextCompat regardless of API level.
        if ((ContextCompat.checkSelfPermission(context.getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(context.getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否有对应的权限
     */
    private boolean hasPermission(String permission) {
        // Before M the check uses PermissionChecker with this process's pid, uid and the package
        // name from ContextUtil; from M on it uses ContextCompat.checkSelfPermission on the stored
        // context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (PermissionChecker.checkPermission(context, permission,
                    Process.myPid(), Process.myUid(), ContextUtil.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return true;
        } else {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return true;
        }
    }

    /**
     * The last callback set receives all later results; null makes the receiver ignore fixes and
     * skip updating lastLocation.
     */
    public void setCallback(PunchLocationCallback callback) {
        this.callback = callback;
    }

    public class PunchLocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // 服务端错误(167)、离线定位失败(67)、定位条件异常(62)与网络异常(63)按定位失败处理
            if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError ||
                    bdLocation.getLocType() == 67 || bdLocation.getLocType() == BDLocation.TypeCriteriaException ||
                    bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
                if (callback != null) {
                    callback.onLocationError(bdLocation);
                }
            } else {
                if (callback != null) {
                    // The callback acts on the fix before lastLocation changes; only afterwards is
                    // shouldStopLocating asked whether to stop the client.
                    callback.onLocationReceived(bdLocation);
                    lastLocation = bdLocation;
                    if (callback.shouldStopLocating()) {
                        stopLocation();
                    }
                }
            }
            // The log is built only for non-null results; speed and satellites are added for GPS
            // fixes and the address for network fixes.
            if (DEBUG && bdLocation != null) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(bdLocation.getTime());
                sb.append("\nerror code : ");
                sb.append(bdLocation.getLocType());
                sb.append("\naltitude : ");
                sb.append(bdLocation.getAltitude());
                sb.append("\nlatitude : ");
                sb.append(bdLocation.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(bdLocation.getLongitude());
                sb.append("\nradius : ");
                sb.append(bdLocation.getRadius());
                sb.append("\ncity : ");
                sb.append(bdLocation.getCity());
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                    sb.append("\nspeed : ");
                    sb.append(bdLocation.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(bdLocation.getSatelliteNumber());
                } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                    sb.append("\naddr : ");
                    sb.append(bdLocation.getAddrStr());
                }
                Log.d(TAG, "" + sb);
            }
        }
    }
}

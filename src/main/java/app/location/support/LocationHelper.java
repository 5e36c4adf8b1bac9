/*
 * Wraps a Baidu LocationClient behind a lazily created singleton that keeps the application
 * context, asks for high-accuracy fixes with address every 3000 ms and registers one inner
 * listener. Callers check canLocate, set a LocationCallback, then call startLocation. The listener
 * routes each result to onLocationError or onLocationReceived, stores good fixes in lastLocation,
 * and stops the client when the callback's shouldStopLocating returns true. The callback field is
 * shared, so whichever callback was set last gets every later result.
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

public class LocationHelper {

    public static final String TAG = "LocationHelper";

    public static final boolean DEBUG = true;

    /**
     * Always the application context, taken in the constructor, so the singleton does not hold on
     * to an Activity.
     */
    public Context context;

    public LocationClient locationClient;

    public BDLocationListener locationListener = new LocationReceiver();

    /**
     * Updated only on a non-error fix and only while a callback is set; null until then.
     */
    public BDLocation lastLocation = null;

    /**
     * Created on first use by getInstance; creation is not synchronized.
     */
    public static LocationHelper instance;

    public LocationCallback callback;

    /**
     * One of the two result methods runs per delivered result, and shouldStopLocating is asked
     * only after a good fix.
     */
    public interface LocationCallback {

        void onLocationReceived(BDLocation location);

        void onLocationError(BDLocation location);

        boolean shouldStopLocating();

    }

    /**
     * Options are applied and the listener registered before any startLocation, so the first
     * request already uses this configuration.
     */
    public LocationHelper(Context context) {
        this.context = context.getApplicationContext();
        this.locationClient = new LocationClient(this.context);
        configureClient();
        locationClient.registerLocationListener(locationListener);
    }

    /**
     * Only the first call's context is used; later calls return the existing helper and ignore
     * their argument.
     */
    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    private void configureClient() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        // With a 3000 ms span the client keeps reporting until stopLocation runs, which is why
        // each callback decides through shouldStopLocating.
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
        // From KitKat on, the LOCATION_MODE setting decides and a missing setting counts as off;
        // older releases count location as on when the allowed-providers string is non-empty.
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
        // An already started client is not restarted; each call still adds one requestLocation on
        // top of the periodic scan.
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
        // If the client is still not started here, only a log line is written and no callback
        // fires for this call.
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
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    /**
     * 判断是否可以定位了
     */
    public boolean canLocate() {
        // Needs the system location switch on and at least one of fine or coarse permission;
        // coarse alone is enough.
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
        // True only when both fine and coarse are denied; it checks the passed context, not the
        // stored one, with ContextCompat on every API level.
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
        // Below Android M the check goes per pid and uid through PermissionChecker with the
        // package name from ContextUtil; from M on ContextCompat.checkSelfPermission is used.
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
     * Replaces any earlier callback; with null set, the receiver drops results and leaves
     * lastLocation unchanged.
     */
    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public class LocationReceiver implements BDLocationListener {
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
                    // The callback sees the fix before lastLocation is updated, and
                    // shouldStopLocating is asked only after the callback has acted on it.
                    callback.onLocationReceived(bdLocation);
                    lastLocation = bdLocation;
                    if (callback.shouldStopLocating()) {
                        stopLocation();
                    }
                }
            }
            // No dump for a null result; GPS fixes add speed and satellite count, and network
            // fixes add the address string.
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

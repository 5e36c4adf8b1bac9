/*
 * Wraps a Baidu LocationClient in a lazily created shared instance and reports its results to one
 * LocationCallback. The constructor configures options and registers LocationReceiver, and
 * startLocation then starts the client, whose results arrive in that receiver. Successful fixes
 * are cached in preferences, kept as lastLocation and passed to the callback, whose shouldStop can
 * end updates. setCallback must come before the first result, and startLocation does not run the
 * permission or setting checks itself.
 */
package b.f.q.ba.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;

import app.attachment.media.PreferenceUtils;
import ui.popup.GsonHelper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.utils.ContextUtil;

public class LocationUtil {

    /**
     * When true, start, stop, lookup and each result are logged under TAG.
     */
    public static final boolean debug = true;
    public static final String TAG = "LocationUtil";
    /**
     * Preference key under which each successful fix's latitude and longitude are stored as JSON.
     */
    public static final String LOCATION_CACHE_KEY = "sp_my_location_data";

    public LocationClient client;
    public Context context;
    public BDLocation lastLocation = null;
    public BDLocationListener locationListener = new LocationReceiver();
    public LocationCallback callback;
    public static LocationUtil instance;

    /**
     * Keeps the application context rather than the given one, so the shared instance does not
     * hold an activity; nothing is requested until startLocation.
     */
    public LocationUtil(Context context) {
        this.context =  context.getApplicationContext();
        // 创建location client
        client = new LocationClient(this.context);
        // 配置选项
        configureOption();
        client.registerLocationListener(locationListener);
    }
    /**
     * With a 3000 ms scan span, a started client keeps delivering results about every three
     * seconds until stopLocation, not just once.
     */
    private void configureOption() {
        LocationClientOption locOption = new LocationClientOption();
        // 设置定位模式
        locOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        // 返回的定位结果是百度经纬度
        locOption.setCoorType("bd09ll");
        // 设置发起定位请求的间隔
        locOption.setScanSpan(3000);
        //需要地址信息
        locOption.setIsNeedAddress(true);
        // 设置是否打开gps进行定位
        locOption.setOpenGps(true);
        // 设置是否当GPS有效时输出GPS结果
        locOption.setLocationNotify(true);
        // 设置是否需要位置语义化结果
        locOption.setIsNeedLocationDescribe(true);
        // 设置是否需要POI结果
        locOption.setIsNeedLocationPoiList(true);
        // 设置stop时不杀死定位进程
        locOption.setIgnoreKillProcess(true);
        // 不忽略缓存异常
        locOption.SetIgnoreCacheException(false);
        // 不允许模拟GPS
        locOption.setEnableSimulateGps(false);
        //需要海拔高度信息
        locOption.setIsNeedAltitude(true);
        //设置超时时间
        locOption.setTimeOut(25);
        //应用定位配置
        client.setLocOption(locOption);
    }
    /**
     * From KitKat on, only LOCATION_MODE_OFF or a missing setting counts as disabled; older
     * versions treat any non-empty list of allowed providers as enabled.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }
    /**
     * Starts the client if needed, then requests a fix; results come back asynchronously to
     * LocationReceiver, so callback should already be set.
     */
    public void startLocation () {
        if (debug) Log.d(TAG, "start monitor location");
        if (!client.isStarted()) {
            client.start();
        }
        if (null != client && client.isStarted()) {
            client.requestLocation();
        } else {
            Log.d("LocSDK3", "locClient is null or not started");
        }
    }
    public void stopLocation () {
        if (debug) Log.d(TAG, "stop monitor location");
        if (null != client && client.isStarted()) {
            client.stop();
        }
    }

    @NBSInstrumented
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // Null and loc types 167, 67, 62 and 63 count as failures; callback must be set before
            // results arrive or this throws.
            if (location == null
                    || location.getLocType() == 167
                    || location.getLocType() == 67
                    || location.getLocType() == BDLocation.TypeCriteriaException
                    || location.getLocType() == BDLocation.TypeNetWorkException) {
                callback.onLocationFailed(location);
            } else {
                // save location
                LatLng locInfo = new LatLng(location.getLatitude(), location.getLongitude());
                // Coordinates are cached before the callback runs, so the stored value reflects
                // this fix even if the callback throws.
                Gson gson = GsonHelper.getGson();
                PreferenceUtils.putString(context, LOCATION_CACHE_KEY,
                        !(gson instanceof Gson) ? gson.toJson(locInfo) : NBSGsonInstrumentation.toJson(gson, locInfo));
                callback.onLocationReceived(location);
                // This is set after the callback, so getLastLocation called from
                // onLocationReceived still returns the previous fix.
                lastLocation = location;
                // shouldStop is asked only after successful fixes, so a run of failures keeps the
                // client scanning.
                if (callback.shouldStop()) stopLocation();
            }

            if (location == null) {
                return;
            }
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\naltitude : ");
            sb.append(location.getAltitude());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            sb.append("\ncity : ");
            sb.append(location.getCity());
            // GPS results add speed and satellite count, network results add the address string,
            // and other types log only the common fields.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());

            }
            if (debug) Log.d(TAG, sb + "");
        }
    }

    public BDLocation getLastLocation() {
        if (debug) Log.d(TAG, "get location");
        return lastLocation;
    }
    /**
     * The context from the first call decides the instance; contexts passed later are ignored.
     */
    public static LocationUtil getInstance(Context context) {
        if (null == instance)
            instance = new LocationUtil(context);
        return instance;
    }

    // 检查位置权限
    public boolean isPermissionGranted() {
        // A disabled location setting returns false even if the app holds the permissions;
        // otherwise either fine or coarse permission suffices.
        if (!isLocationEnabled())  return false;
        return checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                || checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Below Marshmallow, PermissionChecker is used with this process's pid and uid, and any result
     * other than granted, such as an app-op denial, returns false; from Marshmallow on, the
     * runtime grant is checked.
     */
    private boolean checkPermission(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (PermissionChecker.checkPermission(context, permission, android.os.Process.myPid(), android.os.Process.myUid(),
                    ContextUtil.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        } else if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        return true;
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    /**
     * onLocationFailed may receive null, and shouldStop is polled after each successful fix to
     * decide whether to stop updates.
     */
    public interface LocationCallback {
        void onLocationReceived(BDLocation location);
        void onLocationFailed(BDLocation location);
        boolean shouldStop();
    }
}

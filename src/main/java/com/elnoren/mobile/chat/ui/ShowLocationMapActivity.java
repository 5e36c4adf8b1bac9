/*
 * The location's name, address and marker are drawn from the parcelable extra. The shared
 * LocationUtil then feeds the user's fix to MapLocationListener, which reaches the map through
 * getBaiduMap. When location is off, the dialog's listeners either open the settings or dismiss
 * and finish.
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.group2.DismissAndFinishListener;
import app.chat.group2.LocationSettingsListener;
import app.chat.group2.MapLocationListener;
import b.f.q.ba.util.LocationUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.AttMapLocation;

/**
 * Shows the place of a location message ("mapLocation" in the extras) on the map, with its name
 * and address, and the user's own position once it is known. With location switched off it
 * offers the location settings, or leaves.
 */
public class ShowLocationMapActivity extends BaseActivity {

    private MapView mapView;
    private BaiduMap baiduMap;
    private LocationUtil locationUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_location_map);
        ((TextView) findViewById(R.id.tvTitle)).setText("位置");
        ((Button) findViewById(R.id.btnLeft)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mapView = (MapView) findViewById(R.id.mapView);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);

        // Without "mapLocation" no marker is added and the map keeps its default view.
        AttMapLocation location = getIntent().getParcelableExtra("mapLocation");
        if (location != null) {
            ((TextView) findViewById(R.id.tvLocationName)).setText(location.getName());
            TextView addressView = (TextView) findViewById(R.id.tvLocationAddress);
            addressView.setText(location.getAddress());
            // TextUtils.isEmpty covers both null and "", so a missing address hides the line
            // rather than leaving a blank row.
            addressView.setVisibility(TextUtils.isEmpty(location.getAddress()) ? View.GONE : View.VISIBLE);
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            ImageView marker = new ImageView(this);
            marker.setImageResource(android.R.drawable.ic_menu_mylocation);
            // The marker icon is rendered from an ImageView holding the platform's my-location
            // drawable.
            baiduMap.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromView(marker)));
            // Centres on the place at zoom level 17.
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 17f));
        }

        // The shared LocationUtil instance is used here, not a new one.
        locationUtil = LocationUtil.getInstance(this);
        // Updates start only when location is enabled; otherwise the dialog decides between
        // settings and leaving.
        if (locationUtil.isLocationEnabled()) {
            locationUtil.setCallback(new MapLocationListener(this));
            locationUtil.startLocation();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("定位服务未开启，是否去设置？")
                    .setPositiveButton("去设置", new LocationSettingsListener(this))
                    .setNegativeButton("取消", new DismissAndFinishListener(this))
                    .show();
        }
    }

    public static BaiduMap getBaiduMap(ShowLocationMapActivity activity) {
        return activity.baiduMap;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // stopLocation is also called when the updates were never started because location was
        // off.
        locationUtil.stopLocation();
        mapView.onDestroy();
        super.onDestroy();
    }
}

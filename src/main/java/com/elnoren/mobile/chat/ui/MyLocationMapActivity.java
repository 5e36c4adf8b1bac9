/*
 * A map follows the user's fix through LocationUtil and MapLocationCallback. The GeoCoder
 * reverse-geocodes the map centre, its results go to MyLocationGeoListener, and the nearby places
 * land in poiList, shown by PoiInfoAdapter. Helper classes outside this activity reach its map,
 * loading view, list, adapter, choose icon, locate bar and touched flag through the static
 * accessors. Sending takes a map snapshot for MapSnapshotListener. composeSnapshot,
 * buildLocationAttachment and handleSnapshot are the static steps for that picture: crop and mark
 * it, build the attachment, then save and upload it.
 */
package com.elnoren.mobile.chat.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.AttMapLocation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.chat.group2.AttachmentUploadCallback;
import app.chat.group2.LocationDialogDismissListener;
import app.chat.group2.LocationPermissionRequestListener;
import app.chat.group2.MapLocationCallback;
import app.chat.group2.MapSnapshotListener;
import app.chat.group2.MyLocationGeoListener;
import app.chat.group2.PoiInfoAdapter;
import app.common.dialog.CustomDialog;
import app.common.util.ToastUtils2;
import app.upload.ImageUploader;
import b.f.q.ba.util.LocationUtil;

/**
 * Sends my location into a chat: the map follows my position until the user moves it, the places
 * around the map's centre are listed (the nearest first and chosen), and "send" gives back, as
 * "attachmentList", a map-location attachment with a picture of the map.
 */
public class MyLocationMapActivity extends FragmentActivity {

    public MapView mapView;
    public BaiduMap baiduMap;
    public View loadingView;
    public View chooseIcon;
    public LocateBar locTv;
    /**
     * The same list instance is handed to the adapter, so changing it and calling
     * notifyDataSetChanged updates the list view.
     */
    public final List<PoiInfo> poiList = new ArrayList<>();
    public PoiInfoAdapter adapter;
    /**
     * Read and written only through isTouched and setTouched by the helper classes.
     */
    public boolean touched;
    public LocationUtil locationUtil;
    public GeoCoder geoCoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_location_map);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mapView = (MapView) findViewById(R.id.mapView);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        loadingView = findViewById(R.id.pbLoading);
        chooseIcon = findViewById(R.id.ivChooseIcon);
        locTv = new LocateBar((TextView) findViewById(R.id.tvLocate));
        ListView listView = (ListView) findViewById(R.id.lvPoi);
        // The adapter keeps the chosen place itself; sendLocation reads it back with
        // getSelectedPoi.
        adapter = new PoiInfoAdapter(poiList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tapped row replaces the previous choice; notifyDataSetChanged redraws the
                // marks.
                adapter.setSelectedPoi(poiList.get(position));
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLocation();
            }
        });
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new MyLocationGeoListener(this));
        locationUtil = new LocationUtil(this);
        // The dialog only offers to switch location on. Location updates are requested below
        // whether or not it is shown.
        if (!locationUtil.isLocationEnabled()) {
            new CustomDialog(this)
                    .setMessageRes(R.string.face_to_face_location_off)
                    .setNegativeButtonRes(R.string.face_to_face_cancel, new LocationDialogDismissListener(this))
                    .setPositiveButtonRes(R.string.face_to_face_open_location, new LocationPermissionRequestListener(this))
                    .show();
        }
        locationUtil.setCallback(new MapLocationCallback(this));
        locationUtil.startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location updates and the geocoder are released before the map view is destroyed.
        locationUtil.stopLocation();
        geoCoder.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    /** Lists the places around the map's centre. */
    public void refreshCenterLocation() {
        // The loading view is shown here; hiding it is left to whoever receives the geocode
        // result.
        loadingView.setVisibility(View.VISIBLE);
        // The map's current centre target is geocoded, so after a pan the list follows the new
        // centre and not the user's fix.
        geoCoder.reverseGeoCode(baiduMap.getMapStatus().target);
    }

    private void sendLocation() {
        PoiInfo poi = adapter.getSelectedPoi();
        // With no chosen place nothing is sent and no snapshot is taken.
        if (poi == null) {
            ToastUtils2.showToast(this, getString(R.string.my_location_choose));
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        // The chosen place is captured now, so a different choice made while the snapshot is
        // pending does not change what is sent.
        baiduMap.snapshot(new MapSnapshotListener(this, poi));
    }

    public static BaiduMap getMapView(MyLocationMapActivity activity) {
        return activity.baiduMap;
    }

    public static View getLoadingView(MyLocationMapActivity activity) {
        return activity.loadingView;
    }

    public static List<PoiInfo> getPoiList(MyLocationMapActivity activity) {
        return activity.poiList;
    }

    public static PoiInfoAdapter getAdapter(MyLocationMapActivity activity) {
        return activity.adapter;
    }

    public static View getChooseIcon(MyLocationMapActivity activity) {
        return activity.chooseIcon;
    }

    public static LocateBar getLocTv(MyLocationMapActivity activity) {
        return activity.locTv;
    }

    public static boolean isTouched(MyLocationMapActivity activity) {
        return activity.touched;
    }

    public static void setTouched(MyLocationMapActivity activity, boolean touched) {
        activity.touched = touched;
    }

    /** The map picture, cut to a 2:1 strip around its centre, with the chosen point marked. */
    public static Bitmap composeSnapshot(MyLocationMapActivity activity, Bitmap bitmap) {
        // The strip is the full width and half as tall, capped at the picture's height. For
        // 1080x1920: height is min(1920, 540) = 540, the top is (1920 - 540) / 2 = 690, and the
        // dot has radius max(4, 27) = 27 at (540, 270). For 1080x400 the height stays 400 and the
        // top is 0.
        int width = bitmap.getWidth();
        int height = Math.min(bitmap.getHeight(), width / 2);
        // createBitmap on a region may be immutable, and Canvas needs a mutable bitmap, hence the
        // ARGB_8888 mutable copy.
        Bitmap strip = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - height) / 2, width, height)
                .copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        new Canvas(strip).drawCircle(width / 2f, height / 2f, Math.max(4, width / 40f), paint);
        return strip;
    }

    public static Attachment buildLocationAttachment(MyLocationMapActivity activity, PoiInfo poi) {
        AttMapLocation location = new AttMapLocation();
        location.setName(poi.name);
        location.setAddress(poi.address);
        // A place without coordinates leaves latitude and longitude unset on the location.
        if (poi.location != null) {
            location.setLatitude(poi.location.latitude);
            location.setLongitude(poi.location.longitude);
        }
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(33);
        attachment.setAtt_map_location(location);
        return attachment;
    }

    /** Saves the picture (on the snapshot's thread) and uploads it; the upload sends the place. */
    public static void handleSnapshot(final MyLocationMapActivity activity, Bitmap bitmap, final Attachment attachment) {
        // The cache file name carries the current time in milliseconds, so successive sends use
        // separate files.
        final File file = new File(activity.getCacheDir(), "location_" + System.currentTimeMillis() + ".png");
        boolean saved;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 90 has no effect. A false return or any
            // exception while writing counts as a failed save, and try-with-resources closes the
            // stream in both cases.
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
        } catch (Exception e) {
            saved = false;
        }
        final boolean ok = saved;
        // The upload or the failure report is started on the UI thread, whatever thread delivered
        // the snapshot.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AttachmentUploadCallback callback = new AttachmentUploadCallback(activity, attachment);
                if (ok) {
                    ImageUploader.upload(Collections.singletonList(file), callback);
                } else {
                    // A failed save goes to the same callback as a failed upload, with a null
                    // argument.
                    callback.onFailure(null);
                }
            }
        });
    }

    /** The "locate me" button of the map. */
    public static class LocateBar {
        public final TextView locateView;

        public LocateBar(TextView locateView) {
            this.locateView = locateView;
        }
    }

    /** Nearest place to the centre first. */
    public static class DistanceComparator implements Comparator<PoiInfo> {
        private final LatLng center;

        public DistanceComparator(LatLng center) {
            this.center = center;
        }

        @Override
        public int compare(PoiInfo a, PoiInfo b) {
            return Double.compare(distance(a), distance(b));
        }

        private double distance(PoiInfo poi) {
            // A place without coordinates sorts last. With no centre, every place ties and the
            // order is left to the sort.
            if (poi.location == null || center == null) {
                return Double.MAX_VALUE;
            }
            double dLat = poi.location.latitude - center.latitude;
            double dLng = (poi.location.longitude - center.longitude) * Math.cos(Math.toRadians(center.latitude));
            return dLat * dLat + dLng * dLng;
        }
    }
}

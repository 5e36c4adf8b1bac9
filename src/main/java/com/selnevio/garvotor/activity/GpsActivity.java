/*
 * Builds a location picker in code and keeps its state in instance fields. Listener and callback
 * classes read and write that state through static accessors that take the activity as an
 * argument. Text changes in the address box go to GpsAddressWatcher. locateAddress sends a
 * geocoder request whose GpsLookupCallback gets the activity and the queried address, and
 * setGpsText shows coordinates and stores them as gps. The city list fills from a background
 * thread, a tap sets cityName, and the confirm listener reads gps, cityName and the range wheel
 * back through the getters.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.unit.CityInfo;
import com.elnoren.pickerview.lib.WheelView;
import com.selnevio.garvotor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.city.CityListLoader;
import app.common.picker.adapter.ListWheelAdapter;
import app.config.ApiUrls;
import app.courses.core.data.DbFactory;
import app.courses.core.data.http.HttpRequest;
import app.garvotor.listeners.GpsAddressWatcher;
import app.garvotor.listeners.GpsCityToggleClickListener;
import app.garvotor.listeners.GpsClearClickListener;
import app.garvotor.listeners.GpsCloseClickListener;
import app.garvotor.listeners.GpsConfirmClickListener;
import app.garvotor.listeners.GpsLookupCallback;

/**
 * 选位置：输入地址查出经纬度（"经度-纬度"），选城市与范围；确定后把显示的文字（showValue）、坐标（gps）、
 * 城市（cityName）与范围（range）交回（见 GpsConfirmClickListener），关闭则不交回。
 */
public class GpsActivity extends Activity {

    /**
     * Fixed range labels shown by the wheel, and the same list that getRangeOptions returns, so a
     * wheel index maps to a label by position; for example, index 2 is "3公里".
     */
    private static final List<String> RANGES = Arrays.asList("500米", "1公里", "3公里", "5公里");

    private EditText addressInput;
    private EditText valueView;
    private ListView cityList;
    /**
     * Backs the city adapter by reference: names are appended on the UI thread before the adapter
     * is notified, and item clicks index into this same list by position.
     */
    private final List<String> cities = new ArrayList<>();
    private TextView cityView;
    private WheelView rangeWheel;
    /**
     * Coordinates text as last shown or set; setGps(null) makes it null and also forgets
     * locatedAddress.
     */
    private String gps;
    private String cityName;
    /**
     * Last address recorded by saveGpsAddress; isAddressLocated compares an address against it,
     * and setGps(null) clears it.
     */
    private String locatedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.addView(newButton("关闭", new GpsCloseClickListener(this)));
        // The middle button doubles as the city display, because a city pick replaces its label
        // with the chosen name.
        cityView = newButton("城市", new GpsCityToggleClickListener(this));
        bar.addView(cityView);
        bar.addView(newButton("确定", new GpsConfirmClickListener(this)));
        root.addView(bar);

        addressInput = new EditText(this);
        addressInput.setHint("输入地址");
        addressInput.addTextChangedListener(new GpsAddressWatcher(this));
        root.addView(addressInput);

        LinearLayout valueRow = new LinearLayout(this);
        valueView = new EditText(this);
        valueView.setId(R.id.gps_info);
        valueView.setHint("经度-纬度");
        // Width 0 with weight 1 gives the coordinates field whatever width the clear icon leaves
        // in the row.
        valueRow.addView(valueView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView clear = new ImageView(this);
        clear.setId(R.id.clear_gps_info_icon);
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // INVISIBLE rather than GONE keeps the icon's space in the row, so the field does not
        // resize when the icon becomes visible.
        clear.setVisibility(View.INVISIBLE);
        clear.setOnClickListener(new GpsClearClickListener(this));
        valueRow.addView(clear);
        root.addView(valueRow);

        cityList = new ListView(this);
        final ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities);
        cityList.setAdapter(cityAdapter);
        // The cities come from the server's city list (CityListLoader), loaded off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, and the result is handed to the UI thread because the
                // list and its adapter may only be changed there.
                final List<CityInfo> loaded = new CityListLoader().loadCities();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (CityInfo city : loaded) {
                            cities.add(city.getName());
                        }
                        cityAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list that the adapter shows, so the tapped row's text
                // becomes cityName and the button's label.
                cityName = cities.get(position);
                cityView.setText(cityName);
                cityList.setVisibility(View.GONE);
            }
        });
        // Hidden until toggleCityList makes it VISIBLE; picking a city hides it again.
        cityList.setVisibility(View.GONE);
        root.addView(cityList);

        rangeWheel = new WheelView(this);
        // The adapter gets the list and its size, so the wheel offers all four labels, and item 0
        // ("500米") starts selected.
        rangeWheel.setAdapter(new ListWheelAdapter<>(RANGES, RANGES.size()));
        rangeWheel.setCurrentItem(0);
        // The wheel spans the full width at a fixed height of 300 pixels.
        root.addView(rangeWheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        setContentView(root);
    }

    private Button newButton(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public static EditText getAddressInput(GpsActivity activity) {
        return activity.addressInput;
    }

    public static TextView getValueView(GpsActivity activity) {
        return activity.valueView;
    }

    /** True when this address was already looked up successfully. */
    public static boolean isAddressLocated(GpsActivity activity, String address) {
        // Calls equals on the argument, so the address must be non-null; while locatedAddress is
        // null this returns false.
        return address.equals(activity.locatedAddress);
    }

    /** Looks the address up; GpsLookupCallback shows the coordinates it gets. */
    public static void locateAddress(GpsActivity activity, String address) {
        // Builds a GET to the geocoder path under ApiUrls.NOTE_URL with the address as its only
        // parameter.
        HttpRequest request = new HttpRequest(ApiUrls.NOTE_URL + "geocoder/v1/");
        request.addParam("address", address);
        DbFactory.getHttpClient().get(request, new GpsLookupCallback(activity, address));
    }

    /** Shows the coordinates ("longitude-latitude") and keeps them as the location. */
    public static void setGpsText(GpsActivity activity, String text) {
        activity.valueView.setText(text);
        // Stores the same text as gps, so getGps afterwards returns exactly the displayed value.
        activity.gps = text;
    }

    public static void saveGpsAddress(GpsActivity activity, String address) {
        activity.locatedAddress = address;
    }

    public static void setGps(GpsActivity activity, String gps) {
        activity.gps = gps;
        // Clearing the location also forgets the located address, so isAddressLocated returns
        // false for every address until saveGpsAddress runs again.
        if (gps == null) {
            activity.locatedAddress = null;
        }
    }

    public static String getGps(GpsActivity activity) {
        return activity.gps;
    }

    public static String getCityName(GpsActivity activity) {
        return activity.cityName;
    }

    public static List<String> getRangeOptions(GpsActivity activity) {
        return RANGES;
    }

    public static WheelView getRangeWheel(GpsActivity activity) {
        return activity.rangeWheel;
    }

    public static void toggleCityList(GpsActivity activity) {
        // Flips the list between VISIBLE and GONE; INVISIBLE counts as not visible and becomes
        // VISIBLE.
        activity.cityList.setVisibility(activity.cityList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}

/*
 * Runs several independent server requests through one LoaderManager, each under its own id. The
 * study record and schools load on start, a quick reservation is sent from the picker, and the
 * reservation list loads after a seat code scan. load starts each request with ChooseSeatCallback,
 * which picks a parser by id and passes the finished result to onLoaded, where each id updates its
 * own view. fillPicker builds the picker's three levels from the schools, days and hours lists,
 * and reserveSeat reads the same lists by index, so they must stay in step. A scanned code is kept
 * in scannedCode until the reservation list arrives.
 */
package com.elnoren.reserveseat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.seat.listener.ChooseSeatButtonBinder;
import app.seat.listener.ChooseSeatInfoLoadListener;
import app.seat.listener.ChooseSeatPickListener;
import app.seat.listener.ChooseSeatReserveLoadListener;
import app.seat.listener.ChooseSeatSchoolLoadListener;
import app.seat.listener.DateTimeFormats;
import app.seat.widget.PickerDialog;
import app.scan.listeners.ScanLauncher;

import com.elnoren.mobile.R;
import com.elnoren.reserveseat.model.MyLearnInfo;
import com.elnoren.reserveseat.model.ReserveInfo;
import com.elnoren.reserveseat.model.ReserveList;
import com.elnoren.scan.ScanOptions;
import com.fanzhou.loader.DataParser;
import com.elnoren.reserveseat.model.School;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The seat reservation home: the user's study record, a quick reservation (school, day and start
 * hour picked in a dialog, the server chooses the seat), and the ways to the room seats, the
 * user's reservations and the seat code check.
 */
public class ChooseSeatMainActivity extends FragmentActivity {

    /**
     * Loader ids, with SCAN_CODE also the scanner's request code. onLoaded branches on these ids,
     * and RESERVE is the default branch in onCreateLoader.
     */
    public static final int LOAD_INFO = 1;
    public static final int LOAD_SCHOOLS = 2;
    public static final int RESERVE = 3;
    public static final int LOAD_RESERVES = 4;
    public static final int SCAN_CODE = 5;

    public int firstIndex;
    public int secondIndex;
    public int thirdIndex;
    public TextView infoView;
    public TextView reserveView;
    public View loadingView;
    public PickerDialog picker;
    public final List<School> schools = new ArrayList<>();
    /** Start of each day offered in the picker (today and the next two days). */
    public final List<Long> days = new ArrayList<>();
    /**
     * Start hours 9 to 21, indexed by the picker's third level and turned into milliseconds in
     * reserveSeat.
     */
    public final List<Integer> hours = new ArrayList<>();
    /** The seat code last scanned, checked in with against the user's reservations. */
    public String scannedCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_seat_main);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.seat_main_title);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadingView = findViewById(R.id.pbWait);
        infoView = (TextView) findViewById(R.id.tv_learn_info);
        reserveView = (TextView) findViewById(R.id.tv_reserve_info);
        picker = new PickerDialog(this, new ChooseSeatButtonBinder(this), new ChooseSeatPickListener(this));
        findViewById(R.id.btn_quick_reserve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.show();
            }
        });
        findViewById(R.id.btn_choose_room).setOnClickListener(new OpenListener(AutoSeatActivity.class));
        findViewById(R.id.btn_my_reserve).setOnClickListener(new OpenListener(MyReserveListActivity.class));
        findViewById(R.id.btn_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanLauncher.launch(ChooseSeatMainActivity.this, SCAN_CODE, new ScanOptions.Builder().build());
            }
        });
        // The two start requests use different ids, so both run at once; neither shows the loading
        // view.
        load(LOAD_INFO, ApiUrls.MOBILE_LEARN_URL + "apis/seat/myLearnInfo");
        load(LOAD_SCHOOLS, ApiUrls.MOBILE_LEARN_URL + "apis/seat/schools");
    }

    /** A seat code scanned: the user's reservations are loaded, then the check-in screen opens with both. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or one with no data, leaves scannedCode and the screen unchanged.
        if (requestCode == SCAN_CODE && resultCode == RESULT_OK && data != null) {
            scannedCode = data.getStringExtra("SCAN_RESULT");
            showLoading();
            // Only the first page, up to 20 reservations, is fetched and passed to the check-in
            // screen.
            load(LOAD_RESERVES, ApiUrls.MOBILE_LEARN_URL + "apis/seat/myReserveList?page=1&pageSize=20");
        }
    }

    /**
     * Opens the given screen with an intent that carries no extras.
     */
    private class OpenListener implements View.OnClickListener {
        private final Class<?> screen;

        OpenListener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            startActivity(new Intent(ChooseSeatMainActivity.this, screen));
        }
    }

    /** Loader callbacks of the screen's requests; their parsers run on the loader's thread. */
    public static class ChooseSeatCallback implements LoaderManager.LoaderCallbacks<Result> {
        public final ChooseSeatMainActivity activity;

        public ChooseSeatCallback(ChooseSeatMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(activity, args);
            if (id == LOAD_INFO) {
                loader.setOnCompleteListener(new ChooseSeatInfoLoadListener(this));
            } else if (id == LOAD_SCHOOLS) {
                loader.setOnCompleteListener(new ChooseSeatSchoolLoadListener(this));
            } else if (id == LOAD_RESERVES) {
                // Parses the reservation list in the background into a ReserveList, the type
                // onLoaded casts the data to.
                loader.setOnCompleteListener(new DataLoader.OnCompleteListener() {
                    @Override
                    public void onCompleteInBackground(int loaderId, Result result) {
                        DataParser.parseMsgObject(activity, result, ReserveList.class);
                    }
                });
            } else {
                // Any other id, which among the ids used here is RESERVE, gets the reservation
                // parser.
                loader.setOnCompleteListener(new ChooseSeatReserveLoadListener(this));
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The loader is destroyed before onLoaded runs, so the running-loader check in
            // hideLoading no longer counts this finished request.
            activity.getSupportLoaderManager().destroyLoader(loader.getId());
            activity.onLoaded(loader.getId(), result);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /**
     * Destroying first makes initLoader create a new loader with these args, instead of reusing an
     * old one with the same id and its old url.
     */
    private void load(int id, String url) {
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        getSupportLoaderManager().destroyLoader(id);
        getSupportLoaderManager().initLoader(id, args, new ChooseSeatCallback(this));
    }

    private void onLoaded(int id, Result result) {
        // Only the reservation and reservation-list requests hide the loading view; load itself
        // never shows it.
        if (id == RESERVE || id == LOAD_RESERVES) {
            hideLoading();
        }
        if (id == LOAD_RESERVES) {
            ArrayList<ReserveInfo> reserves = new ArrayList<>();
            // On failure or missing data the check-in screen still opens, with the scanned code
            // and an empty reservation list.
            if (result.getStatus() == 1 && result.getData() != null) {
                reserves.addAll(((ReserveList) result.getData()).getList());
            }
            startActivity(new Intent(this, QRcodeVerifyActivity.class).putExtra("code", scannedCode)
                    .putParcelableArrayListExtra("reserveList", reserves));
            return;
        }
        // Failures of the study record and schools requests are silent. A failed reservation shows
        // the server message as a toast, or a default text when there is none.
        if (result.getStatus() != 1 || result.getData() == null) {
            if (id == RESERVE) {
                ToastUtils2.showToast(this, result.getMessage() != null ? result.getMessage()
                        : getString(R.string.seat_reserve_failed));
            }
            return;
        }
        if (id == LOAD_INFO) {
            MyLearnInfo info = (MyLearnInfo) result.getData();
            infoView.setText(getString(R.string.seat_learn_info, info.getLearnCount(), info.getBreakCount()));
        } else if (id == LOAD_SCHOOLS) {
            schools.clear();
            schools.addAll((List<School>) result.getData());
            // The picker is rebuilt from the new schools each time the list loads.
            fillPicker();
        } else {
            ReserveInfo info = (ReserveInfo) result.getData();
            reserveView.setText(DateTimeFormats.formatSeatLocation(info) + " " + info.getSnumber() + "\n"
                    + DateTimeFormats.formatTimeRange(info.getStartTime(), info.getEndTime()));
        }
    }

    /** Schools, then the next three days for each, then the start hours 9:00 to 21:00 of each day. */
    private void fillPicker() {
        List<String> schoolNames = new ArrayList<>();
        List<List<String>> dayNames = new ArrayList<>();
        List<List<List<String>>> hourNames = new ArrayList<>();
        days.clear();
        hours.clear();
        // Midnight today in the device time zone, the base for the three day starts stored in
        // days.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        List<String> oneSchoolDays = new ArrayList<>();
        List<List<String>> oneSchoolHours = new ArrayList<>();
        // Each day gets the same 13 hour labels, 09:00 through 21:00, because h starts at 9 and
        // runs while below 22.
        for (int i = 0; i < 3; i++) {
            days.add(day.getTimeInMillis());
            // Labels use a month-and-day pattern, and each entry in days lines up with its label
            // by index.
            oneSchoolDays.add(new SimpleDateFormat("MM月dd日").format(new Date(day.getTimeInMillis())));
            List<String> dayHours = new ArrayList<>();
            for (int h = 9; h < 22; h++) {
                dayHours.add(String.format("%02d:00", h));
            }
            oneSchoolHours.add(dayHours);
            // Calendar.add moves by calendar date and keeps the midnight time of day.
            day.add(Calendar.DATE, 1);
        }
        for (int h = 9; h < 22; h++) {
            hours.add(h);
        }
        // Every school shares the same day and hour lists, so the second and third picker indexes
        // mean the same day and hour for any school.
        for (School school : schools) {
            schoolNames.add(school.getName());
            dayNames.add(oneSchoolDays);
            hourNames.add(oneSchoolHours);
        }
        picker.setOptions(schoolNames, dayNames, hourNames);
    }

    public static Context getContext(ChooseSeatMainActivity activity) {
        return activity;
    }

    /** The screen shows its own loading state. */
    public static ChooseSeatMainActivity getPresenter(ChooseSeatMainActivity activity) {
        return activity;
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        // Several requests can run together, so the view hides only when none is still running.
        if (!getSupportLoaderManager().hasRunningLoaders()) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /** Asks the server for a seat in the school (first) on the day (second) from the hour (third). */
    public static void reserveSeat(ChooseSeatMainActivity activity, int first, int second, int third) {
        // Any index beyond its list, such as a pick made before the schools arrived, sends
        // nothing.
        if (first >= activity.schools.size() || second >= activity.days.size() || third >= activity.hours.size()) {
            return;
        }
        // Adds the hour to the day start in milliseconds. With second 1 and third 0, tomorrow's
        // midnight plus 9 × 3600000 = 32400000 ms gives 09:00 tomorrow. The long literal keeps the
        // product in long arithmetic.
        long start = activity.days.get(second) + activity.hours.get(third) * 3600000L;
        activity.load(RESERVE, ApiUrls.MOBILE_LEARN_URL + "apis/seat/quickReserve?schoolId="
                + activity.schools.get(first).getId() + "&startTime=" + start);
    }
}

/*
 * Checks in one of the user's reservations with a scanned code. onCreate takes the code and the
 * reservation list from the intent and shows them; tapping a row goes through
 * QrVerifyClickListener to handleItemClick, which shows the spinner and posts a
 * QRcodeVerifyRunnable on the handler. verifyAt, given a row index, builds the verify url from
 * that row's id and the code, then restarts loader VERIFY. QRcodeCallback shows the outcome and,
 * on status 1, finishes with RESULT_OK.
 */
package com.elnoren.reserveseat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.seat.listener.DateTimeFormats;
import app.seat.listener.QRcodeVerifyRunnable;
import app.seat.listener.QRcodeVerifyStatusListener;
import app.seat.listener.QrVerifyClickListener;

import com.elnoren.mobile.R;
import com.elnoren.reserveseat.model.ReserveInfo;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Checking in at a seat with the code scanned at it (extra "code"): the user's reservations
 * (extra "reserveList") are listed, and the tapped one is verified against the code.
 */
public class QRcodeVerifyActivity extends FragmentActivity {

    /**
     * The only loader id here. verifyAt destroys it before each start, so a second tap sends a new
     * request.
     */
    public static final int VERIFY = 1;

    /**
     * Scanned code from the intent. It may be null, and then an empty code value is sent.
     */
    public String code;
    /**
     * Filled once from the intent in onCreate and never changed afterwards, so adapter positions
     * stay valid indexes for verifyAt.
     */
    public final List<ReserveInfo> reserves = new ArrayList<>();
    /**
     * Created with the activity on the main thread; handleItemClick posts onto it.
     */
    public final Handler handler = new Handler();
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_verify);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.seat_verify_title);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadingView = findViewById(R.id.pbWait);
        code = getIntent().getStringExtra("code");
        // A missing list leaves reserves empty, and the empty view shows.
        List<ReserveInfo> list = getIntent().getParcelableArrayListExtra("reserveList");
        if (list != null) {
            reserves.addAll(list);
        }
        findViewById(R.id.tv_empty).setVisibility(reserves.isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) findViewById(R.id.lv_reserve)).setAdapter(new ItemAdapter(this));
    }

    /** Rows of the reservations to check in; a tap verifies that one. */
    public static class ItemAdapter extends BaseAdapter {
        public final QRcodeVerifyActivity activity;

        public ItemAdapter(QRcodeVerifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.reserves.size();
        }

        @Override
        public ReserveInfo getItem(int position) {
            return activity.reserves.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_reserve, parent, false);
            }
            ReserveInfo info = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_location)).setText(DateTimeFormats.formatSeatLocation(info)
                    + " " + info.getSnumber());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(DateTimeFormats.formatTimeRange(info.getStartTime(), info.getEndTime()));
            // The shared row layout's action button is hidden here, and the whole row takes the
            // tap instead.
            convertView.findViewById(R.id.btn_action).setVisibility(View.GONE);
            // A new listener carries this row's position on every bind, replacing the one from a
            // recycled view.
            convertView.setOnClickListener(new QrVerifyClickListener(this, position));
            return convertView;
        }
    }

    /** Loader callbacks of the verification; its parser runs on the loader's thread. */
    public static class QRcodeCallback implements LoaderManager.LoaderCallbacks<Result> {
        public final QRcodeVerifyActivity activity;

        public QRcodeCallback(QRcodeVerifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // The url comes from args under apiUrl, as set by verifyAt.
            DataLoader loader = new DataLoader(activity, args);
            loader.setOnCompleteListener(new QRcodeVerifyStatusListener(this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The loader is destroyed on delivery so that a retry after a failure starts a new
            // request.
            activity.getSupportLoaderManager().destroyLoader(loader.getId());
            activity.loadingView.setVisibility(View.GONE);
            // A server message takes precedence. Otherwise a stock done or failed text is chosen
            // by whether status is 1.
            ToastUtils2.showToast(activity, result.getMessage() != null ? result.getMessage()
                    : activity.getString(result.getStatus() == 1 ? R.string.seat_verify_done : R.string.seat_verify_failed));
            // Only status 1 ends the screen. On failure the list stays, so another row can be
            // tried.
            if (result.getStatus() == 1) {
                activity.setResult(RESULT_OK);
                activity.finish();
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    public static Activity getActivity(QRcodeVerifyActivity activity) {
        return activity;
    }

    /** A row was tapped: its verification starts once the tap has been handled. */
    public static void handleItemClick(QRcodeVerifyActivity activity, int position) {
        // The spinner shows at once, but the request starts only when the posted runnable runs,
        // after this click has returned.
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.handler.post(new QRcodeVerifyRunnable(new QRcodeCallback(activity), position));
    }

    /** Sends the scanned code with the reservation at index. */
    public static void verifyAt(QRcodeVerifyActivity activity, int index) {
        // index comes from the tapped row; reserves.get throws if it lies outside the list.
        ReserveInfo info = activity.reserves.get(index);
        Bundle args = new Bundle();
        // The code is URI-encoded so that characters such as & or spaces cannot break the query; a
        // null code becomes an empty value.
        args.putString("apiUrl", ApiUrls.MOBILE_LEARN_URL + "apis/seat/verify?id=" + info.getId() + "&code="
                + (activity.code == null ? "" : android.net.Uri.encode(activity.code)));
        activity.getSupportLoaderManager().destroyLoader(VERIFY);
        activity.getSupportLoaderManager().initLoader(VERIFY, args, new QRcodeCallback(activity));
    }
}

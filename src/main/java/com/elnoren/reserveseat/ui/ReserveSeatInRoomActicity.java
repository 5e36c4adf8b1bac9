/*
 * Shows one room's seats for a time range in a six-column grid, lets the user select a seat and
 * reserves it. onCreate reads the room and times from the intent, wires the time picker and the
 * grid, then loadSeats fetches the seats. Both that and reserve go through load, whose loader
 * callbacks pass the Result to onLoaded by id. seats and selectedSeats are the lists handed to
 * SeatAdapter, so onLoaded changes them in place and then notifies it. The static helpers expose
 * the activity's adapter, selection and times to other classes.
 */
package com.elnoren.reserveseat.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.seat.listener.GridSpacingItemDecoration;
import app.seat.listener.RoomLoadListener;
import app.seat.listener.SeatAdapter;
import app.seat.listener.SeatSelectListener;
import app.seat.listener.SeatTimePicker;
import app.seat.listener.TimeSelectListener;

import com.elnoren.mobile.R;
import com.elnoren.reserveseat.model.LibraryRoom;
import com.elnoren.reserveseat.model.Seat;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * The seats of one reading room (extras roomId, roomName, startTime, endTime) for a chosen time:
 * a free seat is picked on the grid and reserved; changing the time loads the seats again.
 */
public class ReserveSeatInRoomActicity extends FragmentActivity {

    /**
     * Loader ids that onLoaded uses to tell a seat load from a reservation; they must differ.
     */
    public static final int LOAD_ROOM = 64257;
    public static final int RESERVE = 64258;

    /**
     * From the intent, 0 when absent, and sent as it is in both urls.
     */
    public int roomId;
    /**
     * Times are kept as longs and sent unchanged in the room and reserve urls. They come from the
     * intent and later from setStartTime and setEndTime.
     */
    public long startTime;
    public long endTime;
    public TextView timeView;
    public View loadingView;
    /**
     * Both lists are the ones SeatAdapter was given, so they must be changed in place and never
     * replaced.
     */
    public final List<Seat> seats = new ArrayList<>();
    public final List<Seat> selectedSeats = new ArrayList<>();
    public SeatAdapter seatAdapter;
    public SeatTimePicker timePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_seat_in_room);
        roomId = getIntent().getIntExtra("roomId", 0);
        startTime = getIntent().getLongExtra("startTime", 0);
        endTime = getIntent().getLongExtra("endTime", 0);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("roomName"));
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadingView = findViewById(R.id.pbWait);
        timeView = (TextView) findViewById(R.id.tv_time);
        timePicker = new SeatTimePicker(this);
        timePicker.setCallback(new TimeSelectListener(this));
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.show();
            }
        });
        // The time label is filled only when both times came in; otherwise it keeps its layout
        // text until setTimeText is called.
        if (startTime > 0 && endTime > 0) {
            timeView.setText(app.seat.listener.DateTimeFormats.formatTimeRange(startTime, endTime));
        }
        RecyclerView seatsView = (RecyclerView) findViewById(R.id.rv_seats);
        // Seats are laid out six per row.
        seatsView.setLayoutManager(new GridLayoutManager(this, 6));
        seatsView.addItemDecoration(new GridSpacingItemDecoration(6, 8, true));
        seatAdapter = new SeatAdapter(this, seats, selectedSeats);
        seatAdapter.setListener(new SeatSelectListener(this));
        seatsView.setAdapter(seatAdapter);
        findViewById(R.id.btn_reserve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reserve();
            }
        });
        loadSeats(this);
    }

    /**
     * Shows the spinner and restarts loader id with url. The old loader is destroyed first so that
     * initLoader builds a new one with the new url instead of returning the previous loader.
     */
    private void load(int id, String url) {
        loadingView.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        getSupportLoaderManager().destroyLoader(id);
        getSupportLoaderManager().initLoader(id, args, new LoaderManager.LoaderCallbacks<Result>() {
            @Override
            public Loader<Result> onCreateLoader(int id, Bundle args) {
                DataLoader loader = new DataLoader(ReserveSeatInRoomActicity.this, args);
                // The same completion listener serves both ids.
                loader.setOnCompleteListener(new RoomLoadListener(ReserveSeatInRoomActicity.this));
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<Result> loader, Result result) {
                // Destroyed after delivery so that the next load with this id starts afresh.
                getSupportLoaderManager().destroyLoader(loader.getId());
                onLoaded(loader.getId(), result);
            }

            @Override
            public void onLoaderReset(Loader<Result> loader) {
            }
        });
    }

    private void onLoaded(int id, Result result) {
        loadingView.setVisibility(View.GONE);
        if (id == LOAD_ROOM) {
            // A seat load always empties both lists, even on failure, so a selection never
            // outlives the seats it came from. A failure without a message leaves an empty grid
            // and shows no toast.
            seats.clear();
            selectedSeats.clear();
            if (result.getStatus() == 1 && result.getData() != null) {
                seats.addAll(((LibraryRoom) result.getData()).getSeatList());
            } else if (result.getMessage() != null) {
                ToastUtils2.showToast(this, result.getMessage());
            }
            seatAdapter.notifyDataSetChanged();
        } else if (id == RESERVE) {
            // A server message takes precedence; otherwise a stock done or failed text is chosen
            // by whether status is 1.
            ToastUtils2.showToast(this, result.getMessage() != null ? result.getMessage()
                    : getString(result.getStatus() == 1 ? R.string.seat_reserve_done : R.string.seat_reserve_failed));
            // Status 1 closes the screen with RESULT_OK. Otherwise the grid and the selection stay
            // for another try.
            if (result.getStatus() == 1) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private void reserve() {
        // Nothing is sent without a selection. Only the first selected seat's sid goes into the
        // request, together with the current times.
        if (selectedSeats.isEmpty()) {
            ToastUtils2.showToast(this, R.string.seat_choose_first);
            return;
        }
        load(RESERVE, ApiUrls.MOBILE_LEARN_URL + "apis/seat/reserve?roomId=" + roomId + "&seatId="
                + selectedSeats.get(0).getSid() + "&startTime=" + startTime + "&endTime=" + endTime);
    }

    public static Context contextOf(ReserveSeatInRoomActicity activity) {
        return activity;
    }

    /** The seat of list with the same id as seat, or null. */
    public static Seat findSeat(ReserveSeatInRoomActicity activity, List<Seat> list, Seat seat) {
        for (Seat item : list) {
            // Returns the first seat whose sid equals seat's, so a seat object from another list
            // maps to its matching entry in list.
            if (item.getSid() == seat.getSid()) {
                return item;
            }
        }
        return null;
    }

    public static SeatAdapter getSeatAdapter(ReserveSeatInRoomActicity activity) {
        return activity.seatAdapter;
    }

    public static List<Seat> getSelectedSeats(ReserveSeatInRoomActicity activity) {
        return activity.selectedSeats;
    }

    /**
     * These setters only store values; the seats are not loaded again until loadSeats is called.
     */
    public static void setStartTime(ReserveSeatInRoomActicity activity, long startTime) {
        activity.startTime = startTime;
    }

    public static void setEndTime(ReserveSeatInRoomActicity activity, long endTime) {
        activity.endTime = endTime;
    }

    public static void setTimeText(ReserveSeatInRoomActicity activity, String timeRange) {
        activity.timeView.setText(timeRange);
    }

    /** Loads the room's seats with their state in the chosen time. */
    public static void loadSeats(ReserveSeatInRoomActicity activity) {
        // Uses the current startTime and endTime, so callers set them first. The reply replaces
        // seats and clears the selection.
        activity.load(LOAD_ROOM, ApiUrls.MOBILE_LEARN_URL + "apis/seat/room?roomId=" + activity.roomId
                + "&startTime=" + activity.startTime + "&endTime=" + activity.endTime);
    }
}

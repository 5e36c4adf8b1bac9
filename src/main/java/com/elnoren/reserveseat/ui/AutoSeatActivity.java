/*
 * Drives a two-step search. A schools request fills a one-level PickerDialog, and a rooms request,
 * built from the picked school and the chosen time range, fills the RecyclerView. Both requests go
 * through load, which runs a DataLoader under a fixed id with AutoSeatCallback. The callback
 * attaches the school or room parser by id and hands the finished result to onLoaded, which shows
 * errors or refreshes the shared schools and rooms lists. The picker, time callback and room
 * callback reach back into the screen through its public fields and static methods, so startTime
 * and endTime must be set before submit for the rooms request to carry a real range.
 */
package com.elnoren.reserveseat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.seat.listener.AutoSeatButtonBinder;
import app.seat.listener.AutoSeatPickListener;
import app.seat.listener.AutoSeatRoomCallback;
import app.seat.listener.AutoSeatRoomLoadListener;
import app.seat.listener.AutoSeatSchoolLoadListener;
import app.seat.listener.AutoSeatTimeCallback;
import app.seat.listener.RoomListAdapter;
import app.seat.listener.SeatTimePicker;
import app.seat.widget.PickerDialog;

import com.elnoren.mobile.R;
import com.elnoren.reserveseat.model.LibraryRoom;
import com.elnoren.reserveseat.model.School;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Finding a seat by school and time: the school is picked in a dialog, the time in the time
 * picker; submitting lists the school's reading rooms with their free seats, and a room opens
 * its seat grid for the chosen time.
 */
public class AutoSeatActivity extends FragmentActivity {

    /**
     * Loader ids; each also decides which parser onCreateLoader attaches and which list onLoaded
     * fills.
     */
    public static final int LOAD_SCHOOLS = 1;
    public static final int LOAD_ROOMS = 2;

    /**
     * Index of the picked school in schools, checked against the list size in submit.
     */
    public int firstIndex;
    public int secondIndex;
    /**
     * Chosen time range, 0 until set through setStartTime and setEndTime; it goes into both the
     * rooms request and the seat grid intent.
     */
    public long startTime;
    public long endTime;
    public TextView schoolView;
    public TextView timeView;
    public View loadingView;
    public PickerDialog picker;
    public SeatTimePicker timePicker;
    /**
     * Both lists are final and filled in place, because the picker options are built from schools
     * and roomAdapter keeps this rooms list.
     */
    public final List<School> schools = new ArrayList<>();
    public final List<LibraryRoom> rooms = new ArrayList<>();
    public RoomListAdapter roomAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_seat);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.seat_auto_title);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadingView = findViewById(R.id.pbWait);
        schoolView = (TextView) findViewById(R.id.tv_school);
        timeView = (TextView) findViewById(R.id.tv_time);
        picker = new PickerDialog(this, new AutoSeatButtonBinder(this), new AutoSeatPickListener(this));
        schoolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list means no schools request has succeeded yet, so a tap retries the
                // request instead of opening an empty picker.
                if (schools.isEmpty()) {
                    load(LOAD_SCHOOLS, ApiUrls.MOBILE_LEARN_URL + "apis/seat/schools");
                } else {
                    picker.show();
                }
            }
        });
        timePicker = new SeatTimePicker(this);
        timePicker.setCallback(new AutoSeatTimeCallback(this));
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.show();
            }
        });
        RecyclerView roomsView = (RecyclerView) findViewById(R.id.rv_rooms);
        roomsView.setLayoutManager(new LinearLayoutManager(this));
        roomAdapter = new RoomListAdapter(this, rooms);
        roomAdapter.setListener(new AutoSeatRoomCallback(this));
        roomsView.setAdapter(roomAdapter);
        // Schools are requested at once so the picker can open on the first tap after they arrive.
        load(LOAD_SCHOOLS, ApiUrls.MOBILE_LEARN_URL + "apis/seat/schools");
    }

    /** Loader callbacks of the screen's requests; their parsers run on the loader's thread. */
    public static class AutoSeatCallback implements LoaderManager.LoaderCallbacks<Result> {
        public final AutoSeatActivity activity;

        public AutoSeatCallback(AutoSeatActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(activity, args);
            loader.setOnCompleteListener(id == LOAD_SCHOOLS ? new AutoSeatSchoolLoadListener(this)
                    : new AutoSeatRoomLoadListener(this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroying the finished loader keeps its result from being delivered again and lets
            // the next load with the same id start a fresh request.
            activity.getSupportLoaderManager().destroyLoader(loader.getId());
            activity.onLoaded(loader.getId(), result);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /**
     * Any earlier loader with this id is destroyed first, because initLoader would otherwise reuse
     * it and ignore the new url, for example a rooms request for another school.
     */
    private void load(int id, String url) {
        loadingView.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        getSupportLoaderManager().destroyLoader(id);
        getSupportLoaderManager().initLoader(id, args, new AutoSeatCallback(this));
    }

    private void onLoaded(int id, Result result) {
        loadingView.setVisibility(View.GONE);
        // Only status 1 with data counts as success. Otherwise the server message is shown as a
        // toast when present, and the current lists stay as they were.
        if (result.getStatus() != 1 || result.getData() == null) {
            if (result.getMessage() != null) {
                ToastUtils2.showToast(this, result.getMessage());
            }
            return;
        }
        if (id == LOAD_SCHOOLS) {
            schools.clear();
            // The unchecked cast assumes the schools parser left a list of School here.
            schools.addAll((List<School>) result.getData());
            List<String> names = new ArrayList<>();
            for (School school : schools) {
                names.add(school.getName());
            }
            // Only the first picker level is given, so the picker offers schools alone.
            picker.setOptions(names, null, null);
        } else {
            rooms.clear();
            rooms.addAll((List<LibraryRoom>) result.getData());
            roomAdapter.notifyDataSetChanged();
        }
    }

    public static Context getContext(AutoSeatActivity activity) {
        return activity;
    }

    public static PickerDialog getPicker(AutoSeatActivity activity) {
        return activity.picker;
    }

    public static TextView getTimeView(AutoSeatActivity activity) {
        return activity.timeView;
    }

    public static void setStartTime(AutoSeatActivity activity, long startTime) {
        activity.startTime = startTime;
    }

    public static void setEndTime(AutoSeatActivity activity, long endTime) {
        activity.endTime = endTime;
    }

    /** Takes the picked school and lists its rooms with their free seats in the chosen time. */
    public static void submit(AutoSeatActivity activity) {
        // Also covers an empty schools list, where index 0 is already out of range; nothing is
        // requested then.
        if (activity.firstIndex >= activity.schools.size()) {
            return;
        }
        School school = activity.schools.get(activity.firstIndex);
        activity.schoolView.setText(school.getName());
        activity.load(LOAD_ROOMS, ApiUrls.MOBILE_LEARN_URL + "apis/seat/rooms?schoolId=" + school.getId()
                + "&startTime=" + activity.startTime + "&endTime=" + activity.endTime);
    }

    /** Opens the room's seat grid for the chosen time. */
    public static void selectRoom(AutoSeatActivity activity, LibraryRoom room) {
        Intent intent = new Intent(activity, ReserveSeatInRoomActicity.class);
        intent.putExtra("roomId", room.getRid());
        // Position and room name are joined with no separator for the title.
        intent.putExtra("roomName", room.getPosition() + room.getRname());
        intent.putExtra("startTime", activity.startTime);
        intent.putExtra("endTime", activity.endTime);
        activity.startActivity(intent);
    }
}

/*
 * Shows the groups from the "groupList" extra as a grid whose covers can be dragged into a new
 * order. The adapter's move listener and the grid's drag listener both get this activity, and they
 * record moves and positions in its fields. "Done" ends the screen at once when nothing has moved.
 * Otherwise it sends the comma-joined ids of the groups, in the list's order at that time, on a
 * new thread. sortHandler is handed the result of that request.
 */
package com.elnoren.mobile.note.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.note.detail.GroupSortAdapter;
import app.note.detail.NoteSortGridListener;
import app.note.detail.PositionSwapListener;
import app.note.detail.SortGroupRunnable;
import app.note.detail.SortResultHandler;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sorts the groups ("groupList" in the intent) as a grid of covers by dragging; "done" sends the
 * new order to the server, which closes the screen once it is saved.
 */
public class GroupListInNoteSortCoverActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * The activity's state is public and also reachable through the static accessors, so the
     * adapter listener, the grid listener and the result handler can work on it.
     */
    public GridView gridView;
    public GroupSortAdapter adapter;
    public List<Group> groups = new ArrayList<>();
    /** Each move, from position to position, as the adapter reported it. */
    public Map<Integer, Integer> positionMap = new HashMap<>();
    /**
     * -1 means no position has been recorded yet.
     */
    public int fromPosition = -1;
    public int toPosition = -1;
    /**
     * Built in a field initializer, so it belongs to the thread that creates the activity, the
     * main thread; the request thread reports back through it.
     */
    public Handler sortHandler = new SortResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_sort_cover);
        ArrayList<Group> list = getIntent().getParcelableArrayListExtra("groupList");
        if (list != null) {
            // A missing extra leaves an empty grid rather than failing.
            groups.addAll(list);
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.group_sort_title);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        findViewById(R.id.btnRight).setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gvGroups);
        gridView.setDragImageView((ImageView) findViewById(R.id.ivDrag));
        adapter = new GroupSortAdapter(this, groups);
        adapter.setOnItemMoveListener(new PositionSwapListener(this));
        gridView.setAdapter(adapter);
        gridView.setOnItemDragListener(new NoteSortGridListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            finish();
        } else if (v.getId() == R.id.btnRight) {
            if (positionMap.isEmpty()) {
                finish();
                return;
            }
            saveOrder();
        }
    }

    /** The group ids in their new order go to the server off the main thread. */
    public void saveOrder() {
        StringBuilder ids = new StringBuilder();
        // Example: groups with ids 3, 7 and 5 in that order give "3,7,5".
        for (Group group : groups) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(group.getId());
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("ids", ids.toString()));
        // The same id string goes into the URL builder and into the "ids" parameter.
        new Thread(new SortGroupRunnable(this, ApiUrls.getSortGroupsUrl(this, ids.toString()), params)).start();
    }

    // ---- accessors for the pieces taken out of this class ----

    public static GroupSortAdapter getAdapter(GroupListInNoteSortCoverActivity a) {
        return a.adapter;
    }

    public static void setFromPosition(GroupListInNoteSortCoverActivity a, int position) {
        a.fromPosition = position;
    }

    public static void setToPosition(GroupListInNoteSortCoverActivity a, int position) {
        a.toPosition = position;
    }

    public static Map<Integer, Integer> getPositionMap(GroupListInNoteSortCoverActivity a) {
        return a.positionMap;
    }

    public static Handler getSortHandler(GroupListInNoteSortCoverActivity a) {
        return a.sortHandler;
    }
}

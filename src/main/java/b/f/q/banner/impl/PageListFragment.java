/*
 * Builds a FrameLayout with the list beneath a LoadStateView, then starts load once the view
 * exists. load checks the network, shows the loading text and fetches "url" on a new thread. Each
 * title is posted to the main looper and added by deliverResult, and the outcome goes to the
 * handler from createHandler as message 2 for success or 1 for failure. Subclasses change the list
 * view, handler and notice through the create methods.
 */
package b.f.q.banner.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.elnoren.mobile.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.util.NetworkUtils2;
import b.f.q.banner.SliderView;

/**
 * A banner page listing the titles of the entries at "url"; while they load, or when loading
 * fails (tap to retry) or there is no network, its load state shows instead.
 */
public class PageListFragment extends Fragment {

    public LoadStateView stateView;
    public AbsListView listView;
    public ArrayAdapter<String> adapter;
    public boolean loaded;
    private Handler handler;
    /**
     * Bound to the main looper, so runnables posted from the worker thread run on the UI thread,
     * where the adapter may be changed.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Handler createHandler() {
        return new LoadStateHandler(this);
    }

    public Runnable createNoNetworkNotice() {
        return new NoNetworkToast(this);
    }

    public AbsListView createListView(Context context) {
        return new ListView(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        listView = createListView(inflater.getContext());
        adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        root.addView(listView);
        stateView = new LoadStateView(inflater.getContext());
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        // Added after the list so it is drawn on top of it.
        root.addView(stateView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before load, because the worker thread sends its result messages to it.
        handler = createHandler();
        load();
    }

    /** Loads the entries in the background; each one is delivered on the UI thread. */
    public void load() {
        // Without a network the notice is posted and no thread starts, so the state view keeps
        // whatever it showed.
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            stateView.post(createNoNetworkNotice());
            return;
        }
        stateView.showMessage(getString(R.string.load_more_loading), 0);
        final String url = getArguments().getString("url");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = NetworkUtils2.get(url);
                try {
                    // The reply must be an object with a "list" array; any exception along the
                    // way, parse errors included, sends message 1 instead.
                    JSONArray list = new JSONObject(json).getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        // optString yields an empty title when one is missing; titles posted
                        // before a later failure still reach the adapter.
                        mainHandler.post(new ResultDeliverTask(PageListFragment.this, list.getJSONObject(i).optString("title")));
                    }
                    handler.sendEmptyMessage(2);
                } catch (Exception e) {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    public void deliverResult(Object item) {
        // The adapter is never cleared in this class, so each successful load appends to what is
        // already shown.
        adapter.add(String.valueOf(item));
    }

    public static Context getContext(PageListFragment fragment) {
        return fragment.getActivity();
    }

    public static SliderView getSliderView(PageListFragment fragment) {
        return fragment.stateView;
    }

    public static void setLoaded(PageListFragment fragment, boolean loaded) {
        fragment.loaded = loaded;
    }
}

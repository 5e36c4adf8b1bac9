/*
 * Loads the contest works a page at a time under the "best" tag. onActivityCreated builds the
 * helpers and adapter, binds the service and calls loadData, which checks the network, signals
 * loading to FragmentHandler and fetches the page on a new thread. onPageLoaded then appends the
 * works, requests their covers and republishes the list. Paging state is read and changed through
 * the static accessors.
 */
package app.weldalio.libs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import app.api.urls.ApiUrls2;
import app.common.image.loader.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils2;
import app.lib.cache.FileUtils2;
import app.mobile.module.weldalio.LibsApi;
import app.mobile.video.bean.CoursePageResult;
import b.f.q.banner.impl.LoadStateView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.weldalio.BestLibsInfo;
import com.elnoren.mobile.weldalio.ui.WeldaLioLibImageService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The list of contest works, a page at a time. Its pages are handed to WeldaLioLibImageService,
 * whose viewer asks for the next page through LoadMoreCallback.
 */
public class PlayerManager extends Fragment {

    /**
     * Key under which the service keeps this list and its load-more callback.
     */
    public static final String CATALOG_TAG = "best";
    public static final int PAGE_SIZE = 20;

    private ListView listView;
    private BestLibsAdapter adapter;
    private final ArrayList<Map<String, BestLibsInfo>> items = new ArrayList<Map<String, BestLibsInfo>>();
    private MessageHelper messageHelper;
    private Handler handler;
    private boolean loading;
    /**
     * Page numbers start at 1; incrementPage moves on with no bound of its own.
     */
    private int page = 1;
    /**
     * Replaced by each result's page count.
     */
    private int totalPage = 1;
    private LoadMoreHelper loadMoreHelper;
    private WeldaLioLibImageService.LibImageBinder binder;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (WeldaLioLibImageService.LibImageBinder) service;
            // loadMoreHelper is set in onActivityCreated before bindService is called, so it is
            // not null here.
            binder.registerCancelCallback(CATALOG_TAG, new LoadMoreCallback(loadMoreHelper));
            // Publishes whatever has loaded so far, which may be nothing if the connection comes
            // first.
            binder.publishLibImages(CATALOG_TAG, items);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weldalio_best_libs_list, container, false);
        listView = (ListView) view.findViewById(R.id.lvLibs);
        LoadStateView stateView = new LoadStateView(inflater.getContext());
        ((ViewGroup) view.findViewById(R.id.loadStateContainer)).addView(stateView);
        messageHelper = new MessageHelper(stateView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new FragmentHandler(this);
        loadMoreHelper = new LoadMoreHelper(this);
        adapter = new BestLibsAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        getActivity().bindService(new Intent(getActivity(), WeldaLioLibImageService.class), connection, Context.BIND_AUTO_CREATE);
        loadData(this);
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            // Unbinds whenever the activity is still attached.
            getActivity().unbindService(connection);
        }
        super.onDestroy();
    }

    public static MessageHelper getMessageHelper(PlayerManager manager) {
        return manager.messageHelper;
    }

    public static void setLoading(PlayerManager manager, boolean loading) {
        manager.loading = loading;
    }

    public static boolean isLoading(PlayerManager manager) {
        return manager.loading;
    }

    public static Context getHostContext(PlayerManager manager) {
        return manager.getActivity();
    }

    public static BestLibsAdapter getAdapter(PlayerManager manager) {
        return manager.adapter;
    }

    public static int getPage(PlayerManager manager) {
        return manager.page;
    }

    public static int getTotalPage(PlayerManager manager) {
        return manager.totalPage;
    }

    public static void incrementPage(PlayerManager manager) {
        manager.page++;
    }

    /**
     * Loads the current page off the main thread; FragmentHandler shows the loading state (2) and
     * the retry notice (1).
     */
    public static void loadData(final PlayerManager manager) {
        // Without a network, only a notice is posted; nothing is fetched and no state is changed.
        if (!NetworkUtils2.isNetworkAvailable(manager.getActivity())) {
            manager.handler.post(new NoNetworkToastRunnable(manager));
            return;
        }
        manager.handler.obtainMessage(2).sendToTarget();
        // The page number is read now; for example, page 2 and PAGE_SIZE 20 fill the URL's two
        // slots with 2 and 20.
        final String url = String.format(ApiUrls2.LIBS_LIST_URL, manager.page, PAGE_SIZE);
        new Thread() {
            @Override
            public void run() {
                final CoursePageResult result = LibsApi.loadPage(url);
                manager.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted back through the handler rather than run on the fetch thread.
                        manager.onPageLoaded(result);
                    }
                });
            }
        }.start();
    }

    private void onPageLoaded(CoursePageResult result) {
        // Cleared for failure and success alike.
        loading = false;
        if (result == null) {
            // A null result sends message 1 and leaves the list, the page count and the service
            // untouched.
            handler.obtainMessage(1).sendToTarget();
            return;
        }
        messageHelper.hideLoading(getChildFragmentManager());
        totalPage = result.getPageCount();
        List<Map<String, BestLibsInfo>> list = result.getList();
        // The adapter gets a copy of the page's list; the adapter was built over items, which is
        // also what the service receives.
        adapter.addItems(new ArrayList<Map<String, BestLibsInfo>>(list));
        for (Map<String, BestLibsInfo> item : list) {
            // Every entry must hold a "bestLibsInfo" value; each cover with a URL is requested in
            // the small size, cached or not, with ImageLoadListener given the matching cache path.
            String imageUrl = item.get("bestLibsInfo").getImageUrl();
            if (!StringUtils2.isEmpty(imageUrl)) {
                String smallUrl = imageUrl.replace("{type}", BestLibsAdapter.IMAGE_TYPE_SMALL);
                ImageLoader.getInstance().loadImage(smallUrl, new ImageLoadListener(this, FileUtils2.getCachePath(smallUrl, BestLibsAdapter.IMAGE_TYPE_SMALL)));
            }
        }
        // Only after the connection; pages loaded earlier reach the service when it connects.
        if (binder != null) {
            binder.publishLibImages(CATALOG_TAG, items);
        }
    }

    /**
     * Shows the list's load state over it, and short notices as toasts.
     */
    public class MessageHelper {
        private final LoadStateView stateView;

        public MessageHelper(LoadStateView stateView) {
            this.stateView = stateView;
        }

        public void showLoading(FragmentManager fm) {
            // Shows the loading text; the fragment manager is not used.
            stateView.showMessage(getString(R.string.weldalio_loading), 0);
        }

        public void hideLoading(FragmentManager fm) {
            // Gives the state view the child fragment manager, which onPageLoaded passes in on
            // success.
            stateView.bindFragmentManager(fm);
        }

        public void showToast(String text, int duration) {
            stateView.setVisibility(View.GONE);
            Toast.makeText(getActivity(), text, duration).show();
        }
    }

    /**
     * Loads the next page when the viewer reaches the end of the pages it has.
     */
    public static class LoadMoreHelper {
        public final PlayerManager outer;

        public LoadMoreHelper(PlayerManager outer) {
            this.outer = outer;
        }
    }
}

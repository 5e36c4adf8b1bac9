/*
 * Screen that lists one market catalogue. onCreateView inflates the layout and wires the list to
 * an AppMarketAdapter over appList and to an AppLauncher. It then starts LoadAppsTask with the
 * "url" argument, and AppListLoadCallback fills appList and toggles loadingView through the
 * package-private getters. A row tap passes that row's Resource to AppLauncher.openResource. The
 * title comes from the "title" argument or a default string, and both arguments are set by
 * newInstance.
 */
package app.market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.common.util.StringUtils3;
import app.mobile.cover.BaseFragment;

import com.elnoren.mobile.IResourceInfo;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AppMarketFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AppMarketAdapter.AppMarketListener {
    public TextView titleView;
    public Button backButton;
    public ListView listView;
    public View loadingView;
    /**
     * The adapter holds this same instance, and AppListLoadCallback refills it in place.
     */
    public List<Resource> appList;
    public AppMarketAdapter adapter;
    /**
     * Built with BaseFragment's fragmentListener, so launches go through that listener when it is
     * non-null and start activities otherwise.
     */
    public AppLauncher launcher;


    private void initView(View view) {
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        backButton = (Button) view.findViewById(R.id.btnBack);
        listView = (ListView) view.findViewById(R.id.lvContent);
        loadingView = view.findViewById(R.id.pbContentWait);
        View saveButton = view.findViewById(R.id.btnDone);
        saveButton.setVisibility(View.GONE);
        appList = new ArrayList<Resource>();
        adapter = new AppMarketAdapter(getActivity(), appList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // An absent or empty title argument falls back to the app market title resource.
        if (getArguments() != null && !StringUtils3.isEmpty(getArguments().getString("title"))) {
            titleView.setText(getArguments().getString("title"));
        } else {
            titleView.setText(R.string.app_market_title);
        }
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        launcher = new AppLauncher(getActivity(), fragmentListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == backButton) {
            getActivity().onBackPressed();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before loadApps, because the task callback touches loadingView and the
        // adapter created there.
        View view = inflater.inflate(R.layout.fragment_app_market, null);
        initView(view);
        loadApps();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 加载我的应用
     */
    private void loadApps() {
        // Without a non-empty url argument no task runs, so the list stays empty and the loading
        // view is never made visible.
        LoadAppsTask task = new LoadAppsTask(getActivity());
        task.setCallback(new AppListLoadCallback(this));
        String url = "";
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
        if (!StringUtils3.isEmpty(url)) {
            task.execute(new String[]{url});
        }
    }

    @Override
    public void onAppRemoved(String cataId, IResourceInfo resourceInfo) {
    }

    @Override
    public void onAppAdded(String cataId, IResourceInfo resourceInfo, long appId) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // launcher is set in initView, so taps before that do nothing.
        if (launcher != null) {
            launcher.openResource(appList.get(position));
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Puts url and title into the fragment arguments, which initView and loadApps read.
     */
    public static AppMarketFragment newInstance(String url, String title) {
        AppMarketFragment fragment = new AppMarketFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Package-private accessors used by AppListLoadCallback.
     */
    View getLoadingView() {
        return loadingView;
    }

    List getAppList() {
        return appList;
    }

    AppMarketAdapter getAdapter() {
        return adapter;
    }
}

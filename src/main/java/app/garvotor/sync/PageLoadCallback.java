/*
 * Applies one page of flow data from the server to the flow fragment. It either replaces the list
 * or appends to it, then refreshes the adapter and the refresh view and reports the new list size
 * to the fragment's flow listener. An empty page while appending marks the end of the list. Errors
 * only stop the refresh and load-more indicators and clear the loading-more flag.
 */
package app.garvotor.sync;

import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.ui.listener.ResultCallback;

//页面数据加载回调
public class PageLoadCallback implements ResultCallback<JSONObject> {

    private final FlowDataFragment flowFragment;
    /**
     * True replaces the whole list with the response data; false appends the data after the
     * existing entries.
     */
    private final boolean replaceData;

    public PageLoadCallback(FlowDataFragment flowFragment, boolean replaceData){
        this.flowFragment = flowFragment;
        this.replaceData = replaceData;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if(response != null){
            JSONArray data = response.getJSONArray("data");
            boolean isLoad = true;
            if(data != null && data.size() > 0) {
                isLoad = true;
                if(replaceData) {
                    flowFragment.getFlowList().clear();
                    flowFragment.getFlowList().addAll(data);
                }else{
                    flowFragment.getFlowList().addAll(data);
                }
            }else{
                // An empty page during a replace keeps the old list and leaves isLoad true. Only
                // an empty page while appending shows the toast, marks the list end and turns
                // loading off.
                if(!replaceData){
                    Toast.makeText(flowFragment.getActivity(),"已经是最后一行！",Toast.LENGTH_SHORT).show();
                    flowFragment.markListEnd();
                    isLoad = false;
                }
            }

            flowFragment.getAdapter().notifyDataSetChanged();
            flowFragment.getRefreshView().stopRefresh();
            flowFragment.getRefreshView().stopLoadMore();
            // isLoad reaches the view as its load state, so after the end of the list it stops
            // offering more pages.
            flowFragment.getRefreshView().setLoadState(isLoad, false);
            flowFragment.getRefreshView().setEnabled(true);
            flowFragment.getRefreshView().scrollToPosition(flowFragment.getFlowList().size() - 1);
            flowFragment.setLoadingMore(false);

            //并将刷新数据的偏移量返回
            Bundle bundle = new Bundle();
            // The offset is the list size after the update. For example, 20 items plus an appended
            // page of 10 gives 30.
            bundle.putInt("flowDataOffset",flowFragment.getFlowList().size());
            flowFragment.getFlowListener().onDataLoaded(bundle);
        }
    }

    @Override
    public void onError(String error) {
        flowFragment.getRefreshView().stopRefresh();
        flowFragment.getRefreshView().stopLoadMore();
        flowFragment.setLoadingMore(false);
    }
}

/*
 * Handles clicks on the search activity's search button by passing the selection from its
 * CloudSelectFragment to CloudSearchActivity.applySelection. A click on any other view does
 * nothing between the instrumentation enter and exit calls.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchButtonListener implements View.OnClickListener {
    public final CloudSearchActivity activity;

    public SearchButtonListener(CloudSearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if(view.equals(CloudSearchActivity.getSearchButton(activity))){
            List<DalneTiaFile1> list = CloudSearchActivity.getSelectFragment(activity).getSelectedFiles();
            List<DalneTiaFile1> folders = new ArrayList<>();
            for(DalneTiaFile1 file : list){
                if(!file.isIsfile()){//这里仅过滤文件夹
                    folders.add(file);
                }
            }
            // The folder scan only decides which list object is passed. With no folders, a copy of
            // the whole selection is passed. With folders, the original list with its files is
            // passed, so two files and one folder give all three.
            if(folders.isEmpty()){
                folders.addAll(list);
                CloudSearchActivity.applySelection(activity, folders);
            }else{
                CloudSearchActivity.applySelection(activity, list);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

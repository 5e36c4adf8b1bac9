/*
 * Hosts a CloudFragment inside a search selection screen and keeps the list of picked files. The
 * "selectList" parcelable list in the arguments seeds the selection, and the same arguments then
 * create the child CloudFragment, to which search calls are forwarded. Each call to addSelected,
 * addAllSelected or removeSelected notifies every registered SelectionListener. Listeners are
 * cleared in onDestroy.
 */
package app.dalnetia.listener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.common.util.StringUtils3;
import app.search.BaseFragment2;

/**
 * 网盘搜索选择界面
 * @see com.elnoren.mobile.dalnetia.ui.CloudSearchActivity
 */
public class CloudSelectFragment extends BaseFragment2 {

    public CloudFragment fragment;
    /**
     * 保留选择的文件
     */
    public List<DalneTiaFile1> selectedFiles = new ArrayList<>();
    /**
     * Being a HashSet, it registers the same listener only once, and the notification order is not
     * fixed.
     */
    public Set<SelectionListener> listeners = new HashSet<>();

    public static CloudSelectFragment newInstance(Bundle args){
        CloudSelectFragment instance = new CloudSelectFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            ArrayList<DalneTiaFile1> list = bundle.getParcelableArrayList("selectList");
            if(list!=null){
                addAllSelected(list);
            }
        }
        fragment = CloudFragment.newInstance(getArguments());
        showFragment(fragment, false);
        return view;
    }

    @Override
    public void onDestroy() {
        listeners.clear();
        super.onDestroy();
    }

    public void search(String keyword){
        fragment.search(keyword);
    }

    public void addSelected(DalneTiaFile1 folder){
        // Uses equals through contains, whereas addAllSelected compares by resid. Listeners are
        // notified even when nothing was added.
        if(!selectedFiles.contains(folder)){
            selectedFiles.add(folder);
        }
        notifyListeners();
    }

    public List<DalneTiaFile1> getSelectedFiles(){
        // Returns the live list itself, so callers can change it without any listener being
        // notified.
        return selectedFiles;
    }

    public void addAllSelected(List<DalneTiaFile1> files){
        // Files are only compared with the existing selection, so two entries with the same resid
        // inside files are both kept.
        files = excludeSelected(files);
        selectedFiles.addAll(files);
        notifyListeners();
    }

    private List<DalneTiaFile1> excludeSelected(List<DalneTiaFile1> files) {
        // Matches are removed from the caller's own list through the iterator, so the passed list
        // is changed and must support remove.
        Iterator<DalneTiaFile1> iter = files.iterator();
        while(iter.hasNext()){
            DalneTiaFile1 file = iter.next();
            for(DalneTiaFile1 file0 : selectedFiles){
                if(StringUtils3.equals(file0.getResid(), file.getResid())){
                    // The inner loop stops after remove(), so each file is removed at most once
                    // even when several selected entries share its resid.
                    iter.remove();
                    break;
                }
            }
        }
        return files;
    }

    public void addListener(SelectionListener listener){
        listeners.add(listener);
    }

    public void removeSelected(DalneTiaFile1 folder){
        // Removes by equals. Listeners are notified even when the file was not in the list.
        selectedFiles.remove(folder);
        notifyListeners();
    }

    public void removeListener(SelectionListener listener){
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for(SelectionListener listener : listeners){
            listener.onSelectionChanged();
        }
    }

    public interface SelectionListener{
        void onSelectionChanged();
    }
}

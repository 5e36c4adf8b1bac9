/*
 * Fragment that holds the chosen ClassPPT items and notifies registered listeners after each
 * change. addPpt, addPpts and removePpt all call notifyListeners, and listeners are cleared in
 * onDestroy. onCreateView builds a PptFolderFragment from this fragment's own arguments and hands
 * it to initFolder.
 */
package app.misavio.listener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.mobile.misavio.ClassPPT;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.search.BaseFragment2;

public class PptSelectionFragment extends BaseFragment2 {

    public PptFolderFragment params;
    /**
     * Keeps selection order. getPpts returns this live list, not a copy.
     */
    public List<ClassPPT> selectedPpts = new ArrayList<>();
    /**
     * A HashSet ignores a listener added twice. Its iteration order, and so the order of
     * notification, is not defined.
     */
    public Set<SelectionChangeListener> listeners = new HashSet<>();

    /**
     * Removes in place every entry of ppts whose aid equals that of any selected PPT, comparing
     * getAid() with ==. For example, selected aids {5} and input [5, 7] leave the input as [7].
     */
    private List<ClassPPT> excludeAdded(List<ClassPPT> ppts) {
        Iterator<ClassPPT> it = ppts.iterator();
        while (it.hasNext()) {
            ClassPPT current = it.next();
            for (ClassPPT added : selectedPpts) {
                if (added.getAid() == current.getAid()) {
                    // The loop breaks after a removal, so a second selected PPT with the
                    // same aid does not call remove again.
                    it.remove();
                    break;
                }
            }
        }
        return ppts;
    }

    public static PptSelectionFragment newInstance(Bundle params) {
        PptSelectionFragment fragment = new PptSelectionFragment();
        fragment.setArguments(params);
        return fragment;
    }

    private void notifyListeners() {
        for (SelectionChangeListener listener : listeners) {
            listener.onPptsChanged();
        }
    }

    /**
     * Membership is checked with List.contains, which uses equals. Listeners are notified even
     * when the PPT was already selected.
     */
    public void addPpt(ClassPPT ppt) {
        if (!selectedPpts.contains(ppt)) {
            this.selectedPpts.add(ppt);
        }
        notifyListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        params = PptFolderFragment.newInstance(getArguments());
        initFolder(params, false);
        return result;
    }

    @Override
    public void onDestroy() {
        listeners.clear();
        super.onDestroy();
    }

    public List<ClassPPT> getPpts() {
        return this.selectedPpts;
    }

    public void addPpts(List<ClassPPT> ppts) {
        // The filter changes the caller's list. Entries repeated within ppts are not checked
        // against each other, so [7, 7] adds both.
        excludeAdded(ppts);
        this.selectedPpts.addAll(ppts);
        notifyListeners();
    }

    public void addListener(SelectionChangeListener listener) {
        this.listeners.add(listener);
    }

    public void removePpt(ClassPPT ppt) {
        selectedPpts.remove(ppt);
        notifyListeners();
    }

    public void removeListener(PptSelectionFragment.SelectionChangeListener listener) {
        this.listeners.remove(listener);
    }

    public interface SelectionChangeListener {
        void onPptsChanged();
    }
}

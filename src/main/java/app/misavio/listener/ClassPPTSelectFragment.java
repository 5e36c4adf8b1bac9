/*
 * Hosts a ClassPptListFragment built from this fragment's own arguments and keeps the running list
 * of chosen ClassPPT items. Items are added or removed through the add and remove methods, and
 * each of them notifies every registered SelectionChangeListener afterwards, so observers read the
 * new state through getSelected. The listener set is cleared in onDestroy.
 */
package app.misavio.listener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.mobile.misavio.ClassPPT;

import app.search.BaseFragment2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ClassPPTSelectFragment extends BaseFragment2 {

    public interface SelectionChangeListener {
        void onChanged();
    }

    public List<ClassPPT> selectedPpts = new ArrayList<>();
    /**
     * Being a HashSet, a listener registered twice is still notified only once.
     */
    public Set<SelectionChangeListener> listeners = new HashSet<>();

    public ClassPptListFragment dataHolder;

    public static ClassPPTSelectFragment newInstance(Bundle args) {
        ClassPPTSelectFragment fragment = new ClassPPTSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        dataHolder = ClassPptListFragment.newInstance(getArguments());
        showFragment(dataHolder, false);
        return view;
    }

    private void notifyListeners() {
        for (SelectionChangeListener listener : listeners) {
            listener.onChanged();
        }
    }

    public void addSelected(ClassPPT item) {
        // contains relies on ClassPPT equality, while addAllSelected matches by aid instead.
        if (!selectedPpts.contains(item)) {
            selectedPpts.add(item);
        }
        // Listeners are notified even when the item was already present and nothing changed.
        notifyListeners();
    }

    public void addAllSelected(List<ClassPPT> items) {
        // Removes in place from the caller's list every item whose aid is already selected, so the
        // list must be mutable. Example: with selected aids {1,2} and items {2,3}, items becomes
        // {3} and the selection becomes {1,2,3}.
        excludeSelected(items);
        selectedPpts.addAll(items);
        notifyListeners();
    }

    public List<ClassPPT> getSelected() {
        // Returns the live list, so changes made through it reach no listener.
        return selectedPpts;
    }

    private List<ClassPPT> excludeSelected(List<ClassPPT> items) {

        Iterator<ClassPPT> iterator = items.iterator();
        while (iterator.hasNext()) {
            ClassPPT current = iterator.next();
            for (ClassPPT selected : selectedPpts) {
                if (selected.getAid() == current.getAid()) {
                    iterator.remove();
                    break;
                }
            }
        }
        return items;
    }

    public void removeSelected(ClassPPT item) {
        selectedPpts.remove(item);
        notifyListeners();
    }

    public void addListener(SelectionChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SelectionChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onDestroy() {
        listeners.clear();
        super.onDestroy();
    }
}

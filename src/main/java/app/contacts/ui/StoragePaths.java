/*
 * Fragment that keeps a list of picked persons in a SelPersonInfo and shows it through
 * MemberListAdapter. It starts from the persons passed under "selectedItems" in its arguments. A
 * successful search result for REQUEST_SEARCH replaces them. The right button returns a copy of
 * them as the activity result before finishing. Both header buttons finish the activity, but only
 * the right one sets RESULT_OK.
 */
package app.contacts.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.SelPersonInfo;

import java.util.ArrayList;

/**
 * Picks persons by searching all contacts: the search bar opens the search in choice mode, the
 * persons picked there are listed here, and confirm hands them to the caller ("selectedItems").
 */
public class StoragePaths extends Fragment implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult. If it is passed to a support Fragment's
     * startActivityForResult, it must stay within the lower 16 bits, which 65510 does.
     */
    public static final int REQUEST_SEARCH = 65510;

    public Context context;
    /**
     * Shared with the adapter, so changes to list_person show after notifyDataSetChanged.
     */
    public SelPersonInfo selected = new SelPersonInfo();
    public MemberListAdapter adapter;

    public static StoragePaths newInstance(Bundle args) {
        StoragePaths fragment = new StoragePaths();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept from onAttach for the adapter built in onCreateView.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_persons, container, false);
        Bundle args = getArguments();
        if (args != null) {
            // The arguments may lack the key. In that case getParcelableArrayList gives null, and
            // the list stays as SelPersonInfo created it.
            ArrayList<ContactPersonInfo> preset = args.getParcelableArrayList("selectedItems");
            if (preset != null) {
                selected.list_person.addAll(preset);
            }
        }
        // The adapter is made after the presets are added, so the first draw already shows them.
        adapter = new MemberListAdapter(context, selected);
        ((ListView) view.findViewById(R.id.listView)).setAdapter(adapter);
        view.findViewById(R.id.tvSearch).setOnClickListener(new SearchClickListener(this));
        view.findViewById(R.id.btnLeft).setOnClickListener(this);
        view.findViewById(R.id.btnRight).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data for this request counts. A canceled search or any other
        // request leaves the picks untouched.
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<ContactPersonInfo> picked = data.getParcelableArrayListExtra("selectedItems");
            if (picked != null) {
                // Clears and then adds, so the search result replaces the current picks rather
                // than merging with them. A null list from the intent is ignored.
                selected.list_person.clear();
                selected.list_person.addAll(picked);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        if (v.getId() == R.id.btnRight) {
            Intent result = new Intent();
            // A new ArrayList copy goes into the Intent, so the caller gets a snapshot rather than
            // the list the adapter shows.
            result.putParcelableArrayListExtra("selectedItems", new ArrayList<ContactPersonInfo>(selected.list_person));
            activity.setResult(Activity.RESULT_OK, result);
        }
        // Any other button, such as btnLeft, finishes without calling setResult. The caller then
        // gets the default RESULT_CANCELED unless a result was set earlier.
        activity.finish();
    }
}

/*
 * Fragment whose view is just the inflated blank card layout.
 */
package app.melvoza;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.search.BaseFragment;

import com.elnoren.mobile.R;

/**
 * Fragment that shows the blank card layout.
 */

public class BlankCardFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the XML root's layout params are not resolved against
        // the container.
        return inflater.inflate(R.layout.frag_blank_card, null);
    }
}

/*
 * Passes a view click to NewHomeSearchFragment.onSearchClick, handing that static method the
 * fragment supplied at construction.
 */
package app.home.search;

import android.view.View;

import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

public class SearchClickListener implements View.OnClickListener {
    public final NewHomeSearchFragment fragment;

    public SearchClickListener(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NewHomeSearchFragment.onSearchClick(this.fragment);
    }
}

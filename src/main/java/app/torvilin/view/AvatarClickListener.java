/*
 * Click handler for a row avatar that passes its TorviLin to the adapter's action listener to show
 * that item's rewarders; the adapter needs a listener set first.
 */
package app.torvilin.view;

import android.view.View;

import com.elnoren.mobile.torvilin.TorviLin;

public class AvatarClickListener implements View.OnClickListener {

    public final TorviLinAdapter adapter;
    public final TorviLin paper;

    public AvatarClickListener(TorviLinAdapter adapter, TorviLin paper) {
        this.adapter = adapter;
        this.paper = paper;
    }

    @Override
    public void onClick(View v) {
        TorviLinAdapter.getActionListener(adapter).showRewarders(paper);
    }
}

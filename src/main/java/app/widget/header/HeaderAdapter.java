package app.widget.header;

import android.support.v7.widget.RecyclerView;

/**
 * A list adapter whose rows are grouped under headers: rows that give the same header id share
 * one header.
 */
public abstract class HeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The header the row at the position belongs to. */
    public abstract int getHeaderId(int position);
}

/*
 * A recycler adapter whose row count comes from the resources list. Each row is a freshly inflated
 * note_resource_item layout, and binding changes nothing, so rows show only what the layout
 * defines.
 */
package note.editor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.NoteResource;

import java.util.List;

public class NoteResourceAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<NoteResource> resources;

    public NoteResourceAdapter(Context context, List<NoteResource> resources) {
        this.context = context;
        this.resources = resources;
    }

    @Override
    public int getItemCount() {
        // resources must be non-null; an empty list yields no rows.
        return resources.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoteResourceHolder(LayoutInflater.from(context).inflate(R.layout.note_resource_item, parent, false));
    }

    /**
     * Keeps no view references and only wraps the inflated item view.
     */
    public class NoteResourceHolder extends RecyclerView.ViewHolder{

        public NoteResourceHolder(View itemView) {
            super(itemView);
        }
    }
}

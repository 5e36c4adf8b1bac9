/*
 * Flattens groups and their children into one run of adapter positions: getItemCount and
 * getPosition walk the groups in order, adding a group's children only when isGroupExpanded is
 * true. getItemViewType and onBindViewHolder both call getPosition to tell a group row from a
 * child row, and they route creation and binding to the group or child methods. Subclasses supply
 * counts, expansion state and the four create and bind methods. Holders must be
 * ExpandableViewHolder, since binding casts to it.
 */
package app.widget.expandable;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter of groups and their children. Each group row is followed by its
 * children while the group is expanded; rows are bound through onBindGroupViewHolder and
 * onBindChildViewHolder.
 */
public abstract class ExpandableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_CHILD = 1;

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public abstract ExpandableViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract ExpandableViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(@NonNull ExpandableViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(@NonNull ExpandableViewHolder holder, int groupPosition, int childPosition);

    /** Whether the children of this group are shown; override to keep the state elsewhere. */
    public boolean isGroupExpanded(int groupPosition) {
        // By default every group is collapsed, so only group rows appear.
        return false;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            // Example: three groups, the first expanded with 2 children, the second collapsed, the
            // third expanded with 1 child, give 3 + 2 + 1 = 6 rows.
            count += 1 + (isGroupExpanded(group) ? getChildCount(group) : 0);
        }
        return count;
    }

    /** {group, child}, child -1 for a group row. */
    public int[] getPosition(int adapterPosition) {
        // Each pass takes away the group row and then that group's visible children. With the
        // groups above, position 4 leaves 4-1-2 = 1 after group 0 and 1-1 = 0 after group 1, so
        // group 2 meets 0 and gives {2, -1}; position 2 gives {0, 1}. The cost grows with the
        // group count and is paid on every type lookup and bind.
        int position = adapterPosition;
        for (int group = 0; group < getGroupCount(); group++) {
            if (position == 0) {
                return new int[]{group, -1};
            }
            position--;
            int children = isGroupExpanded(group) ? getChildCount(group) : 0;
            if (position < children) {
                return new int[]{group, position};
            }
            position -= children;
        }
        // A position past the last row gives {-1, -1}, which getItemViewType counts as a group
        // row.
        return new int[]{-1, -1};
    }

    @Override
    public int getItemViewType(int position) {
        return getPosition(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is passed on unchanged, so the create methods see TYPE_GROUP or TYPE_CHILD.
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are not used; every bind is a full bind of the row.
        int[] groupChild = getPosition(position);
        if (groupChild[1] < 0) {
            onBindGroupViewHolder((ExpandableViewHolder) holder, groupChild[0]);
        } else {
            onBindChildViewHolder((ExpandableViewHolder) holder, groupChild[0], groupChild[1]);
        }
    }

    public static class ExpandableViewHolder extends RecyclerView.ViewHolder {
        /**
         * The adapter passed in when the holder was made.
         */
        public final ExpandableRecyclerAdapter adapter;

        public ExpandableViewHolder(View itemView, ExpandableRecyclerAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }
    }
}

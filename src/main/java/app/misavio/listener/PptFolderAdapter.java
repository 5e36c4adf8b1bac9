/*
 * RecyclerView adapter that shows ClassPPT folders, one ppt_folder_item row each. Binding sets the
 * title. When a FolderActionListener is set, it also shows the action button only for selected
 * folders and colours the title dark for private folders and gray otherwise. The icon follows the
 * share type: the private icon for 2 and the shared one otherwise. Each bind attaches a new click
 * listener carrying this adapter and that folder.
 */
package app.misavio.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassPPT;

import java.util.List;

public class PptFolderAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<ClassPPT> folders;
    /**
     * Optional; without it binding skips the selection and colour steps, so a reused holder keeps
     * whatever visibility and colour it had before.
     */
    public FolderActionListener listener;

    public interface FolderActionListener{

        void onFolderClick(ClassPPT folder);

        boolean isSelected(ClassPPT folder);

        boolean isPrivate(ClassPPT folder);
    }

    public PptFolderAdapter(Context context, List<ClassPPT> folders) {
        this.context = context;
        this.folders = folders;
    }

    public static FolderActionListener listenerOf(PptFolderAdapter adapter) {
        return adapter.listener;
    }

    public FolderActionListener getListener() {
        return listener;
    }

    public void setListener(FolderActionListener listener) {
        this.listener = listener;
    }

    private void bindFolder(FolderViewHolder holder, ClassPPT folder){
        holder.title.setText(folder.getTitle());
        // Example: a selected private folder shows the action button with a dark title, and an
        // unselected shared one hides it with a gray title.
        if(listener != null){
            if(listener.isSelected(folder)) {
                holder.action.setVisibility(View.VISIBLE);
            }
            else {
                holder.action.setVisibility(View.GONE);
            }
            if(listener.isPrivate(folder)){
                holder.title.setTextColor(context.getResources().getColor(com.fanzhou.R.color.color_333333));
            }
            else {
                holder.title.setTextColor(context.getResources().getColor(R.color.gray_b2b2b2));
            }
        }
        // Only share type 2 counts as private for the icon; any other value, including unknown
        // ones, gets the shared icon.
        if(folder.getShareType()==2){
            holder.icon.setImageResource(R.drawable.ic_folder_private);
            holder.subtitle.setText(context.getResources().getString(R.string.cloud_private));
        }
        else {
            holder.icon.setImageResource(R.drawable.ic_cloud_share_folder);
            holder.subtitle.setText(context.getResources().getString(R.string.share_to_teacher));
        }
        holder.subtitle.setVisibility(View.GONE);
        // A new listener on each bind ties the button to the folder now shown, since holders are
        // reused across positions.
        holder.action.setOnClickListener(new ClassPPTClickListener(this,folder));
    }

    public ClassPPT getItem(int position) {
        // Returns null when there is no list; the position is not range-checked.
        return folders == null ? null : folders.get(position);
    }


    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassPPT folder = folders.get(position);
        // onCreateViewHolder creates only FolderViewHolder, so this check passes for every row.
        if(holder instanceof FolderViewHolder){
            bindFolder((FolderViewHolder) holder,folder );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout params from the row XML are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.ppt_folder_item,null);
        FolderViewHolder holder = new FolderViewHolder(view);
        return holder;
    }

    /**
     * Caches the four row views, found once per inflated row rather than on each bind.
     */
    class FolderViewHolder extends RecyclerView.ViewHolder{

        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public Button action;

        public FolderViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_logo);
            title = itemView.findViewById(com.fanzhou.R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            action = itemView.findViewById(com.fanzhou.R.id.btnNext);
        }
    }
}

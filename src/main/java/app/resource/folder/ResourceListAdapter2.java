/*
 * Shows a RecyclerView list of resources in two row layouts. Rows whose catalog id is "100000017"
 * get the folder layout, and all others get the subject layout. Subject rows are filled from
 * AppInfo contents, marking own entries, pinned entries and the collected state read from
 * ResourceDatabase. Folder rows are filled from FolderInfo contents. Taps are wired to listener
 * objects built from this adapter and the row's resource.
 */
package app.resource.folder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.makeramen.roundedimageview.RoundedImageView;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.resource.cache.db.ResourceDatabase;

import java.util.List;

public class ResourceListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for image loading and the collection lookup while binding; inflation uses the parent's
     * context instead.
     */
    public Context context;
    /**
     * Held by reference as passed in; a null list counts as empty.
     */
    public List<Resource> resources;
    /**
     * Stays null until setListener is called.
     */
    public ResourceActionListener listener;

    public int viewTypeSubject = 0;
    public int viewTypeFolder = 1;

    /**
     * 主题列表项的点击监听器
     */
    public interface ResourceActionListener {
        void onItemClick(Resource resource);

        void onFolderOpen(Resource folder);

        void onItemDelete(Resource resource);

        void onItemMore(Resource resource);
    }

    public ResourceListAdapter2(Context context, List<Resource> resources) {
        this.context = context;
        this.resources = resources;
    }

    public static ResourceActionListener getListener(ResourceListAdapter2 adapter) {
        return adapter.listener;
    }

    public void setListener(ResourceActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means RecyclerView never calls getItemViewType or
        // onBindViewHolder, both of which index the list directly.
        return resources == null ? 0 : resources.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only an exact match on this catalog id selects the folder type; any other id gives the
        // subject type.
        if (StringUtils3.isEqual(resources.get(position).getCataid(), "100000017")) {
            return viewTypeFolder;
        }
        return viewTypeSubject;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        // Any view type other than viewTypeSubject creates a folder holder.
        if (viewType == viewTypeSubject) {
            return new ResourceListAdapter2.SubjectViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buildsubject_resource, parent, false));
        }
        return new ResourceListAdapter2.FolderViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_buildself_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than on the view type.
        if (holder instanceof SubjectViewHolder) {
            bindSubjectViewHolder((SubjectViewHolder) holder, resources.get(position));
        } else if (holder instanceof FolderViewHolder) {
            bindFolderViewHolder((FolderViewHolder) holder, resources.get(position));
        }
    }

    private void bindSubjectViewHolder(SubjectViewHolder viewHolder, Resource resource) {
        // Tag and pin markers are hidden first because a recycled holder may still show them from
        // an earlier row. They are shown again below only when this row qualifies.
        SubjectViewHolder.getTagView(viewHolder).setVisibility(View.GONE);
        SubjectViewHolder.getTopView(viewHolder).setVisibility(View.GONE);
        Object content = resource.getContents();
        // Only AppInfo contents are bound. For any other contents, the title, text, image and
        // listeners keep whatever the recycled holder last had.
        if (content instanceof AppInfo) {
            AppInfo ibs = (AppInfo) content;
            // The logo URL goes through ImageLoader.getResizedUrl with 100, 100 and 1, and
            // ic_resource_default is the fallback drawable.
            ImageLoader.loadImage(context,
                    ImageLoader.getResizedUrl(ibs.getLogoUrl(), 100, 100, 1),
                    SubjectViewHolder.getCoverView(viewHolder),
                    R.drawable.ic_resource_default);
            // The self tag shows only when other configs exist and their author puid equals the
            // current account's puid.
            if (ibs.getOtherConfigs() != null) {
                if (StringUtils3.isEqual(ibs.getOtherConfigs().getAuthorPuid(), AccountManager.getInstance().getCurrentAccount().getPuid())) {
                    SubjectViewHolder.getTagView(viewHolder).setVisibility(View.VISIBLE);
                }
            }
            SubjectViewHolder.getTitleView(viewHolder).setText(ibs.getName());
            SubjectViewHolder.getContentView(viewHolder).setText(ibs.getAuthor());
            // A topsign of exactly 1 shows the pin marker; any other value leaves it hidden.
            if (resource.getTopsign() == 1) {
                SubjectViewHolder.getTopView(viewHolder).setVisibility(View.VISIBLE);
            }

            // Collected state is looked up on each bind by the current account uid and the row's
            // catalog id and key, so a database change appears the next time the row is bound.
            boolean collected = ResourceDatabase.getInstance(context).isCollected(
                    AccountManager.getInstance().getCurrentAccount().getUid(), resource.getCataid(), resource.getKey());
            // Both branches set the text, color, background and listener, so a recycled button
            // never keeps the other state's look or click handler.
            if (collected) {
                SubjectViewHolder.getCollectionView(viewHolder).setText("已收藏");
                SubjectViewHolder.getCollectionView(viewHolder).setTextColor(Color.LTGRAY);
                SubjectViewHolder.getCollectionView(viewHolder).setBackgroundResource(R.drawable.border_radius_gray);
                SubjectViewHolder.getCollectionView(viewHolder).setOnClickListener(new FolderOptionClickListener(this, resource));
            } else {
                SubjectViewHolder.getCollectionView(viewHolder).setText("收藏");
                SubjectViewHolder.getCollectionView(viewHolder).setTextColor(0xFF0099FF);
                SubjectViewHolder.getCollectionView(viewHolder).setBackgroundResource(R.drawable.border_radius_blue);
                SubjectViewHolder.getCollectionView(viewHolder).setOnClickListener(new MenuActionClickListener(this, resource));
            }
            // A tap on the whole row goes to MenuShareClickListener for this resource.
            SubjectViewHolder.getItemView(viewHolder).setOnClickListener(new MenuShareClickListener(this, resource));
        }
    }

    private void bindFolderViewHolder(FolderViewHolder viewHolder, Resource resource) {
        Object content = resource.getContents();
        // Only FolderInfo contents are bound; otherwise the holder keeps its previous name, icon
        // and listener.
        if (content instanceof FolderInfo) {
            FolderInfo info = (FolderInfo) content;
            FolderViewHolder.getNameView(viewHolder).setText(info.getFolderName());
            // Every bound folder row gets the private icon, whatever its share type.
            FolderViewHolder.getIconView(viewHolder).setImageResource(R.drawable.ic_folder_private);//私有的
            // The pin marker is set in both branches, so a recycled holder needs no reset first.
            if (resource.getTopsign() == 1) {
                FolderViewHolder.getTopView(viewHolder).setVisibility(View.VISIBLE);
            } else {
                FolderViewHolder.getTopView(viewHolder).setVisibility(View.GONE);
            }
            // A tap on the whole row goes to MenuDeleteClickListener for this resource.
            FolderViewHolder.getItemView(viewHolder).setOnClickListener(new MenuDeleteClickListener(this, resource));

        }
    }

    /**
     * 主题类型的viewHolder
     */
    static class SubjectViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView topView;
        public TextView tagView;
        public RoundedImageView coverView;
        public TextView titleView;
        public TextView contentView;
        public TextView collectionView;      // 收藏按钮

        /**
         * Looks up each child view once per holder. The cover and content ids come from
         * com.fanzhou.R, and the rest come from the app's own R class.
         */
        public SubjectViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverView = itemView.findViewById(com.fanzhou.R.id.ivIcon);
            titleView = itemView.findViewById(R.id.tvTitle);
            topView = itemView.findViewById(R.id.tvTop);
            contentView = itemView.findViewById(com.fanzhou.R.id.tvContent);
            collectionView = itemView.findViewById(R.id.tvCollection);
            tagView = itemView.findViewById(R.id.tvTagSelf);
        }

        public static TextView getTagView(SubjectViewHolder viewHolder) {
            return viewHolder.tagView;
        }

        public static TextView getTopView(SubjectViewHolder viewHolder) {
            return viewHolder.topView;
        }

        public static RoundedImageView getCoverView(SubjectViewHolder viewHolder) {
            return viewHolder.coverView;
        }

        public static TextView getTitleView(SubjectViewHolder viewHolder) {
            return viewHolder.titleView;
        }

        public static TextView getContentView(SubjectViewHolder viewHolder) {
            return viewHolder.contentView;
        }

        public static TextView getCollectionView(SubjectViewHolder viewHolder) {
            return viewHolder.collectionView;
        }

        public static View getItemView(SubjectViewHolder viewHolder) {
            return viewHolder.itemView;
        }
    }

    /**
     * 文件夹类型的viewHolder
     */
    static class FolderViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView topView;
        public ImageView iconView;        // 图标
        public TextView nameView;      // 名称

        /**
         * The icon id comes from com.fanzhou.R, and the name and top ids come from the app's R
         * class. The top id here is tv_top, not tvTop as in the subject layout.
         */
        public FolderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iconView = itemView.findViewById(com.fanzhou.R.id.ivIcon);
            nameView = itemView.findViewById(R.id.tvName);
            topView = itemView.findViewById(R.id.tv_top);
        }

        public static TextView getTopView(FolderViewHolder viewHolder) {
            return viewHolder.topView;
        }

        public static View getItemView(FolderViewHolder viewHolder) {
            return viewHolder.itemView;
        }

        public static TextView getNameView(FolderViewHolder viewHolder) {
            return viewHolder.nameView;
        }

        public static ImageView getIconView(FolderViewHolder viewHolder) {
            return viewHolder.iconView;
        }
    }

}

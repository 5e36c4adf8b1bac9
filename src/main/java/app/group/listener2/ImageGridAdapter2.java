/*
 * RecyclerView adapter for a grid of report images, where each ImageItem's select type picks
 * either an add tile or a selected-image tile. Add tiles forward taps to AddImageClickListener.
 * Selected tiles load the image file with Glide and send image and delete taps through
 * ImageClickListener, which dispatches on the clicked view id. All user actions reach the owner
 * through ImageCallback, which must be set before any tile is tapped.
 */
package app.group.listener2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.elnoren.mobile.R;
import com.fanzhou.common.ImageItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class ImageGridAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created from the context in the constructor and reused for every tile inflation.
     */
    public LayoutInflater inflater;
    public Context context;
    /**
     * The list is held by reference, so code that changes it must notify the adapter itself.
     */
    public List<ImageItem> images;
    public ImageCallback callback;

    /**
     * Every method receives the adapter position as it was bound in onBindViewHolder.
     */
    public interface ImageCallback {

        void onDelete(int position);

        void onAddClick();

        void onItemClick(int position);
    }

    /**
     * Static accessor used by AddImageClickListener to reach the callback.
     */
    public static ImageCallback getCallback(ImageGridAdapter2 adapter) {
        return adapter.callback;
    }

    public void setCallback(ImageCallback callback) {
        this.callback = callback;
    }

    public ImageGridAdapter2(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The select type must equal an ordinal of ImageItem.SELECT_TYPE, because
        // onCreateViewHolder compares it against the ordinal of SELECT_TYPE_ADD.
        return images.get(position).getSelectType();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the add ordinal gets a selected-image tile.
        if (viewType == (ImageItem.SELECT_TYPE.SELECT_TYPE_ADD.ordinal())) {
            View addView = inflater.inflate(R.layout.item_report_add_image, parent, false);
            return new AddImageHolder(addView);
        } else {
            View view = inflater.inflate(R.layout.item_report_selected_image, parent, false);
            return new SelectedImageHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new listener is set on every bind and replaces the previous one on the recycled view.
        if (holder instanceof AddImageHolder) {
            ((AddImageHolder) holder).itemView.setOnClickListener(new AddImageClickListener(this));
        } else {
            SelectedImageHolder imageHoder = (SelectedImageHolder) holder;
            imageHoder.image = images.get(position);
            String imgPath = "file://" + imageHoder.image.getImagePath();
            if (imgPath.startsWith("file://")) {
                Glide.with(context).load(imgPath).into(imageHoder.imageView);
            }
            // The image and the delete button each get their own listener with the same position;
            // the view id decides which callback runs.
            imageHoder.imageView.setOnClickListener(new ImageClickListener(position));
            imageHoder.deleteButton.setOnClickListener(new ImageClickListener(position));
        }
    }

    @NBSInstrumented
    public class ImageClickListener implements View.OnClickListener {

        /**
         * The position captured at bind time, passed unchanged to the callback.
         */
        public int position;

        public ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            // Taps on views with any other id fall through with no callback.
            if (id == R.id.ivImage) {
                callback.onItemClick(position);
            } else if (id ==R.id.btnDelete) {
                callback.onDelete(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public class AddImageHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public final ImageView addImage;

        public AddImageHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            addImage = itemView.findViewById(R.id.ivAdd);
        }

    }

    public class SelectedImageHolder extends RecyclerView.ViewHolder {
        public ImageItem image;
        public final ImageView imageView;
        public final Button deleteButton;
        public final View itemView;

        public SelectedImageHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = itemView.findViewById(R.id.ivImage);
            deleteButton = itemView.findViewById(R.id.btnDelete);
        }
    }
}

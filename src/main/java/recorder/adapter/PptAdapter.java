/*
 * Lists slide images from a list of PptItem objects, each row showing a rounded thumbnail, a check
 * box, an index label and a time of day. Binding attaches two listener objects. Tapping the image
 * opens an image viewer over all slide URLs through PptImageClickListener. Tapping the row reports
 * its position to the PptItemListener through PptSelectClickListener. The check box only mirrors
 * the item's selected flag, so for a tap to show, the owner has to update the item and refresh the
 * row.
 */
package recorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.core.util.CornerTransform;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.syncClass.entity.PptItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class PptAdapter extends RecyclerView.Adapter {
    public List<PptItem> items;
    public PptItemListener listener;
    public Context context;

    public PptAdapter(Context context, List<PptItem> items, PptItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    // Accessors used by the click listeners
    public static List<PptItem> getItems(PptAdapter adapter) {
        return adapter.items;
    }

    public static Context getContext(PptAdapter adapter) {
        return adapter.context;
    }

    public static PptItemListener getListener(PptAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PptItem item = items.get(position);
        ImageViewHolder imageVH = (ImageViewHolder)holder;
        // Custom User-Agent and Referer headers are attached to the image request through a
        // GlideUrl wrapper, and CornerTransform rounds the loaded image.
        GlideUrl urlModel = new GlideUrl(item.getPptpicsrc(), new LazyHeaders.Builder().addHeader("User-Agent", "SampleApp").addHeader("Referer", "app.example").build());
        RequestOptions imageOptions = new RequestOptions();
        imageOptions.transform(new CornerTransform(context, 2));
        Glide.with(context).load(urlModel).apply(imageOptions).into(imageVH.imageView);
        // The position is fixed inside the listener at bind time, so each rebind replaces it with
        // a listener carrying the current position.
        imageVH.imageView.setOnClickListener(new PptImageClickListener(this, position));
        // Both branches are needed because holders are recycled and would otherwise keep the
        // previous row's check state.
        if (item.isSelected()) {
            imageVH.selectBox.setChecked(true);
        } else {
            imageVH.selectBox.setChecked(false);
        }
        imageVH.indexText.setText("投屏图No." + item.getIndex());
        // operatetime is parsed with the full date-and-time pattern and reformatted to its clock
        // part only, so a stamp ending in 14:05:09 shows as 14:05:09.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        if(item.getOperatetime() != null) {
            try {
                String format = formatter.format(sdf.parse(item.getOperatetime()));
                imageVH.timeText.setText(format);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else{
            imageVH.timeText.setText("");
        }
        // The position travels in the root view's tag, and PptSelectClickListener reads it back on
        // click.
        imageVH.rootView.setTag(position);
        imageVH.rootView.setOnClickListener(new PptSelectClickListener(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the view type.
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.ppt_item_image, parent, false));
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView imageView;
        public TextView indexText;
        public TextView timeText;
        public CheckBox selectBox;

        public ImageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            imageView = (ImageView)itemView.findViewById(R.id.image_item);
            indexText = (TextView)itemView.findViewById(R.id.ppt_index_tv);
            timeText = (TextView)itemView.findViewById(R.id.ppt_time_tv);
            selectBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface PptItemListener {
        void onItemClick(int position);
    }
}

/*
 * Shows a fastjson array of mixed records in one RecyclerView by handing each row to one of five
 * delegates built in the constructor from the same context and user id. getItemViewType asks the
 * delegates in a fixed order which one claims the record. The type it returns picks the delegate
 * that inflates the holder in onCreateViewHolder, and the holder's stored type later picks the
 * delegate that fills it in onBindViewHolder. The items array is the caller's own object, so the
 * caller's later edits to it are what gets shown. Only the document delegate receives the
 * selection listener.
 */
package recorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.common.recorder.ui.sync.adapter.row.AudioDelegate;
import recorder.adapter.row.DocumentDelegate;
import app.common.recorder.ui.sync.adapter.row.ImageDelegate;
import app.common.recorder.ui.sync.adapter.row.LinkDelegate;
import recorder.adapter.row.MessageDelegate;

import com.alibaba.fastjson.JSONArray;

public class MultiTypeAdapter extends RecyclerView.Adapter {
    public Context context;
    public JSONArray items;
    public String userId;
    public ImageDelegate imageDelegate;
    public MessageDelegate messageDelegate;
    public AudioDelegate audioDelegate;
    public LinkDelegate linkDelegate;
    public DocumentDelegate documentDelegate;
    public SelectListener listener;

    public MultiTypeAdapter(Context context, JSONArray items, String userId, SelectListener listener) {
        this.context = context;
        this.items = items;
        this.userId = userId;
        this.listener = listener;
        imageDelegate = new ImageDelegate(context, userId);
        messageDelegate = new MessageDelegate(context, userId);
        audioDelegate = new AudioDelegate(context, userId);
        linkDelegate = new LinkDelegate(context, userId);
        documentDelegate = new DocumentDelegate(context, userId, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Order matters: a record that several delegates would accept gets the first match, so the
     * image check wins over message, link, audio and document in that order.
     */
    @Override
    public int getItemViewType(int position) {
        if (imageDelegate.matches(items, position)) {
            return ImageDelegate.viewType;
        } else if (messageDelegate.matches(items, position)) {
            return MessageDelegate.viewType;
        } else if (linkDelegate.matches(items, position)) {
            return LinkDelegate.viewType;
        } else if (audioDelegate.matches(items, position)) {
            return AudioDelegate.viewType;
        } else if (documentDelegate.matches(items, position)) {
            return DocumentDelegate.viewType;
        }
        // -1 is returned when no delegate claims the record; unless some delegate reports -1 as
        // its type, such a row takes the fallback at the end of onCreateViewHolder.
        return -1;
    }

    /**
     * Dispatches on the type stored in the holder rather than re-testing the data, so a row is
     * bound by the delegate whose type matches the one it was created for; a type matching no
     * delegate leaves the row unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (imageDelegate.getViewType() == viewType) {
            imageDelegate.bindViewHolder(items, position, holder);
        }
        if (messageDelegate.getViewType() == viewType) {
            messageDelegate.bindViewHolder(items, position, holder);
        }
        if (linkDelegate.getViewType() == viewType) {
            linkDelegate.bindViewHolder(items, position, holder);
        }
        if (audioDelegate.getViewType() == viewType) {
            audioDelegate.bindViewHolder(items, position, holder);
        }
        if (documentDelegate.getViewType() == viewType) {
            documentDelegate.bindViewHolder(items, position, holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (messageDelegate.getViewType() == viewType) {
            return messageDelegate.createViewHolder(parent);
        }
        if (imageDelegate.getViewType() == viewType) {
            return imageDelegate.createViewHolder(parent);
        }
        if (linkDelegate.getViewType() == viewType) {
            return linkDelegate.createViewHolder(parent);
        }
        if (audioDelegate.getViewType() == viewType) {
            return audioDelegate.createViewHolder(parent);
        }
        if (documentDelegate.getViewType() == viewType) {
            return documentDelegate.createViewHolder(parent);
        }
        // Reached for a type no delegate reports, such as the -1 from getItemViewType: the image
        // delegate builds the holder, but onBindViewHolder finds no matching type and fills
        // nothing.
        return imageDelegate.createViewHolder(parent);
    }

    /**
     * Position is the adapter position that DocumentDelegate stores in the row's tag.
     */
    public interface SelectListener {
        void onSelectChanged(boolean isSelect, int position);
    }
}

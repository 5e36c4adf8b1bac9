/*
 * Lists clarity options in a RecyclerView and highlights the one whose string equals
 * selectedClarity. Each bound row gets a ClarityClickListener, which works through the static
 * accessors. It compares the clicked string with the selection, refreshes the list, notifies
 * listener and then stores the new selection. The initial selection is the R.string.clarity_MD
 * resource, and setClarity lets outside code change it by item.
 */
package video.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.videoplayer.R;
import com.elnoren.videoplayer.model.ClarityItem;

import java.util.List;

public class ClarityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public  Context context;
    public List<ClarityItem> clarities;
    /**
     * Matched by string equality against each item's getClarityString, so two items with the same
     * string would both be highlighted.
     */
    public String selectedClarity = "";
    public ClarityListener listener;

    public interface ClarityListener {
        void onClarityChanged(ClarityItem clarityItem);
    }

    public ClarityAdapter(Context context, List<ClarityItem> clarities) {
        this.context = context;
        this.clarities = clarities;
        this.selectedClarity = context.getString(R.string.clarity_MD);
    }

    /**
     * These static accessors let ClarityClickListener read and write the adapter's selection and
     * listener.
     */
    public static String getSelectedClarity(ClarityAdapter adapter) {
        return adapter.selectedClarity;
    }

    public static ClarityListener getListener(ClarityAdapter adapter) {
        return adapter.listener;
    }

    public static String setSelectedClarity(ClarityAdapter adapter, String selectedClarity) {
        adapter.selectedClarity = selectedClarity;
        return selectedClarity;
    }

    /**
     * Changes only the stored string and requests no refresh, so rows already on screen keep their
     * colour until the list is rebound.
     */
    public void setClarity(ClarityItem clarityItem) {
        this.selectedClarity = clarityItem.getClarityString();
    }

    @Override
    public int getItemCount() {
        return clarities == null ? 0 : clarities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ClarityViewHolder clarityViewHolder = (ClarityViewHolder) holder;
        ClarityItem clarityItem = clarities.get(position);
        String clarityString = clarityItem.getClarityString();
        clarityViewHolder.clarityText.setText(clarityString);

        // TextUtils.equals treats two nulls as equal and a null against a string as different.
        if (TextUtils.equals(selectedClarity, clarityString)) {
            clarityViewHolder.clarityText.setTextColor(Color.parseColor("#0099ff"));
        } else {
            clarityViewHolder.clarityText.setTextColor(Color.WHITE);
        }

        // A new listener is created on every bind, capturing this row's item and its clarity
        // string.
        clarityViewHolder.itemView.setOnClickListener(new ClarityClickListener(this, clarityString, clarityItem));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false applies the parent's layout params while leaving
        // RecyclerView to add the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_video_clarity, parent, false);
        return new ClarityViewHolder(view);
    }

    class ClarityViewHolder extends RecyclerView.ViewHolder {
        public TextView clarityText;

        public ClarityViewHolder(@NonNull View itemView) {
            super(itemView);
            clarityText = (TextView) itemView.findViewById(R.id.tvItem);
        }
    }

    public void setListener(ClarityListener listener) {
        this.listener = listener;
    }
}

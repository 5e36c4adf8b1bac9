/*
 * Adapts a list of SubjectData to rows showing the cover, the name, the favorite count and the
 * creation date. When showSubscribe is set, each row also gets a favorite button whose state comes
 * from the local channel cache for the current account. getView reuses recycled rows through a
 * ViewHolder kept in the view tag, then binds the subject at that position. The listener is held
 * behind a static getter so other classes can read it.
 */
package app.resource.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.SubjectData;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.makeramen.roundedimageview.RoundedImageView;

import app.common.util.ImageLoader;
import app.resource.cache.db.ResourceDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SubjectListAdapter extends BaseAdapter{
    public Context context;
    public List<SubjectData> subjects;
    public SubjectListAdapter.Listener listener;
    public boolean showSubscribe;
    public SubjectListAdapter(Context context, List<SubjectData> subjects, boolean showSubscribe) {
        this.context=context;
        this.subjects=subjects;
        this.showSubscribe = showSubscribe;
    }


    public static SubjectListAdapter.Listener getListener(SubjectListAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView expect a non-null list.
        return subjects==null?0:subjects.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered; otherwise the holder saved
        // in the tag is reused, skipping the findViewById lookups.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.myandhis_subject_item, null);
            holder.cover = (RoundedImageView) convertView.findViewById(R.id.ivLogo);
            holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.subCount = (TextView) convertView.findViewById(R.id.tvSubCount);
            holder.createDate = convertView.findViewById(R.id.tvCreateDate);
            holder.subscribe = convertView.findViewById(R.id.tvSubscri);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SubjectData subject = subjects.get(position);
        loadCover(holder.cover, subject.getCover());
        holder.title.setText(subject.getName());
        holder.subCount.setText("收藏量:"+subject.getSubCount());
        holder.createDate.setText(formatDate(subject.getCreatetime()));
        // showSubscribe is fixed per adapter, so either every row binds the button or none does.
        if (showSubscribe) {
            bindFavorButton(subject, holder.subscribe);
        }
        return convertView;
    }

    private void loadCover(RoundedImageView cover, String url) {
        ImageLoader.display(context, url, cover, com.fanzhou.R.drawable.ic_elnoren_default);
    }

    /**
     * Chooses one of two styles from the cache lookup. An already saved subject gets gray text and
     * border with SubjectSecondaryClickListener; otherwise it gets blue with
     * SubjectPrimaryClickListener. Both listeners receive this adapter and the subject.
     */
    private void bindFavorButton(SubjectData subject, TextView subscribe) {
        subscribe.setVisibility(View.VISIBLE);
        boolean alreadyFollowed = queryFavorStatus(subject);
        if (alreadyFollowed) {
            subscribe.setText(R.string.bookCollections_added_favor);
            subscribe.setTextColor(0xff999999);
            subscribe.setBackgroundResource(R.drawable.border_radius_gray);
            subscribe.setOnClickListener(new SubjectSecondaryClickListener(this, subject));
        } else {
            subscribe.setText(R.string.bookCollections_add_favor);
            subscribe.setTextColor(0xff0099ff);
            subscribe.setBackgroundResource(R.drawable.border_radius_blue);
            subscribe.setOnClickListener(new SubjectPrimaryClickListener(this, subject));
        }
    }

    /**
     * Looks up the current account's uid with the literal catalog id 100000001 and the subject's
     * course id, so the answer reflects only what is stored locally.
     */
    private boolean queryFavorStatus(SubjectData subject) {
        ResourceDatabase cache = ResourceDatabase.getChannelDao(context);
        Account account = AccountManager.getInstance().getCurrentAccount();
        return cache.exists(account.getUid(), "100000001", subject.getMooc_courseId());
    }

    /**
     * Returns an empty string for zero or negative timestamps. Otherwise it formats the date as
     * yyyy-MM-dd in the default time zone. If that text starts with the current year, it is
     * reformatted as MM-dd, so dates from this year show only month and day while older ones keep
     * the year.
     */
    private String formatDate(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        String formatString = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(formatString);
        String result = format.format(new Date(timestamp)).toString();
        String prefix = Calendar.getInstance().get(Calendar.YEAR) + "";
        if (result.startsWith(prefix)) {
            formatString = "MM-dd";
            format = new SimpleDateFormat(formatString);
            result = format.format(new Date(timestamp)).toString();
        }
        return result;
    }

    class ViewHolder {
        public RoundedImageView cover;
        public TextView title;
        public TextView createDate;
        public TextView subCount;
        public TextView subscribe;
    }

    public interface Listener {
        void onAddFavor(SubjectData subject);

        void onRemoveFavor(SubjectData subject);
    }

    public void setListener(SubjectListAdapter.Listener listener) {
        this.listener = listener;
    }

}

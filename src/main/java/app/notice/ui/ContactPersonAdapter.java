/*
 * Shows contact search results as rows with an avatar and a name, and fills its list only through
 * its Filter. performFiltering searches ContactCache for the typed text, fills in person details
 * through ConversationManager, and clears school, department and type on each match.
 * publishResults then replaces the shown rows and reports the match count to an optional
 * OnCountChangedListener. An empty query leaves the current rows in place and reports zero.
 */
package app.notice.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.widget.CircleImageView;

import app.chat.group.ConversationManager;
import app.common.util.ImageLoader;
import app.contacts.dao.ContactCache;

import java.util.ArrayList;
import java.util.List;

public class ContactPersonAdapter extends BaseAdapter implements Filterable {

    public Context context;
    public ContactCache contactCache;
    /**
     * Backs getCount, getItem and getView, and is cleared and refilled in place only by
     * publishResults, so other holders of this reference see every change.
     */
    public List<ContactPersonInfo> persons = new ArrayList<>();
    public OnCountChangedListener listener;
    public Filter filter;

    public ContactPersonAdapter(Context context) {
        this.context = context;
        contactCache = ContactCache.getInstance(context);
        filter = new PersonFilter();
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it does not follow a person from one filter result
        // to the next.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(persons.get(position), convertView);
    }

    /**
     * Reuses the ViewHolder stored in the view's tag when a recycled view is passed in, and
     * inflates a new row with no parent otherwise.
     */
    private View bindView(ContactPersonInfo person, View view) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_notice_person, null);
            holder.avatar = (CircleImageView) view.findViewById(R.id.ivPhoto);
            // The name view id comes from com.elnoren.email.R rather than the app's own R class.
            holder.nameView = (TextView) view.findViewById(com.elnoren.email.R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Falls back to the default head portrait drawable while the picture loads or when none is
        // set.
        ImageLoader.loadImage(context, person.getPic(), holder.avatar,
                com.fanzhou.R.drawable.icon_user_head_portrait);
        holder.nameView.setText(person.getShowName(context));
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    interface OnPersonSelectedListener {
        void onPersonSelected(ContactPersonInfo person);
    }

    public void setListener(OnCountChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the number of matches after each filter pass, or 0 when the query is empty or there
     * are no results.
     */
    public interface OnCountChangedListener {

        public abstract void onCountChanged(int count);
    }

    private class PersonFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Calls toString on the constraint, so a non-null constraint is required here.
            List<ContactPersonInfo> persons = contactCache.search(constraint.toString());
            ConversationManager.getInstance(context).fillPersonInfo(persons);
            for (ContactPersonInfo person : persons) {
                // Every match loses its school name and department and has its type reset to 0
                // before it is returned.
                person.setSchoolname(null);
                person.setDept(null);
                person.setType(0);
            }
            FilterResults filterResults = new FilterResults();
            filterResults.count = persons.size();
            filterResults.values = persons;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // When the query is empty, the earlier rows stay on screen but the listener is still
            // told 0.
            if (results != null && !TextUtils.isEmpty(constraint)) {
                persons.clear();
                List<ContactPersonInfo> filterPersons = (List<ContactPersonInfo>) results.values;
                persons.addAll(filterPersons);
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onCountChanged(filterPersons.size());
                }
            } else {
                if (listener != null) {
                    listener.onCountChanged(0);
                }
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultVaule) {
            // Gives an empty string for every result, so a chosen result produces no text of its
            // own.
            return "";
        }
    }

    static class ViewHolder {
        public TextView nameView;
        public CircleImageView avatar;
    }
}

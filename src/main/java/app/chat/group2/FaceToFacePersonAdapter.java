/*
 * Binds a list of contacts to a RecyclerView of avatar-and-name rows for face-to-face grouping.
 * The list passed in is used directly as the data and is also what getSelected hands back.
 */
package app.chat.group2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import app.common.util.ImageLoader;

public class FaceToFacePersonAdapter extends RecyclerView.Adapter<FaceToFacePersonAdapter.PersonViewHolder> {
    /**
     * Held by reference, so changes the caller makes show up once the adapter is notified.
     */
    public List<ContactPersonInfo> persons;
    public Context context;

    public FaceToFacePersonAdapter(Context context, List<ContactPersonInfo> persons) {
        this.context = context;
        this.persons = persons;
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {
        ContactPersonInfo person = persons.get(position);
        ImageLoader.display(context, person.getPic(), holder.avatar, R.drawable.icon_user_head_portrait);
        holder.nameView.setText(person.getShowName());
    }

    /** Everyone shown joins the face-to-face group. */
    public List<ContactPersonInfo> getSelected() {
        return persons;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and persons.get is never reached.
        return persons == null ? 0 : persons.size();
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(com.elnoren.mobile.R.layout.item_face_to_face_person, null);
        return new PersonViewHolder(view);
    }

    static class PersonViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView avatar;
        public TextView nameView;

        /**
         * View lookups happen once per created holder, so binding only sets content.
         */
        public PersonViewHolder(View itemView) {
            super(itemView);
            avatar = (RoundedImageView) itemView.findViewById(com.elnoren.mobile.R.id.ivPhoto);
            nameView = (TextView) itemView.findViewById(com.elnoren.mobile.R.id.tvPersonName);
        }
    }
}

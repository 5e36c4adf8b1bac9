/*
 * Shows a list of classes, each row with the class name and a student count label. Rows are
 * created from one layout regardless of view type. Binding sets only text and visibility: on every
 * row the member count and invite code views are shown and the chat, discuss and statistic icons
 * are hidden.
 */
package app.misavio.listener;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class ClazzListAdapter2 extends RecyclerView.Adapter {
    /**
     * The empty list made here is replaced by the constructor argument, which is kept by
     * reference, so a caller's later edits show after a notify call.
     */
    public List<Clazz> clazzes = new ArrayList<>();
    public Context context;

    public ClazzListAdapter2(Context context,List<Clazz> clazzes){
        this.clazzes = clazzes;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is ignored, so every row uses the same layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_clazz,null);
        ClazzViewHolder clazzViewHolder = new ClazzViewHolder(view);
        return clazzViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ClazzViewHolder){
            Clazz clazz = clazzes.get(i);
            bindClazz((ClazzViewHolder) viewHolder,clazz);
        }
    }

    private void bindClazz(ClazzViewHolder holder,Clazz clazz){
        holder.nameView.setText(clazz.name);
        // The label and the count are joined directly with no separator; for example, a label L
        // and a studentcount of 25 give L followed by 25.
        holder.memberCountView.setText(context.getString(R.string.course_teacher_tag_student) + clazz.studentcount);
        holder.memberCountView.setVisibility(View.VISIBLE);
        // Only visibility is set here; the invite code text is not filled in.
        holder.inviteCodeView.setVisibility(View.VISIBLE);
        holder.discussIcon.setVisibility(View.GONE);
        holder.chatIcon.setVisibility(View.GONE);
        // Visibility is set explicitly on every bind, so a recycled row always ends with this same
        // set of shown and hidden views.
        holder.statisticIcon.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return clazzes.size();
    }

    static class ClazzViewHolder extends RecyclerView.ViewHolder{
        public TextView optionView;
        public TextView option2View;
        public TextView nameView;
        public TextView memberCountView;
        public TextView inviteCodeView;
        public ImageView chatIcon;
        public ImageView discussIcon;
        public ImageView statisticIcon;

        public ClazzViewHolder(View itemView) {
            super(itemView);
            // IDs come from three different generated R classes, and findViewById returns null for
            // any ID missing from the inflated layout.
            nameView = (TextView)itemView.findViewById(com.elnoren.email.R.id.tv_name);
            memberCountView = (TextView)itemView.findViewById(R.id.tv_member_count);
            optionView = (TextView)itemView.findViewById(com.fanzhou.R.id.tv_option);
            option2View = (TextView)itemView.findViewById(com.fanzhou.R.id.tv_option2);
            inviteCodeView = (TextView)itemView.findViewById(R.id.invite_code);
            chatIcon = (ImageView)itemView.findViewById(R.id.iv_chat);
            discussIcon = (ImageView)itemView.findViewById(R.id.iv_discuss);
            statisticIcon = (ImageView)itemView.findViewById(R.id.iv_statistic);
        }

    }
}

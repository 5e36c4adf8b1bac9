/*
 * A card that shows one Attachment through an embedded ViewAttachment, with an optional delete
 * button that reports that attachment to a listener. setData binds the attachment and adjusts the
 * inner view by attachment type, setDeletable shows the button and hooks up its click, and onClick
 * passes a delete tap on to the OnOperationListener.
 */
package com.elnoren.mobile.forward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.widget.ViewAttachmentChatCourse;
import com.elnoren.mobile.chat.widget.ViewAttachmentLive;
import com.elnoren.mobile.group.ViewAttachment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OperableAttachmentItem extends RelativeLayout implements View.OnClickListener{
    
    public View rootView;
    public ViewAttachment viewAttachment;
    public ImageButton deleteButton;
    
    public Attachment attachment;
    public OnOperationListener listener;
    
    public OperableAttachmentItem(Context context) {
        super(context);
        initView(context);
    }
    
    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the parent attaches the layout directly, so the lookups below
        // search the new children.
        View view = inflater.inflate(R.layout.item_operable_attachment, this);
        rootView = view.findViewById(R.id.vRoot);
        viewAttachment = (ViewAttachment) view.findViewById(R.id.view_attachment);
        deleteButton = (ImageButton) view.findViewById(R.id.btn_delete);
        // The delete button starts hidden and without a click listener; only setDeletable(true)
        // makes it usable.
        deleteButton.setVisibility(View.GONE);
    }
    
    @Override
    public void onClick(View view) {
        // The enter and exit instrumentation calls bracket the handler, and the exit call sits
        // after the switch so it still runs when the id does not match.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()){
            case R.id.btn_delete:
                // The listener is called without a null check, so setOnOperationListener must be
                // called before setDeletable(true) lets the button be tapped.
                listener.onDelete(attachment);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    
    public void setData(Attachment attachment){
        this.attachment = attachment;
        viewAttachment.setAttachment(attachment, false);

        viewAttachment.applyBackground(false);

        if (attachment.getAttachmentType() == 15) {
            // For attachment type 15 the inner view is cast according to the course's own type:
            // course type 4 is handled as a live view whose extra view is hidden, and any other as
            // a chat-course view through hideExtraView. The inner view must therefore be of the
            // class each branch casts to.
            if (attachment.getAtt_chat_course().getType() != 4) {
                ((ViewAttachmentChatCourse)viewAttachment.getViewAttachment()).hideExtraView();
            } else {
                ((ViewAttachmentLive)viewAttachment.getViewAttachment()).extraView.setVisibility(GONE);
            }
        } else if (attachment.getAttachmentType() == 19) {
            // Type 19 gets its own card background and a different close icon on the delete
            // button.
            rootView.setBackgroundResource(R.drawable.bg_red_packet_card);
            deleteButton.setImageResource(R.drawable.white_attachment_close);
        }
    }

    /**
     * 是否可删除
     * 
     * @param deletable true可删除 false不可删除
     */
    public void setDeletable(boolean deletable){ 
        // Visibility and the click listener change together, so a hidden button never reacts to
        // clicks.
        deleteButton.setVisibility(deletable? View.VISIBLE: View.GONE);
        deleteButton.setOnClickListener(deletable? this: null);
    }
    
    public void setOnOperationListener(OnOperationListener listener){
        this.listener = listener;
    }
    
    public interface OnOperationListener{
        public void onDelete(Attachment attachment);
    }

}

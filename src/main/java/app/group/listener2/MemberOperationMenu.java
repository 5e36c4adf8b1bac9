/*
 * The layout is inflated once and wrapped in a full-width popup; every show call rebinds the five
 * items to the given member and opens the popup at the bottom of the anchor's window. Taps go to
 * the OperationListener set by setListener. Only the freeze and cancel items close the popup
 * themselves, so the page closes it through dismiss after the other actions.
 */
package app.group.listener2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.GroupMember;

/**
 * The operations on one member of a group, as a menu at the bottom of the page: details, set as admin,
 * freeze or unfreeze, remove, cancel.
 */
public class MemberOperationMenu {

    /** What the page does for each item. */
    public interface OperationListener {
        void onRemove(GroupMember groupMember);

        void onUnfreeze(GroupMember groupMember);

        void onSelect(GroupMember groupMember);

        void onFreeze(GroupMember groupMember);

        void onSetAdmin(GroupMember groupMember);

        void onCancel();
    }

    public final PopupWindow window;
    public final View contentView;
    /**
     * Must be set before any item is tapped, because the item clicks call it without a null check.
     */
    public OperationListener listener;

    public MemberOperationMenu(Context context) {
        // Inflated without a parent, so the popup supplies the size.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_member_operation, null);
        // Full width, wrapped height and focusable.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void setListener(OperationListener listener) {
        this.listener = listener;
    }

    /** Shows the items for the member; frozen says whether "unfreeze" or "freeze" is offered. */
    public void show(View anchor, final GroupMember member, final boolean frozen) {
        ((TextView) contentView.findViewById(R.id.tvFreeze)).setText(frozen ? R.string.member_unfreeze : R.string.member_freeze);
        // The listeners are set again on every show, so they always act on the member and frozen
        // flag of the latest call.
        contentView.findViewById(R.id.tvDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open after details, set admin and remove; the page decides when
                // to close it.
                listener.onSelect(member);
            }
        });
        contentView.findViewById(R.id.tvSetAdmin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSetAdmin(member);
            }
        });
        contentView.findViewById(R.id.tvFreeze).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the listener runs.
                window.dismiss();
                // The frozen flag passed to show picks unfreeze over freeze, matching the label
                // set above.
                if (frozen) {
                    listener.onUnfreeze(member);
                } else {
                    listener.onFreeze(member);
                }
            }
        });
        contentView.findViewById(R.id.tvRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRemove(member);
            }
        });
        contentView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                listener.onCancel();
            }
        });
        // Shown at the bottom of the window that holds the anchor, with no offset.
        window.showAtLocation(anchor, android.view.Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        // Lets the page close the popup after an action that does not close it itself.
        window.dismiss();
    }
}

/*
 * Clickable text span that looks up the fragment's current group by id when tapped and adds
 * members to it.
 */
package app.note.detail;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.common.util.StringUtils3;

import com.elnoren.study.contacts.PersonGroup;

public class PersonLinkSpan extends ClickableSpan {
    public final ShareGroupListFragment outer;

    public PersonLinkSpan(ShareGroupListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View widget) {
        // An empty group id or an unknown group leaves the tap without effect.
        if (!StringUtils3.isEmpty(outer.groupId)) {
            PersonGroup group = ShareGroupListFragment.getNoteGroupManager(outer).findGroupById(outer.groupId);
            if (group != null) {
                outer.addGroupMember(group);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the color is set, so ClickableSpan's default underline is not applied.
        ds.setColor(0xFF0099FF);
    }
}

/*
 * Shows either a grid or a single picture for a conversation, from one string. setImage checks
 * whether the trimmed string starts with "[" and tries to read it as a JSON array of addresses. On
 * success the list goes to the parent's list form; otherwise the string goes unchanged to the
 * parent's single picture form.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.elnoren.mobile.group.ui.GroupAvatar;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Avatar of a conversation row. A group conversation keeps its member pictures as a JSON array
 * (see ConversationManager.buildGroupPic), which is shown as a grid; any other value is one picture.
 */
public class ConversationAvatar2 extends GroupAvatar {

    public ConversationAvatar2(Context context) {
        super(context);
    }

    public ConversationAvatar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImage(String pic) {
        if (!TextUtils.isEmpty(pic) && pic.trim().startsWith("[")) {
            List<String> urls = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(pic.trim());
                for (int i = 0; i < array.length(); i++) {
                    // Null or empty entries are skipped, so ["a","","b"] gives two addresses. An
                    // empty array still takes the list form, with no addresses.
                    String url = array.optString(i, null);
                    if (!TextUtils.isEmpty(url)) {
                        urls.add(url);
                    }
                }
                setImage(urls);
                return;
            } catch (JSONException e) {
                // not a list: shown as one address below
            }
        }
        // Reached for null, empty, non-array or unparsable values, and the untrimmed string is
        // passed.
        super.setImage(pic);
    }
}

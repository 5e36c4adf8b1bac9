/*
 * Sets up a LabelHeader with the default resource icon and the common-use label; refresh() simply
 * re-runs the inherited update().
 */
package com.elnoren.mobile.resource.ui;

import android.content.Context;

import com.elnoren.mobile.common.LabelHeader;
import com.elnoren.mobile.R;

/**
 * The "common use" entry at the top of the resource page; it is taken off while the account is
 * switching and shown again once the page is rebuilt.
 */
public class HeaderCommonUse extends LabelHeader {

    public HeaderCommonUse(Context context) {
        super(context);
        setIcon(R.drawable.ic_resource_default);
        setLabel(context.getString(R.string.header_common_use));
    }

    public void refresh() {
        update();
    }
}

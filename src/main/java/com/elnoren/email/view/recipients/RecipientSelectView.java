/*
 * Makes Recipient tokens for a mail: typed text becomes a recipient only if it passes
 * StringUtils.isEmail. Each token shows the recipient's name, or the address when the name is
 * empty.
 */
package com.elnoren.email.view.recipients;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.elnoren.email.bean.Recipient;
import com.elnoren.email.utils.StringUtils;

/**
 * 收件人输入框：每个收件人一个标记，手输的文字是合法邮箱地址时成为收件人。
 */
public class RecipientSelectView extends TokenCompleteTextView<Recipient> {

    public RecipientSelectView(Context context) {
        super(context);
    }

    public RecipientSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecipientSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addRecipient(Recipient recipient) {
        addObject(recipient);
    }

    @Override
    protected Recipient defaultObject(String completionText) {
        String address = completionText.replace(",", "").replace(";", "").trim();
        return StringUtils.isEmail(address) ? new Recipient(address, address) : null;
    }

    @Override
    protected String tokenText(Recipient recipient) {
        return TextUtils.isEmpty(recipient.getName()) ? recipient.getEmail() : recipient.getName();
    }
}

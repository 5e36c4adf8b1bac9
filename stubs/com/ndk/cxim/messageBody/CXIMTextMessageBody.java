// Stand-in for the CXIM chat-room client SDK (com.ndk.cxim): CXIMTextMessageBody (SDK not served by any registry).
package com.ndk.cxim.messageBody;

/** A text message's content. */
public class CXIMTextMessageBody extends CXIMMessageBody {

    private String textContent;

    @Override
    public int GetMessageBodyType() {
        return BODY_TYPE_TEXT;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }
}

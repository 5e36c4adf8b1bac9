// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMVoiceMessageBody (SDK not served by any registry).
package com.hyphenate.chat;

import java.io.File;

/** A voice message's content: the recording and its length in seconds. */
public class EMVoiceMessageBody extends EMFileMessageBody {

    private int length;

    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile.getAbsolutePath());
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public String toString() {
        return "voice:" + fileName + "," + length + "s";
    }
}

package app.chat.model;

import com.elnoren.mobile.chat.bean.VoiceToTextCacheBean;

/**
 * Rebuilds VoiceToTextCacheBean objects from a Parcel through the bean's Parcel constructor and
 * allocates VoiceToTextCacheBean arrays of the size requested.
 */
public final class VoiceToTextCacheBeanCreator implements android.os.Parcelable.Creator<VoiceToTextCacheBean> {
    @Override
    public final VoiceToTextCacheBean createFromParcel(android.os.Parcel in) {
        return new VoiceToTextCacheBean(in);
    }

    @Override
    public final VoiceToTextCacheBean[] newArray(int size) {
        return new VoiceToTextCacheBean[size];
    }
}

/*
 * Parcelable.Creator for the nested ChatLiveInfo2.DownloadUrl type: it rebuilds instances from a
 * Parcel through their Parcel constructor and allocates null-filled arrays of the requested size.
 */
package chat.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.ChatLiveInfo2;

public final class DownloadUrlCreator implements Parcelable.Creator<ChatLiveInfo2.DownloadUrl> {

    @Override
    public ChatLiveInfo2.DownloadUrl createFromParcel(Parcel in) {
        return new ChatLiveInfo2.DownloadUrl(in);
    }

    @Override
    public ChatLiveInfo2.DownloadUrl[] newArray(int size) {
        return new ChatLiveInfo2.DownloadUrl[size];
    }

}

/*
 * Parcelable.Creator for PptPage: it rebuilds a page through its Parcel constructor and allocates
 * a PptPage array of the requested size.
 */
package app.ppt.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.webview.ppt.PptPage;

public final class PptPageParcelCreator implements Parcelable.Creator<PptPage> {
    @Override
    public PptPage createFromParcel(Parcel source) {
        return new PptPage(source);
    }

    @Override
    public PptPage[] newArray(int size) {
        return new PptPage[size];
    }
}

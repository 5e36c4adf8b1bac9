/*
 * Rebuilds PhraseBean objects from a Parcel by passing the parcel to PhraseBean's Parcel
 * constructor, and allocates typed PhraseBean arrays.
 */
package app.model.creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.PhraseBean;

public final class PhraseBeanCreator implements Parcelable.Creator<PhraseBean> {
    @Override
    public PhraseBean createFromParcel(Parcel in) {
        return new PhraseBean(in);
    }

    @Override
    public PhraseBean[] newArray(int size) {
        return new PhraseBean[size];
    }
}

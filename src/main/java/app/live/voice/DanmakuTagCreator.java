/*
 * Parcelable creator for DanmakuTagModel. createFromParcel hands the parcel to the model's parcel
 * constructor, and newArray returns an array of the requested size with every slot null.
 */
package app.live.voice;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.live.voicelive.DanmakuTagModel;

public final class DanmakuTagCreator implements Parcelable.Creator<DanmakuTagModel>
{
    @Override
    public DanmakuTagModel createFromParcel(Parcel source)
    {
        return new DanmakuTagModel(source);
    }

    @Override
    public DanmakuTagModel[] newArray(int size)
    {
        return new DanmakuTagModel[size];
    }
}

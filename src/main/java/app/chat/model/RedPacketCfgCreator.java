package app.chat.model;

import com.elnoren.mobile.chat.bean.RedPacketCfg;

/**
 * Recreates RedPacketCfg objects from a Parcel via the bean's Parcel constructor and allocates
 * RedPacketCfg arrays of the requested size.
 */
public final class RedPacketCfgCreator implements android.os.Parcelable.Creator<RedPacketCfg> {
    @Override
    public final RedPacketCfg createFromParcel(android.os.Parcel source) {
        return new RedPacketCfg(source);
    }

    @Override
    public final RedPacketCfg[] newArray(int size) {
        return new RedPacketCfg[size];
    }
}

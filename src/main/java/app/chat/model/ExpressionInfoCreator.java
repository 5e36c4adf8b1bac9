/*
 * Parcel creator for ExpressionInfo: it delegates to the bean's Parcel constructor and returns a
 * null-filled array of the requested size.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.bean.ExpressionInfo;

public final class ExpressionInfoCreator implements Parcelable.Creator<ExpressionInfo> {
    @Override
    public ExpressionInfo createFromParcel(final Parcel source) {
        return (new ExpressionInfo(source));
    }

    @Override
    public ExpressionInfo[] newArray(final int size) {
        return new ExpressionInfo[size];
    }
}

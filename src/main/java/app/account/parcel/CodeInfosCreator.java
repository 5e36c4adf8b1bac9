/*
 * Creator that restores CodeInfos by handing the parcel to its constructor, and allocates
 * CodeInfos arrays of the requested size.
 */
package app.account.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.account.model.CodeInfos;

public final class CodeInfosCreator implements Parcelable.Creator<CodeInfos> {
    @Override
    public CodeInfos createFromParcel(Parcel parcel) {
        return new CodeInfos(parcel);
    }

    @Override
    public CodeInfos[] newArray(int i) {
        return new CodeInfos[i];
    }
}

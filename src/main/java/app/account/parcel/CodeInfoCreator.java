/*
 * Parcelable creator for CodeInfo. Reading is left to the CodeInfo Parcel constructor, and
 * newArray only allocates an empty array.
 */
package app.account.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.account.model.CodeInfo;

public final class CodeInfoCreator implements Parcelable.Creator<CodeInfo> {
    @Override
    public CodeInfo createFromParcel(Parcel parcel) {
        return new CodeInfo(parcel);
    }

    @Override
    public CodeInfo[] newArray(int i) {
        return new CodeInfo[i];
    }
}

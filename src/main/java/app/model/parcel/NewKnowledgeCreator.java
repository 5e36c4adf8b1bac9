/*
 * Parcelable.Creator for NewKnowledge that restores instances via their Parcel constructor;
 * newArray creates an array of the given size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.NewKnowledge;

public final class NewKnowledgeCreator implements Parcelable.Creator<NewKnowledge> {
    @Override
    public NewKnowledge createFromParcel(Parcel source) {
        return new NewKnowledge(source);
    }

    @Override
    public NewKnowledge[] newArray(int size) {
        return new NewKnowledge[size];
    }
}

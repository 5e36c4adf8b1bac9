/*
 * Parcelable creator that rebuilds a SearchKnowledge through its Parcel constructor and allocates
 * SearchKnowledge arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.SearchKnowledge;

public final class SearchKnowledgeCreator implements Parcelable.Creator<SearchKnowledge> {
    @Override
    public SearchKnowledge createFromParcel(Parcel source) {
        return new SearchKnowledge(source);
    }

    @Override
    public SearchKnowledge[] newArray(int size) {
        return new SearchKnowledge[size];
    }
}

package chat.info;

/**
 * Recreates MessageSpecies objects from a Parcel by delegating to the class's Parcel constructor,
 * and allocates MessageSpecies arrays of the requested size.
 */
public final class MessageSpeciesCreator implements android.os.Parcelable.Creator<com.elnoren.mobile.chat.MessageSpecies> {
    @Override
    public final com.elnoren.mobile.chat.MessageSpecies createFromParcel(android.os.Parcel source) {
        return new com.elnoren.mobile.chat.MessageSpecies(source);
    }

    @Override
    public final com.elnoren.mobile.chat.MessageSpecies[] newArray(int size) {
        return new com.elnoren.mobile.chat.MessageSpecies[size];
    }
}

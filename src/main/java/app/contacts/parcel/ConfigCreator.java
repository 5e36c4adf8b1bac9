/*
 * Recreates CreateDeptData.Config objects from a Parcel. Config is an inner class, so each new
 * instance needs an enclosing CreateDeptData. The creator is built around an existing Config and,
 * for every object it reads, reuses the outer instance of that Config, found by reflection.
 * newArray needs no outer instance.
 */
package app.contacts.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.contacts.bean.CreateDeptData;

import java.lang.reflect.Field;

public class ConfigCreator implements Parcelable.Creator<CreateDeptData.Config> {

    /**
     * Must be a non-null Config; outer() reads the enclosing object from it on every
     * createFromParcel.
     */
    public final CreateDeptData.Config config;

    public ConfigCreator(CreateDeptData.Config config) {
        this.config = config;
    }

    @Override
    public CreateDeptData.Config createFromParcel(Parcel in) {
        return outer().new Config(in);
    }

    @Override
    public CreateDeptData.Config[] newArray(int size) {
        return new CreateDeptData.Config[size];
    }

    // Config is an inner class: the new one belongs to the same CreateDeptData as the held config.
    private CreateDeptData outer() {
        // A missing or inaccessible link field becomes an IllegalStateException, so reading a
        // parcel fails at once instead of returning null.
        try {
            Field field = CreateDeptData.Config.class.getDeclaredField("this$0");
            // Needed because the link field is not public.
            field.setAccessible(true);
            return (CreateDeptData) field.get(config);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

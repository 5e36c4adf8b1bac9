/*
 * Recreates CreateDeptData.Deptconfig objects from a Parcel, following the same pattern as
 * ConfigCreator. Each new Deptconfig is created through the enclosing CreateDeptData of the
 * deptConfig given to the constructor, which is read reflectively from its this$0 field. newArray
 * needs no outer instance.
 */
package app.contacts.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.contacts.bean.CreateDeptData;

import java.lang.reflect.Field;

public class DeptConfigCreator implements Parcelable.Creator<CreateDeptData.Deptconfig> {

    /**
     * Must not be null: outer() reads the enclosing object from it each time a parcel is read.
     */
    public final CreateDeptData.Deptconfig deptConfig;

    public DeptConfigCreator(CreateDeptData.Deptconfig deptConfig) {
        this.deptConfig = deptConfig;
    }

    @Override
    public CreateDeptData.Deptconfig createFromParcel(Parcel in) {
        return outer().new Deptconfig(in);
    }

    @Override
    public CreateDeptData.Deptconfig[] newArray(int size) {
        return new CreateDeptData.Deptconfig[size];
    }

    // Deptconfig is an inner class: the new one belongs to the same CreateDeptData as the held deptConfig.
    private CreateDeptData outer() {
        try {
            Field field = CreateDeptData.Deptconfig.class.getDeclaredField("this$0");
            field.setAccessible(true);
            // Returns the enclosing object of deptConfig; any reflection failure is rethrown as
            // IllegalStateException.
            return (CreateDeptData) field.get(deptConfig);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

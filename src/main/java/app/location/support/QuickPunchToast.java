/*
 * Shows a quick-punch success toast whose custom layout opens the punch screen when clicked. The
 * Toast is built once and cached in the static field, so the first context passed sets the click
 * listener for all later shows. Each show call then widens the toast's window by using reflection
 * on its internal fields, and finally shows it.
 */
package app.location.support;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.elnoren.mobile.R;

import java.lang.reflect.Field;

public class QuickPunchToast {

    public static final String TAG = "s";

    public static Toast toast;

    public static void show(Context context) {
        if (toast == null) {
            LayoutInflater inflate = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflate != null) {
                View view = inflate.inflate(R.layout.quick_punch_toast_view, null);
                view.setOnClickListener(new PunchClickListener(context));

                toast = Toast.makeText(context.getApplicationContext(), context.getApplicationContext().getResources().getString(R.string.quick_punch_success), Toast.LENGTH_SHORT);
                // Anchors the toast at the top center, 100 pixels below the top edge.
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
                toast.setView(view);
            }
        }

        // 通过反射修改 Toast 窗口参数，使其横向铺满
        try {
            Object mTN;
            // mTN and mParams are internal framework fields. If either one is absent, the lookup
            // throws, the error is logged, and the toast shows at its default size.
            mTN = getFieldValue(toast, "mTN");
            if (mTN != null) {
                Object mParams = getFieldValue(mTN, "mParams");
                if (mParams != null
                        && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    params.flags = 136;
                    // Makes the toast fill the screen width, with a height that wraps its content.
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        toast.show();
    }

    /**
     * Reads only fields declared on the object's own class, not inherited ones. getDeclaredField
     * throws NoSuchFieldException instead of returning null when the name is missing.
     */
    public static Object getFieldValue(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Object value = null;
        Field field = object.getClass().getDeclaredField(fieldName);
        if (field != null) {
            field.setAccessible(true);
            value = field.get(object);
        }
        return value;
    }
}

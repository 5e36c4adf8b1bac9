package app.common;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the common screens (support fragments, loaders).
 */
public class BaseActivity2 extends FragmentActivity {
}

/*
 * Hosts a single StoragePaths fragment in the flContainer layout, built from the Bundle passed
 * under the intent's "args" extra.
 */
package app.contacts.ui;

import android.os.Bundle;

import app.activity.BaseSwipeBackActivity;

import com.elnoren.study.contacts.R;

public class CommonFragmentActivity extends BaseSwipeBackActivity
{
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_common_fragment );

        if( savedInstanceState == null )
        {
            // getBundleExtra returns null when the extra is absent, so newInstance may receive
            // null.
            Bundle bundle = getIntent().getBundleExtra( "args" );
            StoragePaths fragment = StoragePaths.newInstance(bundle);
            // This runs only on the first create; a recreated activity keeps the restored fragment.
            getSupportFragmentManager().beginTransaction().add(R.id.flContainer, fragment).commit();
        }
    }
}

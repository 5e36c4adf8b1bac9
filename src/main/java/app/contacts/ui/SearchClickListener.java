/*
 * Opens AllPersonSearchActivity for a result, passing showContacts and choiceModel both set to
 * true.
 */
package app.contacts.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.study.contacts.ui.AllPersonSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchClickListener implements View.OnClickListener
{
    public final StoragePaths owner;

    public SearchClickListener(StoragePaths owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick( View v )
    {
        // 查找联系人
        NBSActionInstrumentation.onClickEventEnter( v, this );
        
        {
            Intent i = new Intent( owner.context, AllPersonSearchActivity.class );
            Bundle bd = new Bundle();
            bd.putBoolean( "showContacts" , true );
            bd.putBoolean( "choiceModel" , true );
            i.putExtras( bd );
            // Starting from the fragment rather than its activity sends the result to the
            // fragment's onActivityResult under REQUEST_SEARCH.
            owner.startActivityForResult( i , StoragePaths.REQUEST_SEARCH );
        }
        
        NBSActionInstrumentation.onClickEventExit();
    }
}

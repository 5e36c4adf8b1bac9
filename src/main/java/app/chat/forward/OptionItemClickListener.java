/*
 * Forwards a grid item click to the owning OptionPanel's select listener with the clicked label.
 * It does nothing when no listener is set and does not close the panel.
 */
package app.chat.forward;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OptionItemClickListener implements AdapterView.OnItemClickListener {

    public final OptionPanel owner;

    public OptionItemClickListener(OptionPanel optionPanel) {
        this.owner = optionPanel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The enter and exit calls bracket the handler for the NBS instrumentation agent.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        String option = (String) parent.getItemAtPosition(position);
        if (OptionPanel.getSelectListener(owner) != null) {
            OptionPanel.getSelectListener(owner).onOptionSelected(option);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}

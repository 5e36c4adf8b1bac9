/*
 * Passes a checkbox change for one Resource to the item listener held by an ItemClickHandler,
 * along with the new checked state.
 */
package app.resource.ui;

import android.widget.CompoundButton;

import com.elnoren.mobile.resource.Resource;

public class ResourceCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The listener is looked up again on each change; while none is set, changes are
            // ignored.
            if (ItemClickHandler.getListener(handler) != null) {
                ItemClickHandler.getListener(handler).onSelectionChanged(resource, isChecked);
            }
        }

        public final ItemClickHandler handler;

        public final Resource resource;

        public ResourceCheckListener(ItemClickHandler handler, Resource resource) {
            this.handler = handler;
            this.resource = resource;
        }

}

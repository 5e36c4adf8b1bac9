/*
 * Each register call puts a new Subscriber on the default EventBus and adds an activity lifecycle
 * listener to the application. When that same activity is destroyed, the listener takes the
 * subscriber off the bus and removes itself. From then on the callback hears no events and is not
 * kept past the activity. Registering twice for one activity gives two subscribers, and the
 * callback then hears each event twice.
 */
package app.contacts;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.common.state.StateCallback;
import app.contacts.event.ContactsChangedEvent;
import app.study.mobile.attachment.AttachmentManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The event service the contact screens ask the router for: while the activity lives, each
 * change of the cached contacts and groups tells its callback state 2 (loaded anew).
 */
public class ContactEventServiceImpl implements AttachmentManager.EventService {

    @Override
    public void register(final Activity activity, final StateCallback callback) {
        final Subscriber subscriber = new Subscriber(callback);
        EventBus.getDefault().register(subscriber);
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                // Destroy events of other activities also pass through these application-wide
                // callbacks and are ignored.
                if (destroyed == activity) {
                    EventBus.getDefault().unregister(subscriber);
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            public void onActivityCreated(Activity a, Bundle state) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }
        });
    }

    /** Hears the contacts change for one callback. */
    public static class Subscriber {

        public final StateCallback callback;

        public Subscriber(StateCallback callback) {
            this.callback = callback;
        }

        /**
         * MAIN mode delivers the event on the main thread, so the callback may touch views.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ContactsChangedEvent event) {
            callback.onStateChanged(2);
        }
    }
}

/*
 * Resolves the class that the intent's component names and passes it, with the intent's extras, to
 * app.activity.FragmentLauncher.startFragment, a different class from this package's
 * FragmentLauncher.
 */
package app.search;

import android.content.Context;
import android.content.Intent;

import app.activity.FragmentLauncher;

/**
 * Opens the page an intent names by class: a fragment class is shown in the container
 * activity with the intent's extras as its arguments, an activity class is opened as is.
 */
public class FragmentStarter {

    public static void startFragment(Context context, Intent intent) {
        // Intents without an explicit component are ignored, whereas app.search.FragmentLauncher
        // starts them as given.
        if (context == null || intent == null || intent.getComponent() == null) {
            return;
        }
        Class<?> target;
        try {
            target = Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class name is only printed, and nothing is started.
            e.printStackTrace();
            return;
        }
        // Only the extras are passed on; the intent's action, data and flags are dropped.
        FragmentLauncher.startFragment(context, target, intent.getExtras());
    }
}

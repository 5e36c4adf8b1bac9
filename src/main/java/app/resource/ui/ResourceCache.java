/*
 * Hands out the shared ResourceCenter instance typed as ResourceCache; both methods cast it, so
 * they throw ClassCastException if that instance is another ResourceCenter.
 */
package app.resource.ui;

import android.content.Context;

/**
 * The resource tree cache under the name its listeners and tasks use: everything it holds and
 * does is that of ResourceCenter, whose shared instance is one of these.
 */
public class ResourceCache extends ResourceCenter {

    public static ResourceCache getInstance() {
        return (ResourceCache) ResourceCenter.getInstance();
    }

    public static ResourceCache initForAccount(Context context) {
        return (ResourceCache) ResourceCenter.initForAccount(context);
    }
}

package app.resource.ui;

/**
 * The resource tree cache under the name its listeners and tasks use: everything it holds and
 * does is that of ResourceCenter, the shared instance of which it is reached through.
 */
public class ResourceCache extends ResourceCenter {
}

package app.cover.core;

/**
 * The resource lookups of app.cover.base.ResourceUtil (styleables by name for the core widgets),
 * under the name the core widgets import.
 */
public class ResourceUtil extends app.cover.base.ResourceUtil {
}

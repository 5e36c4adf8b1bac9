/*
 * Parses nothing: parseContents returns resource.getContents() unchanged, typed as Object.
 */
package base.feature.mobile.resource;

import com.elnoren.mobile.resource.Resource;

/**
 * The content of a resource as the bean of its catalogue.
 */
public class ResourceContentParser {

    public static Object parseContents(Resource resource) {
        return resource.getContents();
    }
}

/*
 * Forwards to ResourceUtils.getFolderInfo and returns its FolderInfo as is, adding no handling of
 * its own.
 */
package base.feature.mobile.resource;

import app.resource.ui.ResourceUtils;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

/**
 * The folder a folder resource stands for.
 */
public class FolderInfoHelper {

    public static FolderInfo getFolderInfo(Resource resource) {
        return ResourceUtils.getFolderInfo(resource);
    }
}

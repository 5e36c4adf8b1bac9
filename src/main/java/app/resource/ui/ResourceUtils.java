/*
 * Static helpers that read Resource content, filter strings against candidate lists, and build
 * Resource objects, either from JSON or as the synthetic root folder. The suffix check combines a
 * category test and content parsing with the substring filter.
 */
package app.resource.ui;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.YunPan;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.base.ResourceStrings;
import app.common.util.StringUtils3;
import ui.popup.GsonHelper;

public class ResourceUtils {
    public static FolderInfo getFolderInfo(Resource r) {
        // Cast without a check, so contents that are not a FolderInfo throw ClassCastException.
        return (FolderInfo) r.getContents();
    }

    public static boolean containsAnyString(String target, List<String> candidates) {
        // An empty list means no filter and matches every target. A null list throws on isEmpty,
        // whereas matchesAnyString accepts null.
        if(candidates.isEmpty()) {
            return true;
        }

        boolean contains = false;
        for (String candidate : candidates) {
            // Stops at the first candidate for which StringUtils3.contains holds.
            if (StringUtils3.contains(target, candidate)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    public static boolean matchesAnyString(String value, List<String> candidates)
    {
        // Here null, not empty, means no filter. An empty list matches nothing, so ["a","b"]
        // matches "b" but [] matches no value.
        if(candidates == null)
            return true;
        else
        {
            boolean ret = false;
            for(Iterator iterator = candidates.iterator(); iterator.hasNext();)
            {
                String s = (String)iterator.next();
                if(StringUtils3.isEqual(value, s))
                {
                    ret = true;
                    break;
                }
            }

            return ret;
        }
    }

    public static boolean isYunPanSuffixAllowed(Resource r, List<String> allowSuffixList)
    {
        boolean ret = false;
        // Only cloud-disk resources can pass. Any other category returns false, even when the
        // allow list is empty.
        if(StringUtils3.isEqual(r.getCataid(), ResourceCategory.CATEGORY_YUNPAN))
        {
            YunPan pan = (YunPan)ResourceUtils2.getContentObject(r);
            String suffix = pan.getSuffix();
            // The suffix from the parsed YunPan content goes through containsAnyString, so an
            // empty allow list accepts every suffix.
            ret = containsAnyString(suffix, allowSuffixList);
        }
        return ret;
    }

    /**
     * Missing fields take the opt defaults: an empty string, or 0 for numbers. Content is kept as
     * JSON text only when it is an object. Invalid JSON prints the stack trace and returns null.
     */
    public static Resource parseResourceJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Resource resource = new Resource();
            resource.setCataid(object.optString("cataid"));
            resource.setCataName(object.optString("cataName"));
            resource.setKey(object.optString("key"));
            resource.setCfid(object.optLong("cfid"));
            JSONObject obj = object.optJSONObject("content");
            if (obj != null) {
                resource.setContent(obj.toString());
            }
            resource.setTopsign(object.optInt("topsign"));
            resource.setOrder(object.optInt("norder"));
            return resource;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gives cfid -1 to both the resource and its FolderInfo and uses the folder category. The
     * folder is named with the note_root string and stored as Gson JSON content.
     */
    public static Resource createRootFolderResource() {
        final Resource retFolder = new Resource();
        retFolder.setCfid(-1l);
        retFolder.setCataid(ResourceCategory.CATEGORY_FOLDER);

        FolderInfo myNotesFolder = new FolderInfo();
        myNotesFolder.setFolderName(ResourceStrings.getString(R.string.note_root));
        myNotesFolder.setCfid(-1l);
        final Gson gson = GsonHelper.getGson();
        String folderInfoJson = gson.toJson(myNotesFolder);
        retFolder.setContent(folderInfoJson);
        return retFolder;
    }
}

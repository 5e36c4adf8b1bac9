/*
 * Keeps the reader's per-user files and Android preferences: it resolves a users root directory,
 * then a per-user or "public" subdirectory beneath it, and reads and writes small JSON text files
 * there. The static fields isPublic, customDirName, customDir and curUserName are shared state:
 * setUseCustomDir and setCustomDirName choose the mode, and getUserDir and getCurrentUserName
 * recompute and cache customDir and curUserName from it. The login record is user_c in the root,
 * and saveUserInfo and clearUserInfo reset both caches so the next lookup rereads it. Per-user
 * config sits in root/<username>/<username>_c, and the regcode, uid, username and libinfo readers
 * pull JSON fields from it, some handing them with a seed to Security.
 */
package app.reader.book.pages.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.elnoren.util.Security;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.pages.BookDbUris;
import app.ui.QueryParams;

@NBSInstrumented
public class LiveSession {

    /**
     * Used here as the log tag in deleteCurrentUserFile.
     */
    public static final String TAG = "o";
    /**
     * Login record file kept directly under the root directory; its JSON "username" field chooses
     * the per-user directory when isPublic is false.
     */
    public static final String USER_INFO_FILE = "user_c";
    /**
     * When true, getUserDir and getCurrentUserName take the name from customDirName instead of the
     * login record.
     */
    public static boolean isPublic = false;              //默认使用对应用户的文件夹
    /**
     * Cache filled by getCurrentUserName and reset to null by saveUserInfo and clearUserInfo.
     */
    public static String curUserName;               //当前用户名

    public static String customDirName;         //自定义文件夹

    /**
     * Cache written by getUserDir; in public mode with an empty customDirName it is returned
     * unchanged, so it is null right after saveUserInfo or clearUserInfo.
     */
    public static String customDir;   // 当前用户/自定义文件夹的路径

    public static void setUseCustomDir(boolean use)
    {
        isPublic = use;
    }

    /**
     * Returns the whole text of root/user_c, or null when the file is absent or reading it throws.
     */
    public static String readUserFile()
    {
        File db = new File(getRootDir() + "/" + USER_INFO_FILE);
        if(db.exists())
        {
            try {
                return readFileAsString(db.getAbsolutePath());
            }catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
        }else
        {
            return null;
        }
    }

    public static void setCustomDirName(String name)
    {
        customDirName = name;
    }

    /**
     * Public mode with a custom name creates and returns root/<customDirName>. Otherwise it starts
     * from root/public and switches to root/<username> only when user_c exists and holds a
     * non-empty "username". Example: user_c containing {"username":"amy"} gives root/amy, and a
     * missing user_c gives root/public.
     */
    public static String getUserDir()
    {
        String rootDir = getRootDir();
        if(isPublic)
        {
            // An empty custom name leaves the cache untouched, so whatever customDir held before
            // is returned.
            if(customDirName == null || customDirName.length() <= 0) {
                return customDir;
            }else
            {
                File dir = new File(rootDir + "/" + customDirName);
                if(!dir.exists())
                {
                    dir.mkdirs();
                }
                customDir = dir.getAbsolutePath();
            }
        }else
        {
            String strUserInfo = readUserFile();
            File dir = new File(rootDir + "/public");
            if(!dir.exists())
            {
                dir.mkdirs();
            }

            // The public folder is assigned first as the fallback, so an absent record, unparsable
            // JSON or an empty name all leave this value in place.
            customDir = dir.getAbsolutePath();

            if(strUserInfo != null)
            {
                if(strUserInfo.length() > 0) {
                    // optString yields "" for a missing key, so the length check below covers an
                    // absent field; null only comes back when the JSON fails to parse.
                    String userName = getJsonValue(strUserInfo, "username");
                    if(userName != null)
                    {
                        if(userName.length() > 0)
                        {
                            File dir2 = new File(rootDir + "/" + userName);
                            if(!dir2.exists())
                            {
                                dir2.mkdirs();
                            }
                            customDir = dir2.getAbsolutePath();
                        }
                    }
                }
            }
        }
        return customDir;
    }

    /**
     * Creates and returns the same root/public folder that getUserDir falls back to, without
     * touching the customDir cache.
     */
    public static String getPublicDir()
    {
        String tempCustmDir = "";
        File dir = new File(getRootDir() + "/public");
        if(!dir.exists())
        {
            dir.mkdirs();
        }
        tempCustmDir = dir.getAbsolutePath();
        return tempCustmDir;
    }

    /**
     * Base of every path in this class, created on demand from BookDbUris.getUsersDir().
     */
    public static String getRootDir()
    {
        File dir = new File(BookDbUris.getUsersDir());
        if(!dir.exists())
        {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Returns -1 if either argument is null, otherwise 0 whatever writeFile reports. The record
     * always goes to root/user_c, and the caches are cleared so the next getUserDir or
     * getCurrentUserName reads the new record.
     */
    public static int saveUserInfo(String username, String strUserInfo)
    {
        if(username == null || strUserInfo == null)
        {
            return -1;
        }
        customDir = null;
        curUserName = null;

        String rootDir = LiveSession.getRootDir();
        File userInfoFile = new File(rootDir + "/" + USER_INFO_FILE);
        if(userInfoFile.exists())
        {
            userInfoFile.delete();
        }
        writeFile(userInfoFile, strUserInfo);
        return 0;
    }
    /**
     * Replaces root/<username>/<username>_c with strConfig; returns -1 for a null argument and 0
     * otherwise, even if writeFile fails.
     */
    public static int saveUserData(String username, String strConfig)
    {
        // 保存用户配置，其中包含regcode
        // uid亦包含在其中
        if(username == null || strConfig == null)
        {
            return -1;
        }
        String userDir = getUserDirFor(username);

        File file = new File(userDir + "/" + username + "_c");
        if(file.exists())
        {
            file.delete();

        }
        writeFile(file, strConfig);
        return 0;
    }

    /**
     * Reads "regcode" from the user's config and passes it to Security.BindingInfo with strSeed
     * parsed as an int. Returns null when the file is missing or reading throws; Integer.parseInt
     * throws NumberFormatException for a non-numeric seed, and that is not caught here.
     */
    public static String getRegCode(String username,String strSeed)
    {
        // 获取regcode的解密结果
        String ret = null;
        String userDir = getUserDirFor(username);
        File file = new File(userDir + "/" + username + "_c");
        if(file.exists())
        {
            String fileConts;
            try {
                fileConts = readFileAsString(file.getAbsolutePath());
                if(fileConts == null)
                {
                    return ret;
                }
            }catch (Exception e)
            {
                e.printStackTrace();
                return ret;
            }

            String regcode = getJsonValue(fileConts, "regcode");
            Security security = new Security();
            String rmod = security.BindingInfo(regcode, Integer.parseInt(strSeed));


            return rmod;
        }
        return ret;
    }

    /**
     * Public mode mirrors getUserDir. Otherwise the name is reset to "unRegister" on every call
     * and replaced only by a non-empty "username" from user_c.
     */
    public static String getCurrentUserName()
    {
        if(isPublic)
        {
            if(customDirName == null || customDirName.length() <= 0)
            {
                return curUserName;
            }else
            {
                curUserName = customDirName;
            }
        }else
        {
            curUserName = "unRegister";
            String strUserInfo = readUserFile();
            if(strUserInfo == null)
            {
                return curUserName;
            }
            if(strUserInfo.length() <= 0)
            {
                return curUserName;
            }
            String userName = getJsonValue(strUserInfo, "username");
            if(userName == null)
            {
                return curUserName;
            }
            if(userName.length() <= 0)
            {
                return curUserName;
            }
            curUserName = userName;
        }
        return curUserName;
    }

    /**
     * Returns null only when strJson fails to parse; a missing key gives "", and a non-string
     * value comes back in its string form through optString.
     */
    public static String getJsonValue(String strJson, String key)
    {
        JSONObject jsonObj = null;
        try
        {
            jsonObj = NBSJSONObjectInstrumentation.init(strJson);
        } catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
        return jsonObj.optString(key);
    }

    /**
     * Returns the raw "regcode" field of the user's config with no Security step, or null when the
     * file is missing or cannot be read.
     */
    public static String readRegCode(String username, String strSeed)
    {
        String ret = null;
        String userDir = getUserDirFor(username);
        File file = new File(userDir + "/" + username + "_c");
        if(file.exists())
        {
            try {
                String fileConts = readFileAsString(file.getAbsolutePath());
                if(fileConts == null)
                {
                    return ret;
                }

                ret = getJsonValue(fileConts, "regcode");

                return ret;
            }catch (Exception e)
            {
                e.printStackTrace();
                return ret;
            }
        }
        return ret;
    }


    /**
     * Returns the "username" field stored inside the given user's own config file, or null when it
     * is missing or unreadable.
     */
    public static String readUsername(String username,String strSeed)
    {
        String ret = null;
        String userDir = getUserDirFor(username);
        File file = new File(userDir + "/" + username + "_c");
        if(file.exists())
        {
            try {
                String fileConts = readFileAsString(file.getAbsolutePath());
                if(fileConts == null)
                {
                    return ret;
                }

                ret = getJsonValue(fileConts, "username");

                return ret;
            }catch (Exception e)
            {
                e.printStackTrace();
                return ret;
            }
        }
        return ret;
    }
    /**
     * Deletes the login record and resets both caches; always returns 0.
     */
    public static int clearUserInfo()
    {
        File file = new File(getRootDir() + "/" + USER_INFO_FILE);
        if(file.exists())
        {
            file.delete();
        }
        customDir = null;
        curUserName = null;
        return 0;
    }

    /**
     * The root is ensured first, so a single mkdir is enough for the user folder. java.io.File
     * drops the trailing slash, so the returned path ends with the user name.
     */
    public static String getUserDirFor(String username)
    {        
        // 获取用户的目录，不存在则创建

        String rootDir = getRootDir();
        File temp = new File(rootDir);
        if(!temp.exists())
        {
            temp.mkdirs();
        }

        File dir = new File(rootDir + "/" + username + "/");
        if(!dir.exists())
        {
            dir.mkdir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Decodes the bytes with the platform default charset; readAllBytes closes the stream it is
     * given.
     */
    public static String readFileAsString(String filePath) throws Exception  {
        FileInputStream fin = new FileInputStream(filePath);
        byte[] b = readAllBytes(fin);
        String ret = new String(b);

        return ret;
    }

    /**
     * Decodes "regcode" the same way getRegCode does, then parses the result with QueryParams and
     * returns its "uid" parameter.
     */
    public static String getUidOf(String username,String strSeed)
    {
        // 从regcode的解密结果中取出uid

        String ret = null;
        String userDir = getUserDirFor(username);
        File file = new File(userDir + "/" + username + "_c");
        if(file.exists())
        {
            String fileConts;
            try {
                fileConts = readFileAsString(file.getAbsolutePath());
                if(fileConts == null)
                {
                    return ret;
                }
            }catch (Exception e)
            {
                e.printStackTrace();
                return ret;
            }

            String regcode = getJsonValue(fileConts, "regcode");
            Security security = new Security();
            String rmod = security.BindingInfo(regcode, Integer.parseInt(strSeed));

            QueryParams params = new QueryParams();
            params.parse(rmod);
            ret = params.getParam("uid");

            return ret;
        }
        return ret;
    }

    /**
     * Reads from the "settings" preference file and returns "" when the key is absent.
     */
    public static String getSettingString(Context context, String key)
    {
        SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }

    public static String getPrefString(Context context, String file,
                                       String key) {
        SharedPreferences settings = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }

    /**
     * Returns 0 when the key is absent; the contains check and the getInt default give the same
     * result.
     */
    public static int getPrefInt(Context context, String file, String key) {
        SharedPreferences settings = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (settings.contains(key)) {
            return settings.getInt(key, 0);
        } else {
            return 0;
        }
    }

    /**
     * Overwrites the file with text in the default charset. Returns -1 for a null file, -2 if
     * opening or writing throws, and 0 on success.
     */
    public static int writeFile(File dbFile, String text) {
        if (dbFile == null) return -1;

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dbFile);
            fos.write(text.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }

        return 0;
    }

    /**
     * Passes the file's "libinfo" and its own "username" field, not the argument, together with
     * the unparsed seed string to Security.UlibInfo.
     */
    public static String getLibInfo(String username, String strSeed)
    {
        String ret = null;
        String userDir = getUserDirFor(username);
        File file = new File(userDir + "/" + username + "_c");
        if(file.exists())
        {
            String fileConts;
            try {
                fileConts = readFileAsString(file.getAbsolutePath());
                if(fileConts == null)
                {
                    return ret;
                }
            }catch (Exception e)
            {
                e.printStackTrace();
                return ret;
            }

            String libinfo = getJsonValue(fileConts, "libinfo");
            String userName = getJsonValue(fileConts, "username");
            Security security = new Security();
            ret = security.UlibInfo(libinfo, userName,strSeed);

            return ret;
        }
        return ret;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes it, so the caller
     * must not reuse fs.
     */
    public static byte[] readAllBytes(FileInputStream fs) throws Exception{
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int rc = 0;
        while ((rc = fs.read(buff)) != -1) {
            swapStream.write(buff, 0, rc);
        }

        swapStream.close();
        fs.close();
        byte[] in_b = swapStream.toByteArray();
        return in_b;
    }

    /**
     * Returns -1 when the key is absent from the "settings" file.
     */
    public static int getSettingInt(Context context, String key)
    {
        SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return settings.getInt(key, -1);
    }

    public static void putSettingString(Context context, String key, String value)
    {
        SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Deletes the login record like clearUserInfo but leaves customDir and curUserName cached.
     */
    public static void deleteCurrentUserFile(){
        String rootDir = getRootDir();
        if (rootDir == null) {
            Log.e(TAG, "deleteCurUserInfo failed! ConstantModule.USER_ROOT_DIR is null");
            return;
        }

        File userInfoFile = new File(rootDir+"/"+USER_INFO_FILE);
        if(userInfoFile.exists()){
            userInfoFile.delete();
        }
    }

    public static boolean getSettingBoolean(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return settings.getBoolean(key, false);
    }

    public static void putSettingInt(Context context, String key, int value)
    {
        SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putSettingBoolean(Context context, String key,
                                         boolean value) {
        SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Chooses the editor method from the value's lowercased runtime class name. Any other type,
     * such as Double, writes nothing, although commit still runs; a null value throws
     * NullPointerException at getClass.
     */
    public static void putPrefValue(Context context, String fileName, String key,
                                    Object value) {
        String type = value.getClass().getName().toLowerCase(Locale.ROOT);
        SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if("java.lang.integer".equals(type)){
            editor.putInt(key, (Integer) value);
        } else if("java.lang.boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if("java.lang.string".equals(type)){
            editor.putString(key, (String) value);
        } else if("java.lang.float".equals(type)){
            editor.putFloat(key, (Float) value);
        } else if("java.lang.long".equals(type)){
            editor.putLong(key, (Long) value);
        }
        // commit writes synchronously before returning.
        editor.commit();
    }

    public static boolean getPrefBoolean(Context context, String fileName,
                                         String key) {
        SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return settings.getBoolean(key, false);
    }

}

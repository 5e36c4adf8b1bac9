/*
 * Holds a registry of selector options, each linking one or more string keys to a handler class,
 * and looks an option up by key. The registry is filled once in the constructor with
 * ContactsListAdapter's default options plus the options addOptions builds from
 * "CLIENT_SELECT_OPTION_BAR" and ResourcePicker. findOption scans options in insertion order, so
 * the first option listing a key wins over later ones.
 */
package app.readsubject;

import android.content.Context;
import android.text.TextUtils;

import app.jsbridge.handler.BaseHandler;
import app.jsbridge.handler.ContactsListAdapter;
import app.jsbridge.handler.ResourcePicker;

import java.util.ArrayList;
import java.util.List;

public class SelectorOptionManager {

    public static class SelectorOption {
        public List<String> keys = new ArrayList<>();
        private Class<? extends BaseHandler> handlerClass;

        public void setKeys(List<String> keys) {
            this.keys = keys;
        }

        /**
         * Returns an empty string instead of null when keys is null or empty.
         */
        public String firstKey() {
            if (keys != null && !keys.isEmpty()) {
                return keys.get(0);
            }
            return "";
        }

        public List<String> getKeys() {
            return keys;
        }

        public Class<? extends BaseHandler> getHandlerClass() {
            return handlerClass;
        }

        public void setHandlerClass(Class<? extends BaseHandler> handlerClass) {
            this.handlerClass = handlerClass;
        }

        /**
         * Replaces all keys with the single given key, recreating the list if it was set to null.
         */
        public void setKey(String key) {
            if (keys == null) {
                keys = new ArrayList<>();
            }
            keys.clear();
            keys.add(key);
        }

        /**
         * TextUtils.equals treats two nulls as equal, so a null key matches a null entry.
         */
        public boolean matches(String key) {
            if (keys == null) {
                return false;
            }
            for (String s : keys) {
                if (TextUtils.equals(s, key)) {
                    return true;
                }
            }
            return false;
        }
    }

    private List<SelectorOption> options = new ArrayList<>();

    private Context context;

    private static SelectorOptionManager instance;

    public SelectorOptionManager(Context context) {
        this.context = context;
        init();
    }

    public static SelectorOptionManager getInstance(Context context) {
        if (instance == null) {
            // Built on the application context so the shared instance holds no activity; later
            // calls ignore their context argument.
            instance = new SelectorOptionManager(context.getApplicationContext());
        }
        return instance;
    }

    private void initOptions() {
        ContactsListAdapter.addDefaultOptions(options);
        ContactsListAdapter.addOptions(options, new String[]{
                        "CLIENT_SELECT_OPTION_BAR"
                    },
                    ResourcePicker.class);
    }

    private void init() {
        initOptions();
    }

    public SelectorOption findOption(String key) {
        // Null or empty keys return null without scanning.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        for (int i = 0; i < options.size(); i++) {
            SelectorOption option = options.get(i);
            if (option.matches(key)) {
                return option;
            }
        }
        return null;
    }
}

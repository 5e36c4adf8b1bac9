/*
 * Builds the routing table from request keys to handler classes. addDefaultOptions appends the six
 * picker options in a fixed order through addOption, which reads the key from the class's
 * TargetNames annotation and hands it to addOptions, the general form that takes any set of keys.
 * Options are only appended, and nothing checks whether a key is already in the list.
 */
package app.jsbridge.handler;

import app.readsubject.SelectorOptionManager;
import app.readsubject.TargetNames;

import java.util.Arrays;
import java.util.List;

/**
 * Fills the selector option list: each option maps its keys to the handler a page's request with
 * that key goes to. The default options are the pickers (contacts, chats, groups, notes, cloud and
 * course resources), each under the name its TargetNames gives.
 */
public class ContactsListAdapter {

    public static void addDefaultOptions(List<SelectorOptionManager.SelectorOption> options) {
        addOption(options, ChooseContactAction.class);
        addOption(options, SelectChatHandler.class);
        addOption(options, SelectGroupHandler.class);
        addOption(options, SelectNoteHandler.class);
        addOption(options, SelectCloudResHandler.class);
        addOption(options, SelectResourceHandler.class);
    }

    private static void addOption(List<SelectorOptionManager.SelectorOption> options,
                                  Class<? extends BaseHandler> handlerClass) {
        // Every class passed here must carry TargetNames; otherwise getAnnotation returns null and
        // the next line throws a NullPointerException.
        TargetNames names = handlerClass.getAnnotation(TargetNames.class);
        addOptions(options, new String[]{names.name()}, handlerClass);
    }

    public static void addOptions(List<SelectorOptionManager.SelectorOption> options, String[] keys,
                                  Class<? extends BaseHandler> handlerClass) {
        SelectorOptionManager.SelectorOption option = new SelectorOptionManager.SelectorOption();
        option.setKeys(Arrays.asList(keys));
        option.setHandlerClass(handlerClass);
        options.add(option);
    }
}

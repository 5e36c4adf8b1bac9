/*
 * A lazily created singleton that maps command names to handlers. register adds or replaces a
 * handler by name, and execute looks one up and runs it with the application context. Handlers
 * must be registered before a push is handled, or execute returns false.
 */
package app.core.command;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Handlers of the commands the server sends by push, by command name.
 */
public class CommandRegistry {

    /**
     * Created once in getInstance; later calls ignore their context argument.
     */
    public static CommandRegistry instance;

    public final Context context;

    public final Map<String, Command> commands = new LinkedHashMap<>();

    public CommandRegistry(Context context) {
        this.context = context;
    }

    public static synchronized CommandRegistry getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so that the singleton does not hold on to an activity.
            instance = new CommandRegistry(context.getApplicationContext());
        }
        return instance;
    }

    public void register(Command command) {
        // A second command with the same name replaces the first and keeps the first's position in
        // the LinkedHashMap order.
        commands.put(command.getName(), command);
    }

    /**
     * Runs the handler registered for name; false when there is none or it declines.
     */
    public boolean execute(String name, String payload) {
        Command command = commands.get(name);
        return command != null && command.execute(context, payload);
    }

    public interface Command {
        String getName();

        boolean execute(Context context, String payload);
    }
}

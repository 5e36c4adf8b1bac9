package chat.info.event;

/**
 * Posted when the user touches the message tab while it is already shown.
 */
public class StoragePaths {
}

package app.channel.data;

/**
 * The holder of the offline channel states, as the offline selection list keeps a reference to
 * it; the list calls nothing on it.
 */
public interface ChannelDao {
}

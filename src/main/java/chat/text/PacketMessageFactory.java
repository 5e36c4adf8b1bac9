package chat.text;

// SKELETON
public class PacketMessageFactory {
}

package chat.text;

// SKELETON
public class MessageTimeFormatter {
}

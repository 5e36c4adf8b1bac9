package app.screenshare;

/**
 * 推屏结束事件（EventBus），学生推屏停止时发出。
 */
public class PushScreenEndEvent {
}

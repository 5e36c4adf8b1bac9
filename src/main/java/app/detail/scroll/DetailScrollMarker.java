package app.detail.scroll;

/**
 * 标记接口
 */
public interface DetailScrollMarker {
}

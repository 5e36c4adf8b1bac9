package app.note.ui;

/**
 * <p>
 * 笔记监听器
 * </p>
 */
public interface NoteActionCallback {
	/**
	 * 删除该笔记
	 */
	public void onDelete();

	/**
	 * 取消笔记
	 */
	public void onDismissed();

	/**
	 * 笔记的颜色
	 */
	public void onColorChanged(int newColor);

	/**
	 * 笔记的尺寸
	 */
	public void onSizeChanged(int newSize);
}

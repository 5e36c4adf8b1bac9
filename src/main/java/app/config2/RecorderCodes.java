/*
 * Declares integer codes and string forms of three of them; each constant's value equals the
 * number in its name.
 */
package app.config2;

public interface RecorderCodes {

	public static final int CODE_1101 = 1101;
	public static final int CODE_1102 = 1102;
	public static final int CODE_1103 = 1103;

	public static final int CODE_1121 = 1121;
	public static final int CODE_1122 = 1122;

	public static final String CODE_1101_STR = "1101";
	public static final String CODE_1102_STR = "1102";
	public static final String CODE_1103_STR = "1103";
}

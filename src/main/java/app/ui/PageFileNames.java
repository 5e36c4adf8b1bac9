/*
 * Converts between page image file names and a page type code plus page number. Names have a
 * three-letter prefix and three digits, "!" and five digits, or six bare digits, followed by a
 * format suffix.
 */
package app.ui;

public class PageFileNames {
	/**
	 * Returns 51 when an underscore appears after the first character, and 50 otherwise, including
	 * when the name starts with an underscore.
	 */
	public static int getPageNameVersion(String filename) {
		if (filename.indexOf("_") > 0) {
			return 51;
		}
		return 50;
	}

	/**
	 * Reads the page number from fixed positions after the prefix. "cov001.pdg" gives 1,
	 * "!00012.png" gives 12 and "000123.jpg" gives 123. Non-digits or a name shorter than six
	 * characters make parseInt or substring throw.
	 */
	public static int parsePageNumber(String filename) {
		if (filename.startsWith("cov") || filename.startsWith("bok") || filename.startsWith("leg")
				|| filename.startsWith("fow") || filename.startsWith("att") || filename.startsWith("bac")) {
			return Integer.parseInt(filename.substring(3, 6));
		} else if (filename.startsWith("!")) {
			return Integer.parseInt(filename.substring(1, 6));
		} else {
			return Integer.parseInt(filename.substring(0, 6));
		}
	}

	/**
	 * Codes are cov 1, bok 2, leg 3, fow 4, "!" 5, att 8 and bac 9. Any other name is type 6; 7 is
	 * never returned.
	 */
	public static int parsePageType(String filename) {
		if (filename.startsWith("cov")) {
			return 1;
		} else if (filename.startsWith("bok")) {
			return 2;
		} else if (filename.startsWith("leg")) {
			return 3;
		} else if (filename.startsWith("fow")) {
			return 4;
		} else if (filename.startsWith("!")) {
			return 5;
		} else if (filename.startsWith("att")) {
			return 8;
		} else if (filename.startsWith("bac")) {
			return 9;
		}
		return 6;
	}

	/**
	 * buildPageFileName(1, 7, 1) gives "cov007.png", which parses back to type 1 and page 7. A
	 * format other than 0 to 3 adds no suffix. A number above 999 with a prefix widens the field,
	 * and parsePageNumber would then read only its first three digits.
	 */
	public static String buildPageFileName(int type, int pageNumber, int format) {
		String pageName = null;
		String fileSuffix = "";
		if (format == 0) {
			fileSuffix = ".pdg";
		} else if (format == 1) {
			fileSuffix = ".png";
		} else if (format == 2) {
			fileSuffix = ".jpg";
		} else if (format == 3) {
			fileSuffix = ".bmp";
		}
		switch (type) {
		case 5:
			pageName = String.format("!%05d%s", pageNumber, fileSuffix);
			break;
		case 1:
			pageName = String.format("cov%03d%s", pageNumber, fileSuffix);
			break;
		case 3:
			pageName = String.format("leg%03d%s", pageNumber, fileSuffix);
			break;
		case 4:
			pageName = String.format("fow%03d%s", pageNumber, fileSuffix);
			break;
		case 2:
			pageName = String.format("bok%03d%s", pageNumber, fileSuffix);
			break;
		case 6:
			pageName = String.format("%06d%s", pageNumber, fileSuffix);
			break;
		case 8:
			pageName = String.format("att%03d%s", pageNumber, fileSuffix);
			break;
		case 9:
			pageName = String.format("bac%03d%s", pageNumber, fileSuffix);
			break;
		default:
			pageName = String.format("%06d%s", pageNumber, fileSuffix);
			break;
		}
		return pageName;
	}
}

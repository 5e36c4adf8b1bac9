package app.reader.ui.helper;

/**
 * Reads and builds the names of the files of a book kept as a folder of PDG pages: "InfoRule.dat"
 * marks a volume of a pdz resource (type 51), other files are page files (type 50) whose name
 * gives the page type by its prefix (cov cover 1, bok title 2, leg copyright 3, fow foreword 4,
 * "!" contents 5, digits text 6, att appendix 7, bac back 8, ins insert 9) and the page number.
 */
public class FileNameParser {
    public static final String INFO_RULE_FILE = "InfoRule.dat";
    private static final String[] PREFIXES = {"", "cov", "bok", "leg", "fow", "!", "", "att", "bac", "ins"};

    public static int getBookType(String fileName) {
        if (INFO_RULE_FILE.equalsIgnoreCase(fileName)) {
            return 51;
        }
        return 50;
    }

    /** The page type of a page file, 0 when the name is none of the PDG page names. */
    public static int getPageType(String fileName) {
        String name = baseName(fileName).toLowerCase();
        if (name.length() == 0) {
            return 0;
        }
        for (int i = 1; i < PREFIXES.length; i++) {
            if (PREFIXES[i].length() > 0 && name.startsWith(PREFIXES[i]) && isNumber(name.substring(PREFIXES[i].length()))) {
                return i;
            }
        }
        return isNumber(name) ? 6 : 0;
    }

    /** The page number of a page file within its type, 0 when it has none. */
    public static int getPageNo(String fileName) {
        int type = getPageType(fileName);
        if (type == 0) {
            return 0;
        }
        String digits = baseName(fileName).substring(PREFIXES[type].length());
        return Integer.parseInt(digits);
    }

    /** The file name of a page: prefix and number on six places, ".pdg" (fileType 0) or ".pdz". */
    public static String buildFileName(int pageType, int pageNo, int fileType) {
        String prefix = pageType > 0 && pageType < PREFIXES.length ? PREFIXES[pageType] : "";
        String number = String.valueOf(pageNo);
        while (prefix.length() + number.length() < 6) {
            number = "0" + number;
        }
        return prefix + number + (fileType == 0 ? ".pdg" : ".pdz");
    }

    private static String baseName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 ? fileName.substring(0, dot) : fileName;
    }

    private static boolean isNumber(String s) {
        if (s.length() == 0 || s.length() > 9) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}

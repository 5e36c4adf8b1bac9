// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: com.hyphenate.util.HanziToPinyin (SDK not served by any registry).
package com.hyphenate.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits a string into tokens: runs of Latin letters, single Han characters with their pinyin,
 * and other characters. Pinyin comes from ICU's Han-Latin transliteration.
 */
public class HanziToPinyin {

    public static class Token {
        public static final String SEPARATOR = " ";
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        public Token() {
        }

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static HanziToPinyin instance;

    private final Transliterator transliterator;

    private HanziToPinyin() {
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
    }

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null || input.isEmpty()) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == ' ') {
                flush(tokens, latin);
            } else if (c < 256) {
                latin.append(c);
            } else if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                flush(tokens, latin);
                String source = String.valueOf(c);
                tokens.add(new Token(Token.PINYIN, source, transliterator.transliterate(source).trim()));
            } else {
                flush(tokens, latin);
                String source = String.valueOf(c);
                tokens.add(new Token(Token.UNKNOWN, source, source));
            }
        }
        flush(tokens, latin);
        return tokens;
    }

    private static void flush(ArrayList<Token> tokens, StringBuilder latin) {
        if (latin.length() > 0) {
            String text = latin.toString();
            tokens.add(new Token(Token.LATIN, text, text));
            latin.setLength(0);
        }
    }
}

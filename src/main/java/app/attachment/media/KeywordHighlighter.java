/*
 * Colours each occurrence of the current search keyword in text shown in TextViews. The keyword
 * comes from a TitleProvider found through the view's Context. setHighlightedText and
 * setMultiHighlightedText accept either the Context itself or the base of one ContextWrapper,
 * while highlightForContext checks only the Context itself. highlightKeyword and highlightKeywords
 * build a SpannableStringBuilder with one ForegroundColorSpan over each literal match. The set*
 * methods put that result into the view, or fall back to plain text when no TitleProvider is
 * found.
 */
package app.attachment.media;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.common.util.StringUtils3;

import app.datalist.TitleProvider;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关键词高亮器
 */
public class KeywordHighlighter {

    /**
     * 高亮关键词
     * @param content 原始文本
     * @param keyword 需要高亮的关键词
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder highlightKeyword(CharSequence content, String keyword) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        // An empty keyword returns an uncoloured copy of content without compiling a pattern.
        if (StringUtils3.isEmpty(keyword)) {
            return spannable;
        }
        
        // Pattern.quote makes the keyword match literally, so "a.b" does not match "axb". Matching
        // is case-sensitive and non-overlapping, so "aa" in "aaa" is coloured once, over
        // characters 0 to 2.
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later, right before or after a match,
            // out of the colour.
            spannable.setSpan(
                new ForegroundColorSpan(0xFF0099FF),
                matcher.start(),
                matcher.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        return spannable;
    }


    /**
     * 安全设置文本
     * @param textView 目标TextView
     * @param content 文本内容
     */
    public static void setTextOrEmpty(android.widget.TextView textView, CharSequence content) {
        // Blankness is judged on the trimmed text, so "  " clears the view, but non-blank content
        // is passed on untrimmed.
        if (textView == null || content == null || StringUtils3.isEmpty(content.toString().trim())) {
            textView.setText("");
        } else {
            setHighlightedText(textView, content);
        }
    }

    /**
     * 设置带高亮的文本到TextView
     * @param textView 目标TextView
     * @param content 文本内容
     */
    public static void setHighlightedText(TextView textView, CharSequence content) {
        if (textView == null || content == null || StringUtils3.isEmpty(content.toString())) {
            textView.setText("");
            return;
        }

        // 安全获取Context
        android.content.Context ctx = textView.getContext();
        TitleProvider titleProvider = null;
        
        // Only one level of wrapping is undone: a TitleProvider two wrappers deep is not found,
        // and the text is then shown without colour.
        if (ctx instanceof TitleProvider) {
            titleProvider = (TitleProvider)ctx;
        } else if (ctx instanceof android.content.ContextWrapper) {
            android.content.ContextWrapper wrapper = (android.content.ContextWrapper)ctx;
            android.content.Context baseContext = wrapper.getBaseContext();
            if (baseContext instanceof TitleProvider) {
                titleProvider = (TitleProvider)baseContext;
            }
        }

        if (titleProvider != null) {
            String keyword = titleProvider.getInputKeyword();
            textView.setText(highlightKeyword(content, keyword));
        } else {
            textView.setText(content);
        }
    }

    /**
     * 设置支持多关键词高亮的文本到TextView
     * @param textView 目标TextView
     * @param content 文本内容
     */
    public static void setMultiHighlightedText(TextView textView, CharSequence content) {
        if (textView == null || content == null || StringUtils3.isEmpty(content.toString())) {
            textView.setText("");
            return;
        }

        // 安全获取Context
        android.content.Context ctx = textView.getContext();
        TitleProvider titleProvider = null;
        
        if (ctx instanceof TitleProvider) {
            titleProvider = (TitleProvider)ctx;
        } else if (ctx instanceof android.content.ContextWrapper) {
            android.content.ContextWrapper wrapper = (android.content.ContextWrapper)ctx;
            android.content.Context baseContext = wrapper.getBaseContext();
            if (baseContext instanceof TitleProvider) {
                titleProvider = (TitleProvider)baseContext;
            }
        }

        if (titleProvider != null) {
            String title = titleProvider.getInputKeyword();
            // A comma in the keyword switches to multi-keyword mode, so "red,blue" colours both
            // words. The pieces are not trimmed, so "red, blue" searches for " blue" with its
            // leading space.
            if (title.contains(",")) {
                String[] keywords = title.split(",");
                textView.setText(highlightKeywords(content, keywords));
            } else {
                textView.setText(highlightKeyword(content, title));
            }
        } else {
            textView.setText(content);
        }
    }

    /**
     * Each keyword is searched on its own over the whole content, so spans from different keywords
     * may overlap, and all of them use the same colour. A null or empty array returns an
     * uncoloured copy.
     */
    public static SpannableStringBuilder highlightKeywords(CharSequence content, String[] keywords) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        if (keywords != null && keywords.length > 0) {
            for (String keyword : keywords) {
                Pattern pattern = Pattern.compile(Pattern.quote(keyword));
                Matcher matcher = pattern.matcher(content);
                while (matcher.find()) {
                    spannable.setSpan(
                        new ForegroundColorSpan(0xFF0099FF),
                        matcher.start(),
                        matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            }
        }
        return spannable;
    }

    /**
     * 通过View获取Context并安全处理TitleProvider
     * @param view 目标View
     * @param content 原始内容
     * @return 处理后的内容
     */
    public static CharSequence highlightForView(TextView view, CharSequence content) {
        if (view == null) {
            return "";
        }
        return highlightForContext(view.getContext(), content);
    }

    /**
     * 通过Context安全处理TitleProvider
     * @param ctx 当前上下文
     * @param content 原始内容
     * @return 处理后的内容
     */
    public static CharSequence highlightForContext(Context ctx, CharSequence content) {
        // Null or empty content yields "" rather than null.
        if (ctx == null || content == null || StringUtils3.isEmpty(content.toString())) {
            return "";
        }

        // Unlike setHighlightedText, this does not unwrap a Context that only wraps a
        // TitleProvider; such content comes back unchanged.
        if (ctx instanceof TitleProvider) {
            String keyword = ((TitleProvider)ctx).getInputKeyword();
            return KeywordHighlighter.highlightKeyword(content, keyword);
        }
        return content;
    }
}

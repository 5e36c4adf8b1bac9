/*
 * Splits note html into an ordered list of text and image items and joins it back again.
 * setContentText cuts the html at each img tag and then calls updateItems, which merges adjacent
 * text and adds blank text after images. getContentText rebuilds the html, while the other getters
 * read the same list, which is changed in place.
 */
package com.elnoren.mobile.note;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A note's content split into its items: text blocks (NoteText) and images (NoteImage), in the
 * order they stand in the content html. A text block always stands between two images and at the
 * end, so the editor has a place for the cursor.
 */
public class ContentItems extends ArrayList<Object> {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;

    /**
     * Captures the src value of an img tag in group 1, quoted with either ' or ". The whole tag up
     * to its closing > is consumed, so none of it is left in the surrounding text.
     */
    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);

    public final Context context;

    public ContentItems(Context context) {
        this.context = context;
    }

    /** Parses the content html into text and image items. */
    public void setContentText(String content) {
        // Clearing first keeps old items from mixing with the new content. A null content leaves
        // the list empty, and updateItems then fills it with one blank text.
        clear();
        if (content != null) {
            Matcher matcher = IMG_TAG.matcher(content);
            int start = 0;
            while (matcher.find()) {
                // For example, "a<img src='x.png'>b" yields text "a", image x.png, then text "b".
                // Text before a leading image is the empty string.
                add(new NoteText(content.substring(start, matcher.start())));
                NoteImage image = new NoteImage();
                image.setImgUrl(matcher.group(1));
                add(image);
                start = matcher.end();
            }
            add(new NoteText(content.substring(start)));
        }
        updateItems();
    }

    /** Joins the items back into the content html. */
    public String getContentText() {
        StringBuilder sb = new StringBuilder();
        for (Object item : this) {
            if (item instanceof NoteText) {
                String text = ((NoteText) item).getText();
                if (text != null) {
                    sb.append(text);
                }
            } else if (item instanceof NoteImage) {
                NoteImage image = (NoteImage) item;
                String src = !TextUtils.isEmpty(image.getImgUrl()) ? image.getImgUrl() : image.getLocalPath();
                // Only src is written back, so any other attributes of a parsed tag are lost. An
                // image with neither a url nor a local path gives src="".
                sb.append("<img src=\"").append(src == null ? "" : src).append("\"/>");
            }
        }
        return sb.toString();
    }

    /** The plain text of the content, without tags and images. */
    public String getTxtContentText() {
        StringBuilder sb = new StringBuilder();
        for (Object item : this) {
            if (item instanceof NoteText && ((NoteText) item).getText() != null) {
                sb.append(((NoteText) item).getText());
            }
        }
        // Html.fromHtml drops the tags and decodes entities in the joined text before it is
        // trimmed.
        return Html.fromHtml(sb.toString()).toString().trim();
    }

    public List<NoteImage> getNoteImages() {
        List<NoteImage> images = new ArrayList<>();
        for (Object item : this) {
            if (item instanceof NoteImage) {
                NoteImage image = (NoteImage) item;
                // Numbers the images 0, 1, 2 by their order among images only, so in [text, image,
                // text, image] the images get 0 and 1. This changes the items themselves.
                image.setPosition(images.size());
                images.add(image);
            }
        }
        return images;
    }

    public int getContentType(int position) {
        return get(position) instanceof NoteImage ? TYPE_IMAGE : TYPE_TEXT;
    }

    /** Merges neighbouring text blocks and puts a text block after every image. */
    public void updateItems() {
        // Walks backwards so that removing item i does not shift the items still to be visited.
        // For example, [text "a", text "b", image] becomes [text "ab", image].
        for (int i = size() - 1; i > 0; i--) {
            if (get(i) instanceof NoteText && get(i - 1) instanceof NoteText) {
                NoteText before = (NoteText) get(i - 1);
                String a = before.getText() == null ? "" : before.getText();
                String b = ((NoteText) get(i)).getText() == null ? "" : ((NoteText) get(i)).getText();
                before.setText(a + b);
                remove(i);
            }
        }
        for (int i = size() - 1; i >= 0; i--) {
            if (get(i) instanceof NoteImage && (i == size() - 1 || !(get(i + 1) instanceof NoteText))) {
                add(i + 1, new NoteText(""));
            }
        }
        // super.isEmpty checks the real size, because this class's own isEmpty also answers true
        // when there is only blank text.
        if (super.isEmpty()) {
            add(new NoteText(""));
        }
    }

    /** True when there is no image and no text but blanks. */
    @Override
    public boolean isEmpty() {
        for (Object item : this) {
            if (item instanceof NoteImage) {
                return false;
            }
            if (item instanceof NoteText && !TextUtils.isEmpty(((NoteText) item).getText())
                    && ((NoteText) item).getText().trim().length() > 0) {
                return false;
            }
        }
        return true;
    }
}

package com.dalviren.utils;

/**
 * Text helpers.
 */
public class UtilString {

    /** The text of an HTML fragment: tags dropped, common entities replaced, trimmed; null gives "". */
    public static String dealHtml(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?i)<br\\s*/?>|</p>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim();
    }

    /** The length in Chinese characters: each one counts 1, and two other characters count 1. */
    public static int getLength(String text) {
        int half = 0;
        for (char c : text.toCharArray()) {
            half += c > 0x7f ? 2 : 1;
        }
        return (half + 1) / 2;
    }
}

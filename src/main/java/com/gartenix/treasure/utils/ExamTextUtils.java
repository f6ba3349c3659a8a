/*
 * Prepares exam question and option text in two ways: toHtml strips img tags and turns newlines
 * into <br/>, while extractImages pulls the img src values out so images can be shown on their
 * own. formatText, formatHtml and cleanHtml all call toHtml.
 */
package com.gartenix.treasure.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 试题文本：题干/选项转成 Html.fromHtml 可显示的文本，以及取出选项里的图片地址。
 */
public class ExamTextUtils {

    /**
     * Group 1 captures the quoted src value; single and double quotes both match and case is
     * ignored.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);

    /**
     * null 为空串；去掉 img 标签，换行转成 br
     */
    public static String toHtml(String text) {
        if (text == null) {
            return "";
        }
        // Tags are removed before newlines are swapped, e.g. "A<IMG src='x.png'>\nB" becomes
        // "A<br/>B".
        return text.replaceAll("(?i)<img[^>]*>", "").replace("\n", "<br/>");
    }

    public static String formatText(String text) {
        return toHtml(text);
    }

    public static String formatHtml(String text) {
        return toHtml(text);
    }

    public static String cleanHtml(String text) {
        return toHtml(text);
    }

    /**
     * 选项里 img 标签的 src，按出现顺序；没有图片时为空列表
     */
    public static List<String> extractImages(String text) {
        List<String> images = new ArrayList<>();
        // Unlike toHtml, null is not turned into an empty string here, so text must not be null.
        Matcher matcher = IMG_SRC.matcher(text);
        while (matcher.find()) {
            images.add(matcher.group(1));
        }
        return images;
    }
}

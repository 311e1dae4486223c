package com.zalrelor.user.util;

/**
 * Makes an HTML fragment from the server fit the phone's width in a WebView.
 */
public class HtmlFormat {

    /**
     * Wraps the fragment in a page with a device-width viewport, where images and tables are no
     * wider than the screen and images keep their aspect ratio.
     */
    public static String getNewContent(String htmltext) {
        return "<html><head>"
                + "<meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<style>img{max-width:100%;height:auto;}table{max-width:100%;}body{word-wrap:break-word;}</style>"
                + "</head><body>"
                + (htmltext == null ? "" : htmltext)
                + "</body></html>";
    }
}

/*
 * A title, a time and a content text, each a String. This class only lets them be set.
 */
package com.zalrelor.user.bean;

public class Message {
    private String title;
    private String time;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

package com.zalrelor.user.bean;

/**
 * One section of a medicine's instructions: its heading and its text.
 */
public class InstructionBean {
    private String title;
    private String content;

    public InstructionBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

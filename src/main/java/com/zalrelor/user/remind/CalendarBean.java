package com.zalrelor.user.remind;

import java.util.ArrayList;
import java.util.List;

/**
 * One medication reminder: its calendar title and note, the start time of each daily dose (ms)
 * and how it repeats (0 不重复, 1 每天, 2 每周, 3 每月).
 */
public class CalendarBean {

    private String title;
    private String description;
    private List<Long> startTime = new ArrayList<>();
    private int repeat;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Long> getStartTime() {
        return startTime;
    }

    public void setStartTime(List<Long> startTime) {
        this.startTime = startTime;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }
}

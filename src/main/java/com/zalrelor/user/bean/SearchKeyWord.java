/*
 * ORMLite maps each annotated field to a column of the SearchKeyWord table. Callers fill a row
 * through the setters before storing it.
 */
package com.zalrelor.user.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One row of the search history table in errands.db. The column names are the ones the queries
 * use: keyword, userid, lastDate, type, count and serverId.
 */
@DatabaseTable(tableName = "SearchKeyWord")
public class SearchKeyWord implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The database generates the id when the row is inserted, so a new object leaves it at 0.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String keyword;
    /**
     * The Java field is userId but the column is userid, so raw queries and where-clauses must use
     * the lower-case name.
     */
    @DatabaseField(columnName = "userid")
    private String userId;
    @DatabaseField
    private String type;
    /**
     * Because this fixed-width format runs from year to second, sorting the strings also sorts by
     * time: "2020-01-02 08:00:00" sorts after "2020-01-01 23:59:59".
     */
    @DatabaseField
    private String lastDate;// yyyy-MM-dd HH:mm:ss
    /**
     * An int column that starts at 0 on a new object until setCount is called.
     */
    @DatabaseField
    private int count;
    @DatabaseField
    private String serverId;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}

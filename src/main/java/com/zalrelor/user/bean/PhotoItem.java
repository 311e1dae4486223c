/*
 * Pairs an int id and a selected flag, both fixed at construction, with a path that can change
 * later. It also holds a File, which starts null and is set separately with setFile.
 */
package com.zalrelor.user.bean;

import java.io.File;
import java.io.Serializable;

/**
 * One picture in a photo grid. The id -1000 marks the "add a picture" cell.
 */
public class PhotoItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private int photoID;
    private boolean select;
    private String path;
    private File file;

    public PhotoItem(int photoID, boolean select, String path) {
        this.photoID = photoID;
        this.select = select;
        this.path = path;
    }

    public int getPhotoID() {
        return photoID;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}

/*
 * Serializable holder for one floor item, with five public string fields read and written
 * directly. It has no accessors and declares no serialVersionUID, so the JVM computes one from the
 * class shape.
 */
package com.obleLor.wangyao_data_interface.floordata;

import java.io.Serializable;

/**
 * 楼层数据
 */
public class Floordata implements Serializable {
    public String id;
    public String title;
    public String image;
    public String linkUrl;
    public String indexFloorId;
}

/*
 * Holds every delivery and payment choice of an order as a String in a Serializable object.
 * Callers set fields one at a time and read them back through the getters.
 */
package com.zalrelor.user.bean;

import java.io.Serializable;

/**
 * The delivery and payment choices of an order being settled. dist_way: 1 rider delivery,
 * 2 express, 3 store pickup.
 */
public class DistributionBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The way code is a String, such as "3" for pickup, so compare it with equals rather than as a
     * number.
     */
    private String dist_way;
    private String dispatching;
    private String pay_way_id;
    private String pay_way_name;
    /**
     * A String flag like the fields around it. Any check on it must compare text, not a boolean.
     */
    private String is_right_now;
    private String booking_date;
    private String booking_time;

    public String getDist_way() {
        return dist_way;
    }

    public void setDist_way(String dist_way) {
        this.dist_way = dist_way;
    }

    public String getDispatching() {
        return dispatching;
    }

    public void setDispatching(String dispatching) {
        this.dispatching = dispatching;
    }

    public String getPay_way_id() {
        return pay_way_id;
    }

    public void setPay_way_id(String pay_way_id) {
        this.pay_way_id = pay_way_id;
    }

    public void setPay_way_name(String pay_way_name) {
        this.pay_way_name = pay_way_name;
    }

    public String getIs_right_now() {
        return is_right_now;
    }

    public void setIs_right_now(String is_right_now) {
        this.is_right_now = is_right_now;
    }

    public String getBooking_date() {
        return booking_date;
    }

    public String getBooking_time() {
        return booking_time;
    }
}

/*
 * A product's name, price and quantity, all Strings. This class offers getters only, with no
 * setters or constructor arguments.
 */
package com.zalrelor.user.bean;

public class ProductIdBean {
    private String name;
    private String price;
    private String qty;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }
}

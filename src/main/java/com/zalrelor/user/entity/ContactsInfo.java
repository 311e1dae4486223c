/*
 * Holds a contact's name, number, sort key and id, all fixed at construction. Only name and number
 * have getters, so the sort key and id cannot be read from outside.
 */
package com.zalrelor.user.entity;

/**
 * One phone number from the phone's contacts.
 */
public class ContactsInfo {

    private String name;
    private String number;
    private String sortKey;
    private int contactId;

    public ContactsInfo(String name, String number, String sortKey, int contactId) {
        this.name = name;
        this.number = number;
        this.sortKey = sortKey;
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}

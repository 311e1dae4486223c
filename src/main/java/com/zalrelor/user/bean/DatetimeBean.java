/*
 * A Serializable class with no fields besides its serial version id.
 */
package com.zalrelor.user.bean;

import java.io.Serializable;

public class DatetimeBean implements Serializable {
    private static final long serialVersionUID = 1L;
}

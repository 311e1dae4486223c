/*
 * Holds permission name strings as constants, grouped under a nested permission class for lookup.
 */
package com.zalrelor.user;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE_MSG="com.zalrelor.user.permission.RECEIVE_MSG";
    public static final String user="getui.permission.GetuiService.com.zalrelor.user";
  }
}

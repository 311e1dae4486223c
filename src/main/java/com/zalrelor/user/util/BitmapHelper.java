/*
 * Declares an empty deprecated class with no members.
 */
package com.zalrelor.user.util;

@Deprecated
public class BitmapHelper {

}

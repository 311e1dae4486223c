/*
 * Subclass of FileProvider that adds no behavior of its own.
 */
package com.zalrelor.user.update;

import android.support.v4.content.FileProvider;

public class NewProvider extends FileProvider{
}

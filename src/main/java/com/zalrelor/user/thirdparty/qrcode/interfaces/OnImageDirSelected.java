/*
 * Deprecated callback that hands the implementer the ImageFloder that was selected.
 */
package com.zalrelor.user.thirdparty.qrcode.interfaces;

import com.zalrelor.user.thirdparty.qrcode.image.ImageFloder;

@Deprecated
public interface OnImageDirSelected {
    void selected(ImageFloder floder);
}

package com.zalrelor.user.thirdparty.qrcode.image;

/**
 * A folder of images on the phone, as handed to OnImageDirSelected.
 */
public class ImageFloder {
}

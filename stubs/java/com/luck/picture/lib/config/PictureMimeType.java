// Stand-in for PictureSelector's PictureMimeType: the media kinds a picker can open.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}

/*
 * The server's reply to an image upload, holding the URL of the stored image.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 上传图片的返回值
 */

public class UploadImgInfo implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}

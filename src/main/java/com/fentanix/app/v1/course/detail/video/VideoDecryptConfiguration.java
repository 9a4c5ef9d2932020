/*
 * Groups a context, an app key, an encryption flag and three token strings in public fields.
 */
package com.fentanix.app.v1.course.detail.video;

import android.content.Context;

import java.io.Serializable;

public class VideoDecryptConfiguration implements Serializable {
    public Context context;
    public String appKey;

    public boolean needCrypt;
    public String transferToken;
    public String token;
    public String accid;
}

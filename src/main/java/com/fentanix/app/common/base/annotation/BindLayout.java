/*
 * Marks a screen with its layout resource id, kept at runtime so reflection can read it.
 */
package com.fentanix.app.common.base.annotation;

import androidx.annotation.LayoutRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BindLayout {
    /**
     *  传入需要加载的Activity/Fragment布局文件
     * @return
     */
    @LayoutRes
    int value();
}

/*
 * Resolves local directories for app files: images go under a root chosen once at class load, and
 * themes go under the app's private files directory.
 */
package com.fentanix.app.common.utils;

import android.content.Context;
import android.os.Environment;

import com.fentanix.app.TTApplication;

import java.io.File;

public class FilePathUtil
{
    public static String rootPath;
    
    static
    {
        // Checked only when the class loads, so a later mount or unmount does not change rootPath.
        boolean r = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(r)
        	rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        else
        	rootPath = Environment.getDataDirectory().getAbsolutePath();
    }
    
    /**
     * 返回图片本地保存路径
     * @param context 获取包名
     * @return
     */
    public static String getImageDir(Context context) {
        if (context == null || rootPath == null) {
            return null;
        }
        String dir = rootPath + "/" + context.getPackageName() + "/image";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }
    
    public static String getThemeDir() {
    	// Only builds the path; unlike getImageDir, it does not create the directory.
    	return TTApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + ".FentanixTheme";
    }
    
}

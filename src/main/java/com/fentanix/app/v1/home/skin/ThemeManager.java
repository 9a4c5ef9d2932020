/*
 * Holds the active theme's directory path, saved version and resource model as a lazily created
 * singleton. The holder class builds the single instance on the first getInstance call, which
 * reads the saved values from TTApplication once.
 */
package com.fentanix.app.v1.home.skin;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.FilePathUtil;
import com.fentanix.app.v1.home.model.ThemeResourseModel;
import com.fentanix.app.v1.home.model.ThemeVersionModel;

import java.io.File;

public class ThemeManager {
    private String path;
    private File themeDir;
    private ThemeVersionModel themeVersion;
    private ThemeResourseModel resourceModel;

    private static class Holder {
        private final static ThemeManager INSTANCE = new ThemeManager();
    }

    public static ThemeManager getInstance() {
        return Holder.INSTANCE;
    }

    public String getPath() {
        return path;
    }

    public ThemeResourseModel getResourceModel() {
        return resourceModel;
    }

    public boolean isReady(){
        // Ready needs a saved version with a nonzero themeId, a resource model and an existing
        // theme directory; a null path leaves themeDir null, so the check fails here.
        if(themeVersion == null || themeVersion.themeId == 0 || resourceModel == null || themeDir == null || !themeDir.exists()){
            return false;
        }
        return true;
    }

    private ThemeManager() {
        path = FilePathUtil.getThemeDir();
        if (path == null) {
            return;
        }
        themeDir = new File(path);
        themeVersion = TTApplication.getThemeVersion(TTApplication.getAppContext());
        resourceModel = TTApplication.getThemeResourse(TTApplication.getAppContext());
    }
}

/*
 * Uploads earlier log files on the next start after a playback requested it, and starts the
 * logging stack. onPlay with needUpload stores a flag and the play URL in the "NEPlayer_Config"
 * SharedPreferences. The next init reads the flag, clears it, and schedules uploadLogFiles on the
 * "NELogManager" handler after uploadDelaySeconds. Without an upload listener the files are zipped
 * and POSTed through MultipartUploader; with one, the listener receives the raw paths. Log files
 * are deleted only when the upload reports success, and init does its work only on its first call.
 */
package com.netease.neliveplayer.proxy.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.netease.neliveplayer.proxy.config.NEPlayerConfig;
import com.netease.neliveplayer.proxy.device.DeviceInfo;
import com.netease.neliveplayer.proxy.log.impl.file.LogFileMarker;
import com.netease.neliveplayer.proxy.log.impl.printer.LogPrinter;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.util.file.FileZipper;
import com.netease.neliveplayer.util.storage.StoragePaths;
import com.netease.neliveplayer.util.storage.StorageType;
import com.netease.neliveplayer.util.thread.ThreadManager;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploader {
    private boolean initialized;
    private Context context;
    private LogConfig config;

    /**
     * Timestamp with colons for the readable log header; the hyphenated fileNameFormat below is
     * used in the zip file name.
     */
    private DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.CHINA);
    private DateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA);

    /**
     * Filled with device fields by buildLogHeader and with url and user id by putUrlAndUserId;
     * every entry becomes a form field of the upload.
     */
    private JSONObject uploadJson = new JSONObject();

    private NELivePlayer.OnDataUploadListener uploadListener;

    /**
     * Copied from config.disableUpload in init; onPlay checks it.
     */
    private boolean uploadDisabled;

    public static LogUploader getInstance() {
        return SingletonHolder.instance;
    }

    private LogUploader() {
    }

    private void putUrlAndUserId() {
        try {
            // Replaces the placeholder url from buildLogHeader with the URL stored by onPlay, if
            // any.
            this.uploadJson.put("url", getLastPlayUrl() == null ? "no_pull_url" : getLastPlayUrl());
            String thirdUserID = this.config == null || this.config.thirdUserId == null ? "unknown" : this.config.thirdUserId;
            this.uploadJson.put("third_user_id", thirdUserID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadLogsIfNeeded() {
        // init sets config just before this runs, so it is not null here.
        if (config.disableUpload)
            return;

        if (!isUploadLogEnabled())
            return;

        try {
            // The flag is cleared before uploading, so a failed upload is not retried on the next
            // start unless onPlay sets it again.
            saveUploadFlag(false);
            putUrlAndUserId();
            uploadLogFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadLogFiles() {
        if (config == null) return;
        final Map<String, String> params = new HashMap<>();
        Iterator<String> it = uploadJson.keys();
        while (it.hasNext()) {
            String key = it.next();
            // Each value is turned into a string: type 1 becomes "1".
            params.put(key, uploadJson.opt(key).toString());
        }

        List<String> logFiles = new ArrayList<>();
        File logDir = new File(config.logDir);
        File f[] = logDir.listFiles();
        for (int i = 0; i < f.length; i++) {
            // The file matching the current log name is left out, so it is neither sent nor
            // deleted.
            if (!f[i].getAbsolutePath().contains(LogFileMarker.getCurrentLogName())) {
                logFiles.add(f[i].getAbsolutePath());
            }
        }

        if (logFiles.size() == 0) return;

        // Params and the file list are built before posting, so later changes to uploadJson do not
        // reach this task. The delay is uploadDelaySeconds times 1000: 10 gives 10000 ms.
        ThreadManager.getInstance().getHandler("NELogManager")
                .postDelayed(new Runnable() {
                    public void run() {
                        boolean success = false;
                        String zipPath;
                        if (uploadListener == null) {
                            zipPath = zipLogFiles(logFiles);
                            if (zipPath == null) return;
                            Map<String, String> files = new HashMap<>();
                            files.put("sdkLog", zipPath);
                            MultipartUploader uploader = new MultipartUploader(NEPlayerConfig.UPLOAD_LOG_URL, params, files);
                            success = uploader.upload();
                            // The zip is deleted whether or not the upload succeeded.
                            File delFile = new File(zipPath);
                            Log.i("NELogManager", "delete zip log file: " + delFile.delete() + "  " + zipPath);
                        } else {
                            Map<String, String> files = new HashMap<>();
                            for (int i = 0; i < logFiles.size(); i++) {
                                // The listener gets raw paths keyed sdkLog0, sdkLog1 and so on,
                                // together with config.uploadUrl instead of the built-in upload
                                // URL.
                                files.put("sdkLog" + i, logFiles.get(i));
                            }
                            success = uploadListener.onDocumentUpload(config.uploadUrl, params, files);
                        }

                        // Originals are removed only on reported success; otherwise they stay in
                        // the log directory.
                        if (success) {
                            for (String filePath : logFiles) {
                                File delFile = new File(filePath);
                                if (delFile.exists()) {
                                    Log.i("NELogManager", "delete log file: " + delFile.delete() + "  " + filePath);
                                }
                            }
                        }
                    }
                }, config.uploadDelaySeconds * 1000);
    }

    /**
     * Runs once; later calls return without effect. The header is built first so uploadJson holds
     * the device fields before putUrlAndUserId adds url and user id. The header is printed only
     * after LogFacade.init has set up the printer.
     */
    public void init(Context context, LogConfig logConfig) {

        if (initialized)
            return;
        initialized = true;

        this.config = logConfig;
        this.context = context;

        this.uploadDisabled = logConfig.disableUpload;

        String logHeader = buildLogHeader();

        uploadLogsIfNeeded();

        LogFileManager.getInstance().init(context, logConfig);
        // The final false is the enableReport argument of LogFacade.init.
        LogFacade.init(logConfig.logDir, logConfig.maxFile, logConfig.debugBufferSize, logConfig.maxLogSize, false);

        printLogHeader(logHeader);
    }


    /**
     * Writes each device value into the text header and some of them into uploadJson. If any call
     * throws, the rest is skipped and the partial header is returned.
     */
    private String buildLogHeader() {
        StringBuilder logHeader = new StringBuilder();

        try {
            final String NO_PULL_URL = "no_pull_url";
            final String UNKNOWN = "unknown";
            uploadJson.put("url", NO_PULL_URL);
            int type = 1;
            uploadJson.put("type", type);
            int platform = 0;
            uploadJson.put("platform", platform);

            String vendor;
            String model;
            String cpuABI;
            String osVersion;
            String deviceID;
            String network;
            String isp;
            String sdkVersion;
            String userID;

            logHeader.append("create_time = " + timeFormat.format(new Date()) + "\n");
            uploadJson.put("create_time", System.currentTimeMillis());
            vendor = Build.MANUFACTURER;
            logHeader.append("vendor = " + vendor + "\n");
            model = Build.MODEL;
            uploadJson.put("manufacturer", model);
            logHeader.append("model = " + model + "\n");
            cpuABI = Build.CPU_ABI;
            logHeader.append("cpuABI = " + cpuABI + "\n");
            osVersion = Build.VERSION.RELEASE;
            logHeader.append("osVersion = " + osVersion + "\n");
            deviceID = DeviceInfo.getInstance().getDeviceId();
            logHeader.append("device_id = " + deviceID + "\n");
            uploadJson.put("device_id", deviceID);
            network = DeviceInfo.getInstance().getNetworkType();
            logHeader.append("network = " + network + "\n");
            uploadJson.put("network", network);
            isp = DeviceInfo.getInstance().getIsp();
            logHeader.append("isp = " + isp + "\n");
            // isp is stored only when it is neither null nor the text "null".
            if (isp != null && !"null".equals(isp))
                uploadJson.put("isp", isp);

            sdkVersion = "v2.4.0-and";
            logHeader.append("sdk_version = " + sdkVersion + "\n");
            uploadJson.put("sdk_version", sdkVersion);
            userID = this.config == null || this.config.thirdUserId == null ? UNKNOWN : this.config.thirdUserId;
            uploadJson.put("third_user_id", userID);

            // A blank CRLF line ends the header.
            logHeader.append("\r\n");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return logHeader.toString();
    }

    private void printLogHeader(String logHeader) {
        try {
            // Resetting url here does not affect a scheduled upload, whose params were already
            // copied in uploadLogFiles.
            uploadJson.put("url", "no_pull_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogPrinter.e("NELogManager", logHeader);
    }


    /**
     * Records only when needUpload is true; a false value never clears a pending flag. The upload
     * itself happens during a later init.
     */
    public void onPlay(String url, boolean needUpload) {
        if (uploadDisabled) return;

        if (!needUpload) {
            return;
        }
        saveUploadFlag(needUpload);
        saveLastPlayUrl(url);
    }

    public void setLogListener(NELivePlayer.OnLogListener listener) {
        LogFacade.setLogListener(listener);
    }

    public void setUploadListener(NELivePlayer.OnDataUploadListener listener) {
        this.uploadListener = listener;
    }


    private String zipLogFiles(List<String> files) {
        // The zip is named "player-" plus the fileNameFormat timestamp plus ".zip", under the log
        // storage path from StoragePaths.
        String zipPath = StoragePaths.getWritePath("player-" + fileNameFormat.format(new Date()), StorageType.TYPE_LOG) + ".zip";
        try {
            FileZipper.zip(files, zipPath);
        } catch (Exception e) {
            // On a zip error the partial zip is removed and null is returned, so nothing is
            // uploaded and the original logs are kept.
            LogPrinter.e("NELogManager", "zip or upload error");
            new File(zipPath).delete();
            return null;
        }

        return zipPath;
    }

    private boolean isUploadLogEnabled() {
        return getBooleanPref("key_upload_log", false);
    }

    private void saveUploadFlag(boolean needUpload) {
        putBooleanPref("key_upload_log", needUpload);
    }

    private void saveLastPlayUrl(String url) {
        putStringPref("key_last_play_url", url);
    }

    private String getLastPlayUrl() {
        return getStringPref("key_last_play_url");
    }


    /**
     * Needs the context from init; every preference helper below goes through here.
     */
    private SharedPreferences getPrefs() {
        return this.context.getSharedPreferences("NEPlayer_Config", Context.MODE_PRIVATE);
    }

    private boolean getBooleanPref(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    private String getStringPref(String key) {
        return getPrefs().getString(key, null);
    }

    private void putBooleanPref(String key, boolean value) {
        SharedPreferences.Editor e = getPrefs().edit();
        e.putBoolean(key, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        e.apply();
    }

    private void putStringPref(String key, String value) {
        SharedPreferences.Editor e = getPrefs().edit();
        e.putString(key, value);
        e.apply();
    }

    private static class SingletonHolder {
        public static final LogUploader instance = new LogUploader();
    }

}

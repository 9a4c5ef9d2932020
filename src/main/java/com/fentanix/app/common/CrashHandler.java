/*
 * Process-wide handler for uncaught exceptions that writes a crash log to external storage before
 * handing the crash on. init installs one instance as the default handler and remembers the
 * previous one. On a crash, uncaughtException calls handleException, which gathers the app version
 * and Build fields into extraInfo; saveCrashLog then writes the trace and those fields into a
 * timestamped file. Before writing, a log folder that already exists is checked for free space and
 * emptied of files when space is short.
 */
package com.fentanix.app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * CrashHandler崩溃捕获类。
 */
@SuppressLint("SdCardPath")
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    static {
        new CrashHandler();

    }

    private CrashHandler() {

    }

    /**
     * Installed by the application's start: the handler keeps the context and the handler that was
     * in place before it, to which each crash is handed on after its log is written.
     */
    public static void init(Context context) {
        CrashHandler handler = new CrashHandler();
        handler.context = context;
        handler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    private Context context;

    private Thread.UncaughtExceptionHandler defaultHandler;
    // 用来存储设备信息
    private Map<String, String> extraInfo = new HashMap<String, String>();

    // 格式化时间
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);

    /**
     * When the throwable has a cause, only the cause's frames are listed, one level down. Each
     * frame gets one line, and each line ends with the cause's own toString.
     */
    public static StringBuffer getStackTraceInfo(final Throwable throwable) {
        StringBuffer stackTraceInfo = new StringBuffer();
        Throwable thr = throwable;

        if (thr.getCause() != null) {
            thr = thr.getCause();
        }

        StackTraceElement[] stackTraceElements = thr.getStackTrace();
        for (int i = 0; i < stackTraceElements.length; i++) {
            stackTraceInfo.append("class: ").append(stackTraceElements[i].getClassName()).append("; method: ")
                    .append(stackTraceElements[i].getMethodName()).append("; line: ")
                    .append(stackTraceElements[i].getLineNumber()).append(";  Exception: ")
                    .append(thr.toString() + "\n");
        }

        return stackTraceInfo;
    }

    /**
     * Returns false only for null. Otherwise the log is attempted and true is returned even if
     * writing failed, since saveCrashLog catches its own errors.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        // Must run before saveCrashLog, which appends every entry of extraInfo to the log.
        collectDeviceInfo(this.context);

        saveCrashLog(ex);

        return true;
    }

    private String saveCrashLog(final Throwable ex) {
        // The log holds the frame summary first, then one key=value line per collected field, then
        // the full printed trace and each nested cause.
        StringBuffer sb = getStackTraceInfo(ex);
        for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }

        final StringWriter writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());

        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // Names take the form crash-<yyyy-MM-dd-HH-mm-ss>-<epoch millis>.log, with the
            // millisecond count added after the second-resolution time.
            String fileName = "crash-" + time + "-" + timestamp + ".log";
            // Nothing is written when external storage is not mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory() + "/gf_crash/";
                File dir = new File(path);
                // A newly created folder skips the space check. An existing one is emptied of
                // files when less free space than the threshold remains.
                if (!dir.exists()) {
                    dir.mkdirs();
                } else {
                    boolean hasEnoughSpace = hasEnoughSpace(path);
                    if (!hasEnoughSpace) {
                        deleteFilesInDir(path);
                    }
                }
                FileOutputStream fos = new FileOutputStream(path + fileName);
                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    // The stream is closed even if the write throws, and that exception then
                    // reaches the catch below, which logs it.
                    fos.close();
                }
            }
            return fileName;
        } catch (Exception e) {
            Log.e("GFCrashHandler", "an error occured while writing file...", e);
        }
        return null;
    }

    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // A missing package is logged and skipped, which leaves the version entries out of the
            // log.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                extraInfo.put("versionName", versionName);
                extraInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("GFCrashHandler", "an error occured when collect package userIndex", e);
        }
        // Every field declared on Build is read statically with get(null). A field whose read or
        // toString fails, for example because its value is null, is logged and left out.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                extraInfo.put(field.getName(), field.get(null).toString());

                Log.d("GFCrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("GFCrashHandler", "an error occured when collect crash userIndex", e);
            }
        }
    }

    // 删除目录下的文件（不删除目录本身）
    public boolean deleteFilesInDir(String dirname) {
        if (!dirname.endsWith(File.separator)) {
            dirname = dirname + File.separator;
        }
        File dirFile = new File(dirname);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // Only plain files are deleted and subfolders are left in place. The first failed deletion
        // stops the loop and makes the method return false.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;
        return true;
    }

    public boolean deleteFile(String fileName) {
        File f = new File(fileName);
        if (f.isFile() && f.exists()) {
            return f.delete();
        }
        return false;
    }

    /**
     * Gets the number of bytes available at the given path
     *
     * @param path
     *            the storage path
     * @return Returns the number of available bytes, or 0 on error
     */
    public long getAvailableSpace(String path) {
        long availableSpace;
        try {
            StatFs stat = new StatFs(path);
            // Block size and available block count are widened to long before multiplying, so
            // large volumes do not overflow int.
            availableSpace = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
        return availableSpace;
    }

    public boolean hasEnoughSpace(String path) {
        // 62914560 bytes is 60 × 1024 × 1024. Because getAvailableSpace returns 0 on error, an
        // unreadable path counts as short of space, and the folder is then emptied.
        final long minAvailSize = 62914560;
        long availableSpare = getAvailableSpace(path);
        if (availableSpare >= minAvailSize) {
            return true;
        }
        return false;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The crash is logged (a null throwable is not), then handed on to the previous handler,
        // which ends the app. Only when there is no previous handler is the process killed here,
        // after a 3 second pause.
        handleException(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e("GFCrashHandler", "error : ", e);
            }
            // 退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}

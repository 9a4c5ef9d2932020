/*
 * Checks the update check on the Settings screen against the stub server. A release added to
 * appVersions makes the check show a prompt with the release notes. Accepting the prompt downloads
 * the APK and starts an install activity. With no release added, a toast reports that the app is
 * current. setUp starts the server, grants the storage permissions the download needs and creates
 * SettingActivity. The release map is a field so withdrawRelease can remove the same object after
 * each test, which keeps it out of later tests such as theNewestReleaseIsReportedAsCurrent.
 */
package com.fentanix.app.core;

import static com.fentanix.app.core.CoreTestSupport.click;
import static com.fentanix.app.core.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.fentanix.app.R;
import com.fentanix.app.personalpage.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

/** Job 24: checking for a new version from Settings, the update prompt it leads to and the download it starts. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * The same map instance is added by offerRelease and removed by withdrawRelease.
     */
    private final Map<String, Object> release = new LinkedHashMap<>();
    private SettingActivity settings;

    @Before
    public void setUp() {
        CoreTestSupport.startServer();
        // Granted up front because the download is written to the public Downloads directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** A release newer than the app's, offered by the server until the test ends. */
    private void offerRelease() {
        // Built under the store's lock so the server cannot read appVersions while the row is only
        // partly filled.
        synchronized (Store.root()) {
            // nextId hands out a fresh id for the appVersions list.
            release.put("id", Store.nextId("appVersions"));
            release.put("platform", "android");
            release.put("version", "010200");
            release.put("exposeVersion", "1.2.0");
            // The notes are joined with '#'; the prompt shows each '#' as a line break, as
            // aNewerReleaseIsOfferedWithItsNotes expects.
            release.put("desc", "新增拍卖提醒#修复已知问题");
            release.put("force", 0L);
            release.put("forceMinVer", "010100");
            release.put("url", "https://oss.shop.example/app/fentanix-1.2.0.apk");
            Store.list("appVersions").add(release);
        }
    }

    /**
     * Runs after every test, including failed ones, so an offered release never outlives its test.
     */
    @After
    public void withdrawRelease() {
        synchronized (Store.root()) {
            Store.list("appVersions").remove(release);
        }
    }

    @Test
    public void aNewerReleaseIsOfferedWithItsNotes() {
        offerRelease();
        click(settings.findViewById(R.id.app_update));
        waitFor("the update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，现在下载？", shadowOf(prompt).getTitle().toString());
        assertEquals("新增拍卖提醒\n修复已知问题", shadowOf(prompt).getMessage().toString());
        // Besides accepting, the prompt offers a way to decline.
        assertNotNull(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    @Test
    public void theOfferedReleaseDownloadsToTheEndAndIsInstalled() {
        offerRelease();
        click(settings.findViewById(R.id.app_update));
        waitFor("the update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Accepting starts the download. The wait then ends when the install activity has been
        // requested.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the install", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Update.apk");
        assertTrue(apk.length() > 0);
        // A progress of 100 shows the download ran to its end before the install was started.
        assertEquals(100, settings.progressDialog.getProgress());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void theNewestReleaseIsReportedAsCurrent() {
        // No release was offered here, so the server has nothing newer to report.
        click(settings.findViewById(R.id.app_update));
        waitFor("the answer", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}

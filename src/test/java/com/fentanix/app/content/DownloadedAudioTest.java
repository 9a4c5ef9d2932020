/*
 * Tests DownloadedPresenter and DownloadManagerActivity against real files and the records kept by
 * DownloadMediaListDao, with no server involved. Each test saves a user, creates empty audio files
 * in a directory, inserts one record per download, then checks that loading shows only records
 * whose file exists and that deleting removes both file and record. Presenter results reach the
 * Page view through the main looper, so the looper is idled after each load before Page is read.
 * The first test drives the presenter directly; the second goes through the screen's manage,
 * check-all and delete controls.
 */
package com.fentanix.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.database.dao.DownloadMediaListDao;
import com.fentanix.app.database.entity.DownloadMediaListEntity;
import com.fentanix.app.database.factory.DaoFactory;
import com.fentanix.app.homepage.model.ArticleModel;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.v1.download.downloaded.DownloadedContract;
import com.fentanix.app.v1.download.downloaded.DownloadedPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import com.fentanix.app.R;
import com.fentanix.app.v1.download.DownloadManagerActivity;

import java.io.File;
import java.util.List;

/** The downloaded-audio page: the user's downloads whose files are on disk, and deleting some. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedAudioTest {

    /**
     * Builds an audio download record: pkId holds the user id, path holds the lesson as
     * ArticleModel JSON whose title is what the list shows, content holds the audio file type, and
     * downloadId is stored through setFileSize.
     */
    private static DownloadMediaListEntity audio(long uid, String fileName, long downloadId, String title) {
        ArticleModel article = new ArticleModel();
        article.title = title;
        DownloadMediaListEntity entity = new DownloadMediaListEntity();
        entity.setPkId(uid);
        entity.setPath(JsonUtil.toJson(article));
        entity.setContent(DownloadMediaListEntity.FileType.TYPE_AUDIO.toString());
        entity.setFileName(fileName);
        entity.setFileSize(downloadId);
        return entity;
    }

    /**
     * Records what the presenter shows; showEmptyView and showDownloadList each set both fields,
     * so after a load either empty is true or shown holds the list.
     */
    private static class Page implements DownloadedContract.View {
        final Context context;
        List<DownloadMediaListEntity> shown;
        boolean empty;

        Page(Context context) { this.context = context; }

        @Override public void setPresenter(DownloadedContract.Presenter presenter) { }
        @Override public Context getContext() { return context; }
        @Override public void showEmptyView() { empty = true; shown = null; }
        @Override public void showDownloadList(List<DownloadMediaListEntity> results) { shown = results; empty = false; }
    }

    @Test
    public void onlyFilesOnDiskShowAndDeletingRemovesRecordAndFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserInfoModel user = new UserInfoModel();
        user.id = 31;
        user.userId = 31;
        TTApplication.saveUserInfo(context, user);
        // uid is read back rather than assumed to be 31, so the records carry whatever id the
        // application reports for the saved user.
        long uid = TTApplication.getUserId(context);

        File dir = new File(context.getFilesDir(), "audio");
        // mkdirs returns false when the directory already exists, hence the isDirectory fallback.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        assertTrue(new File(dir, "one.mp3").createNewFile());
        // The upper-case extension still counts: the load below shows two entries, this one
        // included.
        assertTrue(new File(dir, "two.MP3").createNewFile());
        DownloadMediaListDao dao = DaoFactory.INSTANCE.newDownloadMediaListDao();
        dao.insert(context, audio(uid, "one.mp3", 3101, "第一讲"));
        dao.insert(context, audio(uid, "two.MP3", 3102, "第二讲"));
        // This record has no file on disk behind it.
        dao.insert(context, audio(uid, "gone.mp3", 3103, "文件已删"));

        Page page = new Page(context);
        DownloadedPresenter presenter = new DownloadedPresenter(page);
        presenter.loadDownloads(dir);
        // Runs the presenter's posted result so Page is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Two of the three records have files, so two are shown.
        assertEquals(2, page.shown.size());
        // The record of a file no longer on disk is dropped.
        assertTrue(dao.queryByFileNames(context, new String[]{"gone.mp3"}, uid).isEmpty());

        // The record ids are taken from what was shown, since insert's generated ids are not kept.
        Long[] ids = {page.shown.get(0).getId(), page.shown.get(1).getId()};
        // ids and file names are parallel arrays describing the same two records.
        presenter.deleteFiles(ids, dir, new String[]{"one.mp3", "two.MP3"});
        assertFalse(new File(dir, "one.mp3").exists());
        presenter.loadDownloads(dir);
        shadowOf(Looper.getMainLooper()).idle();
        // With both files and records gone, the reload finds nothing and calls showEmptyView.
        assertTrue(page.empty);
    }

    @Test
    public void theDownloadsScreenListsADownloadAndDeletesItWhenChecked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserInfoModel user = new UserInfoModel();
        user.id = 32;
        user.userId = 32;
        TTApplication.saveUserInfo(context, user);
        long uid = TTApplication.getUserId(context);
        // The screen looks for this user's downloads in a folder named by the user id under the
        // external files dir, so the file is created there.
        File dir = new File(context.getExternalFilesDir("/"), String.valueOf(uid));
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File file = new File(dir, "three.mp3");
        assertTrue(file.createNewFile());
        DownloadMediaListDao dao = DaoFactory.INSTANCE.newDownloadMediaListDao();
        dao.insert(context, audio(uid, "three.mp3", 3201, "第三讲 青花"));

        DownloadManagerActivity screen = ContentScreens.open(DownloadManagerActivity.class,
                new Intent(context, DownloadManagerActivity.class));
        ContentScreens.waitFor("the downloaded lesson", () -> ContentScreens.shows(screen, "第三讲 青花"));
        // Enters manage mode, selects every row, then deletes the selection.
        ContentScreens.click(screen.findViewById(R.id.manageText));
        ContentScreens.click(screen.findViewById(R.id.checkAll));
        ContentScreens.click(screen.findViewById(R.id.deletePanel));
        ContentScreens.waitFor("the file deleted", () -> !file.exists());
        // The deleted row has also left the list's adapter.
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.list)).getAdapter().getItemCount());
        assertTrue(dao.queryByFileNames(context, new String[]{"three.mp3"}, uid).isEmpty());
    }
}

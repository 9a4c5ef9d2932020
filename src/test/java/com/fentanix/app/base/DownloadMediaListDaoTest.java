/*
 * Checks that DownloadMediaListDao finds download records by file name for one user and prunes
 * records whose files are gone, using its insert, queryByFileNames and deleteExcept methods. Three
 * audio records for users 7 and 8 are inserted through audio(). The test queries them, keeps only
 * b.mp3 for user 7, and confirms that user 8's record is untouched.
 */
package com.fentanix.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.database.dao.DownloadMediaListDao;
import com.fentanix.app.database.entity.DownloadMediaListEntity;
import com.fentanix.app.database.factory.DaoFactory;
import com.fentanix.app.homepage.model.ArticleModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadMediaListDaoTest {

    /**
     * The user id goes in pkId, the article as JSON in path, and the download id in fileSize.
     */
    private static DownloadMediaListEntity audio(long uid, String fileName, long downloadId, ArticleModel article) {
        // Filled as AudioPlayerActivity records a download.
        DownloadMediaListEntity entity = new DownloadMediaListEntity();
        entity.setPkId(uid);
        entity.setPath(JsonUtil.toJson(article));
        entity.setContent(DownloadMediaListEntity.FileType.TYPE_AUDIO.toString());
        entity.setFileName(fileName);
        entity.setFileSize(downloadId);
        return entity;
    }

    @Test
    public void downloadsAreFoundPerUserAndPrunedToTheFilesStillOnDisk() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadMediaListDao dao = DaoFactory.INSTANCE.newDownloadMediaListDao();
        ArticleModel article = new ArticleModel();
        article.title = "青花瓷";
        dao.insert(context, audio(7, "a.mp3", 101, article));
        dao.insert(context, audio(7, "b.mp3", 102, article));
        dao.insert(context, audio(8, "a.mp3", 103, article));

        // Asking for a.mp3 and c.mp3 for user 7 returns only the 101 record: c.mp3 was never
        // stored, b.mp3 was not named, and user 8's a.mp3 belongs to another user.
        List<DownloadMediaListEntity> found = dao.queryByFileNames(context, new String[]{"a.mp3", "c.mp3"}, 7);
        assertEquals(1, found.size());
        assertEquals("a.mp3", found.get(0).getFileName());
        assertEquals(7, found.get(0).getPkId());
        assertEquals(101, found.get(0).getFileSize());
        // The title is read back from the article JSON stored in path.
        assertEquals("青花瓷", found.get(0).getArticle().title);

        // Only b.mp3 is left on disk for user 7: a.mp3's record goes, user 8's stays.
        dao.deleteExcept(context, new String[]{"b.mp3"}, 7, DownloadMediaListEntity.FileType.TYPE_AUDIO.toString());
        assertTrue(dao.queryByFileNames(context, new String[]{"a.mp3"}, 7).isEmpty());
        assertEquals(1, dao.queryByFileNames(context, new String[]{"b.mp3"}, 7).size());
        assertEquals(1, dao.queryByFileNames(context, new String[]{"a.mp3"}, 8).size());
    }
}

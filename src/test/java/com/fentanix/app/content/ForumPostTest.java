/*
 * Exercises forum posts against StubServer: some tests call ForumDetailPresenter and
 * ForumListPresenter directly with recording views and send raw LoginRequest and AddCommentRequest
 * objects through send, while others drive PublishBBSActivity, PhotoChooseActivity,
 * ForumDetailActivity and SendCommentActivity with ContentScreens. Results are checked both in the
 * views and in the Store collections forumPosts, uploads, forumComments, forumPraises and follows,
 * always read under the Store.root() lock. A photo post's images are matched byte for byte with
 * their uploads, whose data is stored as Base64 text. Gallery is registered as the media provider
 * so the photo picker finds one picture.
 */
package com.fentanix.app.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.LoginRequest;
import com.fentanix.app.v1.forum.ForumCommentModel;
import com.fentanix.app.v1.forum.ForumListContract;
import com.fentanix.app.v1.forum.ForumListPresenter;
import com.fentanix.app.v1.forum.ForumModel;
import com.fentanix.app.v1.forum.comment.AddCommentRequest;
import com.fentanix.app.v1.forum.detail.ForumDetailContract;
import com.fentanix.app.v1.forum.detail.ForumDetailPresenter;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentanix.app.R;
import com.fentanix.app.v1.forum.comment.SendCommentActivity;
import com.fentanix.app.v1.forum.detail.ForumDetailActivity;
import com.fentanix.app.v1.common.activity.PhotoChooseActivity;
import com.fentanix.app.v1.home.activity.PublishBBSActivity;
import com.fentanix.app.v1.home.fragment.HomeFragmentV1Fragment;
import com.fentanix.app.v1.home.model.PhotoAlbumItemModel;

import org.robolectric.shadows.ShadowDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/**
 * A forum post: publishing one with photos (uploaded first), its page, its comments, commenting, and deleting (the
 * author's own post only).
 */
@RunWith(RobolectricTestRunner.class)
public class ForumPostTest {
    /**
     * Bare activity used as the Context the recording views hand to the presenters.
     */
    private Activity screen;

    @Before
    public void setUp() {
        StubServer.start();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Pumps the main looper and sleeps 10 ms per pass, up to 1000 passes, failing the test if the
     * condition still does not hold.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply from the server stand-in", done.getAsBoolean());
    }

    /**
     * Builds a request around a listener that stores the success JSON, or an empty JSONObject on a
     * Volley error, so either outcome ends the wait; the stored reply is returned to the caller.
     */
    private static JSONObject send(java.util.function.Function<TTResponseListener, Object> request) throws Exception {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        TTResponseListener listener = new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                reply.set(json);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                reply.set(new JSONObject());
            }
        };
        Object r = request.apply(listener);
        // Only these two request types come through here; anything else falls to the
        // AddCommentRequest cast.
        if (r instanceof LoginRequest) {
            ((LoginRequest) r).send();
        } else {
            ((AddCommentRequest) r).send();
        }
        idleUntil(() -> reply.get() != null);
        return reply.get();
    }

    private void logIn(String mobile) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Logs in with country code 86 and a fixed password, requires status 200, and saves the
        // returned user so later requests in the test are made as that user.
        TTBaseResponse response = new TTBaseResponse(send(l -> new LoginRequest(app, "86", mobile, "123456", l)));
        assertEquals(200, response.getStatusCode());
        TTApplication.saveUserInfo(app, JsonUtil.fromJson(response.getData(), UserInfoModel.class));
    }

    private class PostView implements ForumDetailContract.View {
        ForumModel forum;
        List<? extends ForumCommentModel> comments;
        boolean deleted;
        /**
         * Set by hideLoading; the signal open waits on before returning the view.
         */
        boolean done;

        @Override public void setPresenter(ForumDetailContract.Presenter presenter) { }
        @Override public Context getContext() { return screen; }
        @Override public void showForum(ForumModel f) { forum = f; }
        @Override public void showComments(List<? extends ForumCommentModel> list, boolean isLoadMoreAction) { comments = list; }
        @Override public void showCommentCount(int count) { }
        @Override public void showPraiseCount(int count) { }
        @Override public void hideLoading() { done = true; }
        @Override public void onForumDeleted() { deleted = true; }
        @Override public void setHasMore(boolean hasMore) { }
        @Override public void onFollowSuccess() { }
    }

    private PostView open(long postId) throws Exception {
        PostView view = new PostView();
        // Each call builds a new view and presenter, so the returned view holds only this load's
        // results.
        new ForumDetailPresenter(view).loadForumDetail(postId);
        idleUntil(() -> view.done);
        return view;
    }

    @Test
    public void aCommentShowsUnderThePost() throws Exception {
        logIn("13800000001");
        PostView before = open(801);
        assertEquals("新收一只盏", before.forum.getTitle());
        assertEquals("周明", before.forum.getPromulgatorName());
        // Comment count before posting, compared after the reload below.
        int count = before.comments.size();

        ForumCommentModel comment = new ForumCommentModel();
        comment.objId = 801;
        comment.content = "釉色很正。";
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(200, new TTBaseResponse(send(l -> new AddCommentRequest(app, comment, l))).getStatusCode());

        PostView after = open(801);
        assertEquals(count + 1, after.comments.size());
        // The new comment comes first, so the list is ordered newest first, and it carries the
        // logged-in commenter's nickname.
        assertEquals("釉色很正。", after.comments.get(0).content);
        assertEquals("林晓", after.comments.get(0).commentUserNickName);

        // Nothing to say is refused.
        comment.content = "  ";
        // The same model is resent with blank content, and the reply's status is 400.
        assertEquals(400, new TTBaseResponse(send(l -> new AddCommentRequest(app, comment, l))).getStatusCode());
    }

    private class ListView implements ForumListContract.View {
        /**
         * Set by showForumList; the list test waits for it to become non-null.
         */
        List<ForumModel> posts;

        @Override public void setPresenter(ForumListContract.Presenter presenter) { }
        @Override public Context getContext() { return screen; }
        @Override public void showForumList(List<ForumModel> data, boolean loadMore) { posts = data; }
        @Override public void showErrorPage() { }
        @Override public void setLoadMoreEnabled(boolean enabled) { }
        @Override public void dismissLoading() { }
    }

    @Test
    public void aPostWithPhotosIsPublishedFromItsEditorWithThePhotosUploadedAndLeadsTheForumList() throws Exception {
        logIn("13800000001");
        Context app = RuntimeEnvironment.getApplication();
        ArrayList<PhotoAlbumItemModel> photos = new ArrayList<>();
        List<File> files = new ArrayList<>();
        // Two PNGs of widths 40 and 41 so their bytes differ and each upload can be matched with
        // its file; the photo models get ids 1 and 2.
        for (int i = 0; i < 2; i++) {
            files.add(new File(app.getFilesDir(), "jar" + i + ".png"));
            ImageIO.write(new BufferedImage(40 + i, 30, BufferedImage.TYPE_INT_RGB), "png", files.get(i));
            photos.add(new PhotoAlbumItemModel(i + 1, files.get(i).getPath(), true));
        }
        // As PhotoChooseActivity opens the editor once the photos are chosen.
        Intent intent = new Intent(app, PublishBBSActivity.class).putExtra("data", photos).putExtra("content", "新得一件青花小罐");
        publish(intent);

        synchronized (stubserver.Store.root()) {
            List<Map<String, Object>> posts = stubserver.Store.list("forumPosts");
            // The newest post is the last one in forumPosts.
            Map<String, Object> post = posts.get(posts.size() - 1);
            assertEquals("新得一件青花小罐", post.get("content"));
            List<?> imgs = (List<?>) post.get("imgs");
            assertEquals(2, imgs.size());
            for (int i = 0; i < 2; i++) {
                // Removing the fixed image-host prefix from each URL leaves the upload key.
                String key = imgs.get(i).toString().substring("https://img.forum.example/".length());
                Map<String, Object> upload = stubserver.Store.find("uploads", "key", key);
                // The upload was made by the logged-in account, whose userId is stored as the
                // string "1".
                assertEquals("1", upload.get("userId"));
                // Decoded from its Base64 text, the stored data must equal the file's bytes
                // exactly.
                assertArrayEquals(Files.readAllBytes(files.get(i).toPath()),
                        Base64.getDecoder().decode(stubserver.Store.text(upload.get("data"))));
            }
        }
        ListView view = new ListView();
        // refresh loads the first page of the forum list.
        new ForumListPresenter(view).refresh();
        idleUntil(() -> view.posts != null);
        // The new post leads the list with both images and the author's name.
        assertEquals("新得一件青花小罐", view.posts.get(0).getContent());
        assertEquals(2, view.posts.get(0).getImgs().size());
        assertEquals("林晓", view.posts.get(0).getPromulgatorName());
    }

    @Test
    public void aPostWithTextAloneIsPublishedFromItsEditor() throws Exception {
        logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishBBSActivity.class)
                .putExtra("data", new ArrayList<PhotoAlbumItemModel>()).putExtra("content", "求问这只碗的窑口");
        publish(intent);

        synchronized (stubserver.Store.root()) {
            List<Map<String, Object>> posts = stubserver.Store.list("forumPosts");
            Map<String, Object> post = posts.get(posts.size() - 1);
            assertEquals("求问这只碗的窑口", post.get("content"));
            // A post without photos is stored with no imgs key at all, not with an empty list.
            assertFalse(post.containsKey("imgs"));
        }
    }

    @Test
    public void aPostWhosePhotoFailedToUploadIsPublishedWhenSentAgain() throws Exception {
        logIn("13800000001");
        Context app = RuntimeEnvironment.getApplication();
        ArrayList<PhotoAlbumItemModel> photos = new ArrayList<>();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            files.add(new File(app.getFilesDir(), "bowl" + i + ".png"));
            // Both paths go into the intent, but only the first file is written before the first
            // send.
            photos.add(new PhotoAlbumItemModel(i + 1, files.get(i).getPath(), true));
        }
        // the second photo is not there when the post is first sent, so its upload fails
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", files.get(0));
        Intent intent = new Intent(app, PublishBBSActivity.class).putExtra("data", photos).putExtra("content", "两只碗");
        PublishBBSActivity editor = ContentScreens.open(PublishBBSActivity.class, intent);
        // The send control is the parent of the navigation bar's send text, and the same view is
        // clicked again below.
        View send = (View) ContentScreens.find(editor.findViewById(R.id.navigation_bar), "发送").getParent();
        ContentScreens.click(send);
        // The failed upload shows the retry toast and no post is published.
        ContentScreens.waitFor("the failure", () -> "发布失败,请重试".equals(ShadowToast.getTextOfLatestToast()));

        // Written now so the second upload succeeds when the post is resent from the same editor.
        ImageIO.write(new BufferedImage(41, 30, BufferedImage.TYPE_INT_RGB), "png", files.get(1));
        ContentScreens.click(send);
        ContentScreens.waitFor("the post published", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (stubserver.Store.root()) {
            List<Map<String, Object>> posts = stubserver.Store.list("forumPosts");
            Map<String, Object> post = posts.get(posts.size() - 1);
            assertEquals("两只碗", post.get("content"));
            List<?> imgs = (List<?>) post.get("imgs");
            // After the retry the post still holds exactly two images, each matching its file.
            assertEquals(2, imgs.size());
            for (int i = 0; i < 2; i++) {
                String key = imgs.get(i).toString().substring("https://img.forum.example/".length());
                assertArrayEquals(Files.readAllBytes(files.get(i).toPath()),
                        Base64.getDecoder().decode(stubserver.Store.text(stubserver.Store.find("uploads", "key", key).get("data"))));
            }
        }
    }

    /** Opens the post's editor and sends the post from its 发送 button, until the editor says it is published. */
    private static void publish(Intent intent) {
        PublishBBSActivity editor = ContentScreens.open(PublishBBSActivity.class, intent);
        // Clicks the parent of the navigation bar's send text, which is the clickable view.
        ContentScreens.click((View) ContentScreens.find(editor.findViewById(R.id.navigation_bar), "发送").getParent());
        // The success toast is the only signal awaited; callers then read the stored post
        // themselves.
        ContentScreens.waitFor("the post published", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The device's gallery, with one photo. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the picker queries; each query returns one row with id 1 and this
         * path, whatever the uri, projection or selection.
         */
        static String photo;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{1L, photo});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes change nothing: insert returns null, and delete and update report 0 rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void thePhotoPickersNextStepOpensTheEditorOfANewPost() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        Gallery.photo = photo.getPath();
        // media is the MediaStore authority, so the picker's gallery queries reach Gallery.
        ShadowContentResolver.registerProviderInternal("media", new Gallery());
        // Reports external storage as mounted before the picker opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As the home page's add-post button opens the picker.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoChooseActivity.class)
                .putExtra("from", HomeFragmentV1Fragment.class.getSimpleName());
        PhotoChooseActivity picker = ContentScreens.open(PhotoChooseActivity.class, intent);
        GridView grid = picker.findViewById(R.id.photo_gridview);
        ContentScreens.waitFor("the gallery", () -> grid.getAdapter() != null);
        // The photo's cell, after the camera's; a tap on it selects the photo.
        grid.setSelection(1);
        // Waits until the scroll has brought position 1 into view.
        ContentScreens.waitFor("the photo's cell", () -> grid.getLastVisiblePosition() >= 1);
        // getChildAt takes an index relative to the first visible position, hence the subtraction.
        View cell = grid.getChildAt(1 - grid.getFirstVisiblePosition());
        ContentScreens.click(cell.findViewById(R.id.wrap_layout));
        // The tap both marks the cell selected and enables the next step.
        assertTrue(cell.findViewById(R.id.checkmark).isSelected());
        assertTrue(picker.findViewById(R.id.next_step).isEnabled());
        ContentScreens.forgetStarted();
        ContentScreens.click(picker.findViewById(R.id.next_step));
        // The editor is started with the chosen photos as a serialized list in the data extra.
        List<?> chosen = (List<?>) ContentScreens.nextStarted(PublishBBSActivity.class).getSerializableExtra("data");
        assertEquals(1, chosen.size());
        assertEquals(photo.getPath(), ((PhotoAlbumItemModel) chosen.get(0)).absolutePath);
    }

    private static ForumDetailActivity openPost(long id) {
        // The post id goes in the data extra as a long.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumDetailActivity.class).putExtra("data", id);
        return ContentScreens.open(ForumDetailActivity.class, intent);
    }

    /**
     * True when some record in list with field equal to value also has otherField equal to other,
     * the two compared as text through Store.text rather than by equals on raw values.
     */
    private static boolean stored(String list, String field, Object value, String otherField, Object other) {
        synchronized (stubserver.Store.root()) {
            for (Map<String, Object> item : stubserver.Store.findAll(list, field, value)) {
                if (stubserver.Store.text(other).equals(stubserver.Store.text(item.get(otherField)))) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void aReaderPraisesAPostFollowsItsAuthorAndComments() throws Exception {
        logIn("13800000001");
        ForumDetailActivity post = openPost(801);
        ContentScreens.waitFor("the post", () -> ContentScreens.shows(post, "请大家看看年份。"));
        // The comment list is laid out first so its rows exist to be searched.
        assertTrue(ContentScreens.find(ContentScreens.laidOut(post.findViewById(R.id.commentList)), "像是宋代的。") != null);

        ContentScreens.click(post.findViewById(R.id.praise_button));
        // The praise is stored as user 1 praising object 801.
        ContentScreens.waitFor("the praise stored", () -> stored("forumPraises", "userId", 1L, "objectId", 801L));
        TextView follow = post.findViewById(R.id.focus_btn);
        ContentScreens.click(follow);
        ContentScreens.waitFor("the follow", () -> "已关注".equals(follow.getText().toString()));
        // Following the post's author stores user 1 following user 2.
        assertTrue(stored("follows", "userId", 1L, "followUserId", 2L));

        ContentScreens.forgetStarted();
        ContentScreens.click(post.findViewById(R.id.comment_button));
        SendCommentActivity reply = ContentScreens.openStarted(SendCommentActivity.class);
        ((EditText) reply.findViewById(R.id.comment_content)).setText("底足露胎处看得出年份。");
        ContentScreens.click(ContentScreens.find(reply.findViewById(R.id.navigation), "完成"));
        // The comment screen finishes itself once the comment is sent, which is the signal the
        // request ended.
        ContentScreens.waitFor("the comment sent", reply::isFinishing);
        assertTrue(stored("forumComments", "objId", 801L, "content", "底足露胎处看得出年份。"));
    }

    @Test
    public void onlyTheAuthorDeletesAPostAndItIsGoneAfterwards() throws Exception {
        logIn("13800000001");
        PostView stranger = new PostView();
        ForumDetailPresenter presenter = new ForumDetailPresenter(stranger);
        // As the first account, deleting post 802, which it did not write, is refused with a toast
        // and onForumDeleted is not called.
        presenter.deleteForum(802);
        // Waits for any toast to appear; its text is checked next.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("只能删除自己的帖子", ShadowToast.getTextOfLatestToast());
        assertFalse(stranger.deleted);

        // Post 802's author is the second account, which deletes it through the post's more menu.
        logIn("13800000002");
        ForumDetailActivity own = openPost(802);
        ContentScreens.waitFor("the post", () -> ContentScreens.shows(own, "这算好的兔毫吗？"));
        ContentScreens.click(own.findViewById(R.id.more_image));
        RecyclerView actions = ShadowDialog.getLatestDialog().findViewById(R.id.opRecyclerView);
        // The menu is a list in a dialog; tapping its delete row sends the deletion and closes the
        // page.
        ContentScreens.tapRow(actions, "删除");
        ContentScreens.waitFor("the post deleted", own::isFinishing);

        PostView later = open(802);
        // Loading a deleted post calls onForumDeleted and shows a toast instead of the post.
        assertTrue(later.deleted);
        assertEquals("该帖子已被删除", ShadowToast.getTextOfLatestToast());
    }
}

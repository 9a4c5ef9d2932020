/*
 * Publishes a forum post with optional photos. publishPost checks the text and requests an upload
 * token through QiNiuTokenRequest; a 200 reply starts a PublishPostThread. That thread uploads
 * each photo with the Qiniu UploadManager and waits on a CountDownLatch until every upload
 * callback has fired. It then sends the user id, the comma-joined image keys and the text as one
 * POST. On success it closes the activities above MainActivity and posts a POST_FORUM event.
 */
package com.fentanix.app.v1.home.activity;

import android.content.Context;

import com.google.gson.JsonObject;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.TTActivityStack;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.UploadFactory;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.ImageFileNameGenerator;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.personalpage.request.QiNiuTokenRequest;
import com.fentanix.app.startup.activity.MainActivity;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.home.model.PhotoAlbumItemModel;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PublishBBSPresenter implements PublishBBSContract.Presenter {

	private PublishBBSContract.View mView;


	/**
	 * Registers itself with the view through setPresenter, so the view holds the presenter it
	 * calls publishPost on.
	 */
	public PublishBBSPresenter(PublishBBSContract.View mView) {
		this.mView = mView;
		mView.setPresenter(this);
	}

	@Override
	public void publishPost(final Context context, final String content, final List<PhotoAlbumItemModel> photos) {
		// Null or blank content stops here with a prompt, and no token is requested.
		if (StringUtil.isNullOrBlank(content)) {
			mView.showToast("请填写内容");
			return;
		}
		mView.showLoading();
		QiNiuTokenRequest qiNiuTokenRequest = new QiNiuTokenRequest(TTApplication.appContext, new TTResponseListener() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				// Loading is dismissed when the token reply arrives; the thread shows it again in
				// run() for the upload and post steps.
				mView.dismissLoading();
				LogUtil.logError("QiNiuTokenRequest", "token response received");
				TTBaseResponse response = new TTBaseResponse(jsonObject);
				// Only a 200 status code starts the upload thread, and the same token is used for
				// every photo it uploads.
				if (response.getStatusCode() == 200) {
					String token = JsonUtil.getString(response.getData(),"token");
					PublishPostThread thread = new PublishPostThread(token, content,photos);
					thread.start();
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				mView.dismissLoading();
				mView.showToast(volleyError.getLocalizedMessage());
				LogUtil.logError("QiNiuTokenRequest",volleyError.getLocalizedMessage());
			}
		});
		qiNiuTokenRequest.send();
	}

	/**
	 * Runs the uploads and the final post on its own thread, so waiting on the latch does not
	 * block the thread that started it.
	 */
	private class PublishPostThread extends Thread {

		private String token;
		private List<PhotoAlbumItemModel> photos;
		private String content;

		/**
		 * Counted down once in each upload callback; run() blocks on it until every photo has
		 * reported back.
		 */
		private CountDownLatch latch;
		/**
		 * The uploaded keys, in the photos' order; the photos keep their local paths for a retry.
		 */
		private String[] keys;
		/**
		 * Set to 200 at the start of run() and changed to 500 by any upload callback whose
		 * response is not OK; it is read only after await() returns.
		 */
		private int uploadStatus;

		public PublishPostThread(String token, String content, List<PhotoAlbumItemModel> photos) {
			this.photos = photos;
			this.token = token;
			this.content = content;
		}

		/**
		 * Builds a key under the "bbs" prefix from the local path and uploads that file; the
		 * callback keeps the uploaded key at the photo's index.
		 */
		private void uploadImage(final PhotoAlbumItemModel at, final int index){
			UploadManager uploadManager = UploadFactory.getInstance().getUploadManager();
			final String localPath = at.absolutePath;
			final String postKey = ImageFileNameGenerator.buildImageNameWithSize("bbs",localPath);
			uploadManager.put(localPath,postKey ,token,new UpCompletionHandler(){
				@Override
				public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject)
				{
					// A failed upload still stores its key and counts down, so the latch still
					// reaches zero; the failure is visible only through uploadStatus.
					if (!responseInfo.isOK()) {
						uploadStatus = 500;
					}
					keys[index] = s;
					latch.countDown();

				}
			},null);
		}

		public void run() {

			mView.showLoading();
			uploadStatus = 200;
			if (photos != null) {
				// One count per photo, so await() waits for exactly that many callbacks; with no
				// photos it returns at once and the text is posted alone.
				latch = new CountDownLatch(photos.size());
				keys = new String[photos.size()];
				for (int i = 0; i < photos.size(); i++) {
					LogUtil.logError("path", photos.get(i).absolutePath);
					uploadImage(photos.get(i), i);
				}

				try {
					if (latch != null)
						latch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// A single failed upload skips the POST and shows the retry prompt instead.
				if (uploadStatus == 200) {
					JsonObject jsonObject = new JsonObject();
					StringBuilder photosPath = new StringBuilder();
					// Keys are joined in photo order: for example, keys k1 and k2 build "k1,k2,",
					// and the trailing comma is then dropped to give "k1,k2".
					for (int i = 0; i < photos.size(); i++) {
						photosPath.append(keys[i]);
						photosPath.append(",");
					}
					// A text-only post has no trailing comma to drop and sends empty "imgs".
					if (photosPath.length() > 0) {
						photosPath.delete(photosPath.length() - 1, photosPath.length());
					}
					// The body carries three properties: the current user id, the joined keys and
					// the text that was checked in publishPost.
					jsonObject.addProperty("userId", TTApplication.getUserId(TTApplication.appContext));
					jsonObject.addProperty("imgs", photosPath.toString());
					jsonObject.addProperty("content", content);
					LogUtil.logError("imageUploadStatus", jsonObject.toString());

					TTRequest req = new TTRequest(TTApplication.appContext, "https://api.app.example/bbs/add/detail", Request.Method.POST, jsonObject.toString(), new TTResponseListener() {
						@Override
						public void onSuccess(JSONObject jsonObject) {
							mView.dismissLoading();
							TTBaseResponse response = new TTBaseResponse(jsonObject);
							LogUtil.logError("SubmitBBSReponse", jsonObject.toString());
							if (response.getStatusCode() == 200) {
								mView.showToast("发布成功");
								// Success pops every activity above MainActivity and broadcasts
								// POST_FORUM on the default EventBus.
								TTActivityStack.getInstance().finishActivitiesAbove(MainActivity.class);
								EventBus.getDefault().post(new Event(Event.EventType.POST_FORUM));
							} else {
								mView.showToast(response.getStatusMessage());
							}
						}

						@Override
						public void onErrorResponse(VolleyError volleyError) {
							volleyError.printStackTrace();
							mView.dismissLoading();
							mView.showToast("发布失败,请重试");
						}
					});
					req.send();
				} else {
					mView.dismissLoading();
					mView.showToast("发布失败,请重试");
				}
			} else {
				// A null photo list sends nothing and only clears the loading indicator.
				mView.dismissLoading();
			}
		}
	}
}

/*
 * Feeds a RecyclerView with one user's personal page: adapter position 0 is a header with the
 * profile, counts and follow controls, and each later position shows one article from the model's
 * list. Both holder classes are inner classes that read the shared homePage model and context
 * through the adapter instance. Until setHomePage is called the list is empty. The header rewrites
 * friendStatus in that model after a follow request, and an article row removes its entry from
 * articleList after a confirmed delete, then notifies the adapter so that positions and the
 * header's article count refresh.
 */
package com.fentanix.app.v1.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.dialog.TTDialog;
import com.fentanix.app.personalpage.activity.FansActivity;
import com.fentanix.app.personalpage.activity.FocusActivity;
import com.fentanix.app.personalpage.activity.LikeActivity;
import com.fentanix.app.personalpage.request.FollowRequest;
import com.fentanix.app.startup.model.UserInfoModel;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.forum.ForumModel;
import com.fentanix.app.v1.forum.detail.ForumDetailActivity;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.personal.model.HomePageModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;

import org.json.JSONObject;

public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Built once per adapter and reused on every bind: avatarOptions for the header avatar,
     * imageOptions for article images.
     */
    private final DisplayImageOptions avatarOptions;
    private final DisplayImageOptions imageOptions;

    /**
     * Null until setHomePage; getItemCount guards against that, but the holders dereference it
     * without checks, since rows exist only once it is set.
     */
    private HomePageModel homePage;

    /**
     * Used to start activities, build dialogs and requests, and look up the logged-in user's id
     * and token.
     */
    private Context context;

    public HomePageAdapter(Context context) {
        this.context = context;
        avatarOptions = ImageLoaderOptionFactory.avatarOptions();
        imageOptions = ImageLoaderOptionFactory.getDisplayOptions();
    }

    /**
     * Rebinds every row, header included, with no item-level diffing.
     */
    public void setHomePage(HomePageModel homePage) {
        this.homePage = homePage;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // With no model there are no rows at all, not even the header; with 5 articles the count
        // is 6.
        if (homePage == null) {
            return 0;
        } else {
            // one header row followed by the articles
            return homePage.articleList.size() + 1;
        }

    }

    /**
     * Type 0 is the header and type 1 an article. onCreateViewHolder and onBindViewHolder both
     * rely on this, and the casts there depend on the two staying in step.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Article rows are shifted by one for the header, so position 3 binds articleList index 2. The
     * title is explicitly shown or hidden on every bind because holders are recycled between rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0: HeaderHolder headerHolder = (HeaderHolder) holder;
                headerHolder.bindUser(homePage.userIndex);
                break;
            case 1: ForumModel article = homePage.articleList.get(position - 1);
                ItemHolder articleHolder = (ItemHolder) holder;
                if(homePage.userIndex.authUser==1) {
                    articleHolder.title.setVisibility(View.VISIBLE);
                }else{
                    articleHolder.title.setVisibility(View.GONE);
                }
                articleHolder.bindArticle(article);

                break;
        }
    }

    /**
     * Views are inflated with the application context and no parent, so the root gets no layout
     * params from its parent; the header sets its own width for that reason. Any type other than 0
     * yields an article row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new HeaderHolder(View.inflate(TTApplication.appContext, R.layout.header_home_page, null));
            default:
                return new ItemHolder(View.inflate(TTApplication.appContext, R.layout.item_home_page, null));
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.personal_avatar)
        CircleImageView personalAvatar;
        @BindView(R.id.personal_name)
        TTTextView personalName;
        @BindView(R.id.personal_focus_num)
        TTTextView personalFocusNum;
        @BindView(R.id.focus)
        LinearLayout focus;
        @BindView(R.id.personal_fans_num)
        TTTextView personalFansNum;
        @BindView(R.id.fans)
        LinearLayout fans;
        @BindView(R.id.personal_description)
        TTTextView personalDescription;
        @BindView(R.id.add_focus_btn)
        TTButton addFocusBtn;
        @BindView(R.id.article_count)
        TTTextView articleCount;
        @BindView(R.id.favorite_count)
        TextView favoriteCount;
        @BindView(R.id.favorite_count_ll)
        LinearLayout favoriteLayout;

        /**
         * Forces the header to the full screen width, since the view was inflated without a
         * parent.
         */
        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = ScreenUtil.getScreenWidth();
            itemView.setLayoutParams(layoutParams);
        }

        /**
         * Fills the header from the given user. The follow button and favorites block are mutually
         * exclusive: on one's own page, decided by comparing ids with the logged-in user, the
         * favorites count shows; otherwise the follow button shows with a label set from
         * friendStatus.
         */
        public void bindUser(UserInfoModel user) {
            ImageLoader.getInstance().displayImage(user.avatar, personalAvatar, avatarOptions);
            personalName.setText(user.nickName);
            personalFocusNum.setText(String.valueOf(user.followingCount));
            personalFansNum.setText(String.valueOf(user.followerCount));
            personalDescription.setText(user.intro);
            favoriteCount.setText(String.valueOf(user.favoritesCount));

            if(user.userId==TTApplication.getUserId(context)) {
                addFocusBtn.setVisibility(View.GONE);
                favoriteLayout.setVisibility(View.VISIBLE);
            } else {
                addFocusBtn.setVisibility(View.VISIBLE);
                favoriteLayout.setVisibility(View.GONE);
                updateFollowButton();
            }

            // The article count comes from the loaded list size, not from the user record, and
            // removeItem refreshes position 0 so that this text follows deletions.
            articleCount.setText(homePage.articleList.size() + "篇文章");

        }

        @OnClick({R.id.focus, R.id.fans, R.id.add_focus_btn, R.id.favorite_count_ll})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.focus: Intent focusIntent = new Intent(context, FocusActivity.class);
                    focusIntent.putExtra("UserModel", homePage.userIndex);
                    context.startActivity(focusIntent);
                    break;
                case R.id.fans: Intent fansIntent = new Intent(context, FansActivity.class);
                    fansIntent.putExtra("UserModel", homePage.userIndex);
                    context.startActivity(fansIntent);
                    break;
                case R.id.favorite_count_ll:
                    context.startActivity(new Intent(context, LikeActivity.class));
                    break;
                case R.id.add_focus_btn:
                    if(TextUtils.isEmpty(TTApplication.getUserToken(context))) {
                        LoginDialog loginDialog = new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                            @Override
                            public void onLoginSuccess() {
                                followUser();
                            }
                        });
                        loginDialog.show();
                    } else {
                        followUser();
                    }
                    break;
            }
        }

        // friendStatus: 0 and 2 not following, 1 following, 3 following each other
        private void updateFollowButton() {
            // Any value other than 0 to 3 leaves the button's previous text unchanged.
            if(homePage.userIndex.friendStatus == 0) {
                addFocusBtn.setText("+ 关注");
            } else if(homePage.userIndex.friendStatus == 1) {
                addFocusBtn.setText("取消关注");
            } else if(homePage.userIndex.friendStatus == 2) {
                addFocusBtn.setText("+ 关注");
            } else if(homePage.userIndex.friendStatus == 3) {
                addFocusBtn.setText("相互关注");
            }
        }

        /**
         * Sends the current friendStatus and the page user's id, and the reply decides the new
         * status. A 200 reply replaces friendStatus with the server's value and relabels the
         * button; any other status code changes nothing and shows no message.
         */
        private void followUser() {
            FollowRequest followRequest = new FollowRequest(context, homePage.userIndex.friendStatus, homePage.userIndex.userId, new TTResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    LogUtil.logError("FollowRequest", response.toString());
                    TTBaseResponse baseResponse = new TTBaseResponse(response);
                    if (baseResponse.getStatusCode() == 200) {

                        // The success message is picked from the status before it is overwritten
                        // below, so this check must stay ahead of the assignment; only a change
                        // from not following gets a toast.
                        if(homePage.userIndex.friendStatus == 0 || homePage.userIndex.friendStatus == 2) {
                            ToastUtil.showToastOnUiThread(context,"关注成功");
                        }

                        int state = JsonUtil.getInt(baseResponse.getData(),"friendStatus");
                        homePage.userIndex.friendStatus = state;
                        updateFollowButton();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // friendStatus is left unchanged on error, so a retry sends the same status.
                    if (homePage.userIndex.friendStatus == 0 || homePage.userIndex.friendStatus == 2) {
                        ToastUtil.showToastOnUiThread(context,"关注失败");
                    } else if (homePage.userIndex.friendStatus == 1 || homePage.userIndex.friendStatus == 3) {
                        ToastUtil.showToastOnUiThread(context,"取消失败");
                    }

                    LogUtil.logError("TAG",""+error.getLocalizedMessage());
                }
            });
            followRequest.send();
        }

    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.one_image)
        ImageView oneImage;
        @BindView(R.id.image_1)
        ImageView image1;
        @BindView(R.id.image_2)
        ImageView image2;
        @BindView(R.id.image_3)
        ImageView image3;
        @BindView(R.id.image_num)
        TTTextView imageNum;
        @BindView(R.id.image3Layout)
        FrameLayout image3Layout;
        @BindView(R.id.images_layout)
        LinearLayout imagesLayout;
        @BindView(R.id.title)
        TTTextView title;
        @BindView(R.id.content)
        TTLightTextView content;
        @BindView(R.id.pviews)
        TTTextView pviews;
        @BindView(R.id.praise_num)
        TTTextView praiseNum;
        @BindView(R.id.comment_num)
        TTTextView commentNum;

        /**
         * Side of each tile in the multi-image grid, one third of the screen width minus 30dp,
         * using integer division. For example, 1080px wide at density 3 gives (1080 - 90) / 3 =
         * 330px.
         */
        private int imageSize;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imageSize = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(30.0F)) / 3;
        }

        // adapter position 0 is the header, so articles are shifted by one
        public void removeItem(int position){
            // Example: adapter position 3 removes list index 2. If 5 articles become 4, index 2
            // differs from size 4, so positions 3 and 4, the rows that moved up, are rebound;
            // removing the last article skips that step. Position 0 is refreshed so the header's
            // article count drops.
            homePage.articleList.remove(position-1);
            notifyItemRemoved(position);
            if (position-1 != homePage.articleList.size()) {
                notifyItemRangeChanged(position, homePage.articleList.size() - (position-1));
            }
            notifyItemChanged(0);
        }

        /**
         * Every branch below sets visibility explicitly, because a recycled holder may still show
         * the previous article's images or counter.
         */
        public void bindArticle(ForumModel article) {
            title.setText(article.getTitle());
            content.setText(article.getContent());
            pviews.setText(String.valueOf(article.getPvNum()));
            commentNum.setText(String.valueOf(article.getCommentNum()));
            praiseNum.setText(String.valueOf(article.getPraiseNum()));

            // The count badge appears only when there are more images than the three tiles can
            // show, and it shows the total, for example 5.
            if (article.getImgs() != null && article.getImgs().size() > 3) {
                imageNum.setVisibility(View.VISIBLE);
                imageNum.setText(String.valueOf(article.getImgs().size()));
            }else{
                imageNum.setVisibility(View.GONE);
            }

            if (article.getImgs() != null) {
                // One image is shown large, bounded by the screen width minus 20dp; two fill the
                // first two tiles and hide the third; three or more fill all three tiles, and the
                // rest are counted only by the badge.
                switch (article.getImgs().size()) {
                    case 0:
                        imagesLayout.setVisibility(View.GONE);
                        oneImage.setVisibility(View.GONE);
                        break;
                    case 1:
                        imagesLayout.setVisibility(View.GONE);
                        oneImage.setVisibility(View.VISIBLE);
                        oneImage.setMaxHeight(ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(20.0F));
                        oneImage.setMaxWidth(ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(20.0F));
                        ImageLoader.getInstance().displayImage(article.getImgs().get(0), oneImage, imageOptions);
                        break;
                    case 2:
                        imagesLayout.setVisibility(View.VISIBLE);
                        oneImage.setVisibility(View.GONE);
                        image3Layout.setVisibility(View.GONE);
                        ImageLoader.getInstance().displayImage(article.getImgs().get(0), image1, imageOptions);
                        ImageLoader.getInstance().displayImage(article.getImgs().get(1), image2, imageOptions);
                        // Tiles are square at imageSize, and every tile after the first gets a 5dp
                        // left gap.
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(imageSize, imageSize);
                        image1.setLayoutParams(layoutParams1);
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(imageSize, imageSize);
                        layoutParams2.leftMargin = ScreenUtil.dpToPx(5.0F);
                        image2.setLayoutParams(layoutParams2);
                        break;
                    default:
                        imagesLayout.setVisibility(View.VISIBLE);
                        oneImage.setVisibility(View.GONE);
                        image3Layout.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(article.getImgs().get(0), image1, imageOptions);
                        ImageLoader.getInstance().displayImage(article.getImgs().get(1), image2, imageOptions);
                        ImageLoader.getInstance().displayImage(article.getImgs().get(2), image3, imageOptions);
                        LinearLayout.LayoutParams sizeParams1 = new LinearLayout.LayoutParams(imageSize, imageSize);
                        image1.setLayoutParams(sizeParams1);

                        LinearLayout.LayoutParams sizeParams2 = new LinearLayout.LayoutParams(imageSize, imageSize);
                        sizeParams2.leftMargin = ScreenUtil.dpToPx(5.0F);
                        image2.setLayoutParams(sizeParams2);
                        // image3 takes FrameLayout params rather than LinearLayout ones like the
                        // other two tiles.
                        FrameLayout.LayoutParams sizeParams3 = new FrameLayout.LayoutParams(imageSize, imageSize);
                        sizeParams3.leftMargin = ScreenUtil.dpToPx(5.0F);
                        image3.setLayoutParams(sizeParams3);
                        break;
                }

            } else {
                // A null image list is shown the same as an empty one.
                imagesLayout.setVisibility(View.GONE);
                oneImage.setVisibility(View.GONE);
            }

            // Set on every bind so the click captures the article now shown. The author's authUser
            // flag picks the detail screen, and the two screens read the id under different extra
            // keys.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(homePage.userIndex.authUser==1) {
                        Intent intent = new Intent(context, ArticleDetailV1Activity.class);
                        intent.putExtra("ArticleId", article.getId());
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, ForumDetailActivity.class);
                        intent.putExtra("data", article.getId());
                        context.startActivity(intent);
                    }
                }
            });

            // only the owner of the page may delete posts
            if(homePage.userIndex.userId==TTApplication.getUserId(context)){
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                         // Asks for confirmation first; only a positive answer sends a DELETE for
                         // this article's id. String.valueOf keeps MessageFormat from inserting
                         // locale digit grouping into large ids.
                         new TTDialog(context, "提示","确定删除吗？", new TTDialog.OnResultListener() {
                             @Override
                             public void onResult(boolean ok) {
                                 if(ok){
                                     TTRequest request=new TTRequest(context, MessageFormat.format("https://sapi.app.example/bbs/del/{0}/detail",String.valueOf(article.getId())), Request.Method.DELETE, null, new TTResponseListener() {
                                         @Override
                                         public void onSuccess(JSONObject response) {
                                             TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
                                             // Only a 200 reply removes the row, using the
                                             // holder's current adapter position rather than the
                                             // one at bind time. Other codes show the server's
                                             // message and leave the list as is.
                                             if (ttBaseResponse.getStatusCode() == 200) {
                                                 LogUtil.logError("DELETE_BBS",response.toString());
                                                 removeItem(getAdapterPosition());
                                             }else{
                                                 ToastUtil.showToastOnUiThread(context,ttBaseResponse.getStatusMessage());
                                             }

                                         }

                                         @Override
                                         public void onErrorResponse(VolleyError error) {
                                             // Network errors are only printed, with no message
                                             // shown to the user.
                                             error.printStackTrace();
                                         }
                                     });
                                     request.send();
                                 }
                             }
                         }).show();
                        // Returning true consumes the long press, so the click listener does not
                        // also open the article.
                        return true;
                    }
                });
            }
        }

    }
}

/*
 * Builds the home screen: a tag strip (TagView) above a ViewPager whose pages are created from a
 * list of tags. initViews wires the pager and strip, registers the singleton TagStore with itself
 * and the Dispatcher, and sets up the add button. initData then asks TagActionCreator to load
 * local and server tags. The results come back as TagStore change events through EventBus, and
 * buildTabs rebuilds every page from the resulting list. The strip's tag list and the adapter's
 * fragment list must stay in the same order, so that page index and tag index match.
 */
package com.fentanix.app.v1.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.v1.common.activity.PhotoChooseActivity;
import com.fentanix.app.v1.forum.ForumListFragment;
import com.fentanix.app.v1.home.adapter.HomeFragmentAdapter;
import com.fentanix.app.v1.home.flux.action.TagActionCreator;
import com.fentanix.app.v1.home.flux.dispatcher.Dispatcher;
import com.fentanix.app.v1.home.flux.store.TagStore;
import com.fentanix.app.v1.home.tag.TagModel;
import com.fentanix.app.v1.home.tag.TagView;
import com.fentanix.app.v1.home.video.list.HomeVideoListFragment;
import com.fentanix.app.v1.qa.QAListFragment;
import com.fentanix.app.v1.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class HomeFragmentV1Fragment extends TTBaseFragment {

    /**
     * These fields are filled by HomeFragmentV1Fragment_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.tag_view)
    TagView tagView;
    @BindView(R.id.viewPager)
    ViewPager container;
    @BindView(R.id.top_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.main_content)
    CoordinatorLayout layout;
    @BindView(R.id.addForumButton)
    ImageView addForumButton;
    /**
     * Singleton store tied to this fragment in initTagStore and released in onDestroyView; the two
     * must stay paired.
     */
    private TagStore tagStore;
    private TagActionCreator tagActionCreator;
    /**
     * Its fragment list is emptied and refilled by buildTabs, one page per tag, in the same order
     * as tagView's list.
     */
    private HomeFragmentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_v1;
    }

    @Override
    protected void initViews(View rootView) {
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        adapter = new HomeFragmentAdapter(getChildFragmentManager());
        container.setAdapter(adapter);
        tagView.setViewPager(container);
        container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the strip's highlight on the page reached by swiping.
                tagView.setCurrent(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Must run before initData, because it assigns tagActionCreator, which initData uses.
        initTagStore();
        addForumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty token counts as logged out; in that case the photo chooser opens
                // only from the login success callback.
                if(TextUtils.isEmpty(TTApplication.getUserToken(context))){
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            Intent intent = new Intent(context, PhotoChooseActivity.class);
                            // Passes this class's simple name as the "from" extra so
                            // PhotoChooseActivity can tell who opened it.
                            intent.putExtra("from",HomeFragmentV1Fragment.class.getSimpleName());
                            startActivity(intent);
                        }
                    }).show();
                }else {
                    Intent intent = new Intent(context, PhotoChooseActivity.class);
                    intent.putExtra("from", HomeFragmentV1Fragment.class.getSimpleName());
                    startActivity(intent);
                }
            }
        });
    }

    private void initTagStore() {
        // The application context is used so the long-lived store does not keep a reference to the
        // activity.
        tagStore = TagStore.getInstance(getActivity().getApplicationContext());
        tagStore.register(this);
        // Registering the store with the Dispatcher lets actions from TagActionCreator reach it.
        Dispatcher.getInstance().register(tagStore);
        tagActionCreator = TagActionCreator.getInstance();
    }

    @OnClick(R.id.search)
    public void onClick() {
        Intent in = new Intent(context, SearchActivity.class);
        startActivity(in);
    }

    @Override
    protected void initData() {
        // The local tags are requested first; the server result is then reconciled against
        // whatever the strip shows in the LOAD_SERVER_DATA_SUCCESS case.
        tagActionCreator.loadLocalTags();
        tagActionCreator.loadServerTags(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes both registrations from initTagStore, so the singleton store stops referring to
        // this destroyed view.
        tagStore.unregister(this);
        Dispatcher.getInstance().unregister(tagStore);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Subscribers here receive events only while resumed; plain @Subscribe events posted while
        // paused are not delivered later.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onStoreChanged(final TagStore.TagStoreChangeEvent event) {
        switch (event.getType()) {
            case LOAD_LOCAL_TAGS:
            case EDIT_USER_TAGS: {
                //从本地加载完用户标签成功，初始化tabs更新数据和视图..编辑用户标签，更新数据和视图
                List<TagModel> userTags = tagStore.getUserTags();
                // The strip and buildTabs get the same list, so tab positions and page positions
                // match.
                tagView.setData(userTags);
                Log.e("TAG", "init - 1");
                buildTabs(userTags);
            }
            break;
            case LOAD_SERVER_DATA_SUCCESS: {

                List<TagModel> serverTags = tagStore.getServerTags();

                // Caches the full server list as JSON under "all_tags", before the removeAll calls
                // below change serverTags.
                SharedUtil.putDefaultString(context, "all_tags", JsonUtil.listToJson(serverTags));

                // Inactive server tags are removed from this list, which is the strip's current
                // list; matching relies on TagModel equality.
                List<TagModel> userTabs = tagView.getTagList();
                boolean needChange = false;
                //移除已停用的标签
                for (TagModel tag : serverTags) {
                    if (!tag.isActive()) {
                        if (userTabs.remove(tag)) {
                            needChange = true;
                        }
                    }
                }
                // Tags the user closed are read from "user_unselect_tags"; null is treated as "no
                // record".
                List<TagModel> filterUserTabs = JsonUtil.fromJsonList(SharedUtil.getDefaultString(context,
                        "user_unselect_tags"), new TypeToken<List<TagModel>>() {
                }.getType());
                if (filterUserTabs != null) {
                    //将用户关闭的标签，过滤掉
                    serverTags.removeAll(filterUserTabs);
                }

                List<TagModel> realTags = new ArrayList<TagModel>();
                // Example with no record: server [A, B inactive, C] and strip [A] give realTags
                // [A, C], which differs from [A], so the tabs are rebuilt.
                if (null == filterUserTabs) {
                    //没有用户关闭的标签记录时，使用全部可用的标签
                    if (serverTags.size() > 0) {
                        for (TagModel tag : serverTags) {
                            if (tag.isActive()) {
                                realTags.add(tag);
                            }
                        }
                    }
                    if (!realTags.equals(userTabs)) {
                        needChange = true;
                    }
                } else {
                    // With a record, server tags not closed and not already shown are appended to
                    // the end. Example: server [A, B, C, D], closed [B], strip [A, C] gives [A, C,
                    // D].
                    serverTags.removeAll(userTabs);
                    if (serverTags.size() > 0) {
                        for (TagModel tag : serverTags) {
                            if (tag.isActive()) {
                                userTabs.add(tag);
                                needChange = true;
                            }
                        }
                    }
                    realTags.addAll(userTabs);
                }
                // The tabs are rebuilt only on a change, because buildTabs recreates every page
                // and jumps back to the first one.
                if (needChange) {
                    tagView.setData(realTags);
                    Log.e("TAG", "init - 2");
                    buildTabs(realTags);
                }
            }
            break;
        }
    }

    private void buildTabs(List<TagModel> tagList) {
        // Keeps every page alive. ViewPager raises values below 1 to 1, for example with a single
        // tag.
        container.setOffscreenPageLimit(tagList.size() - 1);
        if (getChildFragmentManager().getFragments() != null) {
            getChildFragmentManager().getFragments().clear();
        }
        // The list is emptied so the pages are re-added in tagList order.
        adapter.getFragments().clear();

        for (final TagModel tag : tagList) {
            int id = tag.type;
            // tag.type picks the page class; any type other than 1, 3, 7 or 8 gets a
            // HomeInfoFragment.
            switch (id) {
                case 1: {
                    HomeIndexFragment homeIndexFragment = new HomeIndexFragment();
                    // A type 1 tag is added at its own position in tagList, matching the tag strip.
                    adapter.getFragments().add(homeIndexFragment);
                }
                break;
                case 3: {
                    //视屏
                    Fragment mCurrentFragment = new HomeVideoListFragment();
                    Bundle bundle = new Bundle();
                    // The video list is given the tag id as the string argument "moduleId".
                    bundle.putString("moduleId", String.valueOf(tag.id));
                    mCurrentFragment.setArguments(bundle);
                    adapter.getFragments().add(mCurrentFragment);
                }
                break;
                case 7: {
                    //论坛
                    ForumListFragment mCurrentFragment = new ForumListFragment();
                    adapter.getFragments().add(mCurrentFragment);
                }
                break;
                case 8: {
                    //问答
                    QAListFragment mCurrentFragment = new QAListFragment();
                    adapter.getFragments().add(mCurrentFragment);
                }
                break;
                default: {
                    HomeInfoFragment homeInfoFragment = new HomeInfoFragment();
                    adapter.getFragments().add(homeInfoFragment);
                }
                break;
            }
        }
        // After the adapter is refreshed, the strip and pager are both reset to position 0, so the
        // earlier selection is lost.
        adapter.notifyDataSetChanged();
        tagView.setCurrent(0);
        container.setCurrentItem(0);
    }

    @Subscribe
    public void onTabChanged(Event event) {
        switch (event.getEventType()) {
            case CHANGE_TAB:
                // The data must be a Long, or the cast throws. A TagModel with only id set is used
                // as the probe for indexOf, and an id not in the strip (-1) is ignored.
                TagModel tagModel = new TagModel();
                tagModel.id = (Long) event.getData();
                int position = tagView.getTagList().indexOf(tagModel);
                if (position != -1) {
                    tagView.setCurrent(position);
                    container.setCurrentItem(position);
                }
                break;
            case SHOW_ADD_FORUM_BUTTON:
                // Only shows the button; nothing here hides it again.
                addForumButton.setVisibility(View.VISIBLE);
                break;
                default:break;
        }
    }
}

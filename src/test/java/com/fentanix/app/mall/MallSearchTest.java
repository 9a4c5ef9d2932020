/*
 * Drives the mall's two search screens under Robolectric. It covers the whole-mall search from its
 * hot words and a typed keyword, and the category search reached from a category page's
 * navigation. It also covers the login dialog that guards that search when the saved user info is
 * empty, and the refusal of a blank keyword. Each test signs in through MallTestSupport first.
 * Each later screen is built from, or obtained through, the screen that opened it. Lists that load
 * asynchronously are polled with waitFor before the exact counts and texts are asserted.
 */
package com.fentanix.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.v1.mall.activity.MallSearchActivity;
import com.fentanix.app.v1.mall.activity.MallSecondCategoryActivity;
import com.fentanix.app.v1.mall.activity.MallTopSearchResultActivity;
import com.fentanix.app.v1.mall.mallsearch.MallTypeSearchActivity;
import com.fentanix.app.v1.mall.mallsearch.MallTypeSearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 6: search the mall (or a category) from its hot words or a typed word, and see what the server found. */
@RunWith(RobolectricTestRunner.class)
public class MallSearchTest {

    /**
     * Shared opening for the whole-mall tests. It waits until the header holds exactly two
     * hot-word tags, so callers can read the tags by index without waiting again.
     */
    private MallSearchActivity openSearch() {
        MallTestSupport.signIn(RuntimeEnvironment.getApplication(), true);
        // as the mall tab's search icon does
        MallSearchActivity search = Robolectric.buildActivity(MallSearchActivity.class).setup().get();
        MallTestSupport.waitFor("the hot words", () -> {
            ViewGroup tags = hotWords(search);
            return tags != null && tags.getChildCount() == 2;
        });
        return search;
    }

    /** The hot words, in the history list's header. */
    private static ViewGroup hotWords(MallSearchActivity search) {
        // A RecyclerView creates its child views, the header among them, only during layout. So
        // the list is measured 720 wide with at most 4000 of height and laid out before the tag
        // layout is looked up; without this the lookup finds nothing.
        RecyclerView list = search.findViewById(R.id.recy_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 4000);
        return list.findViewById(R.id.tag_layout);
    }

    @Test
    public void aTypedWordOpensTheResultsTheServerFound() {
        MallSearchActivity search = openSearch();
        ViewGroup tags = hotWords(search);
        assertEquals("青花", ((TextView) tags.getChildAt(0).findViewById(R.id.text_tag)).getText().toString());

        EditText keywords = search.findViewById(R.id.keywords);
        keywords.setText("茶盏");
        // Fires the search action as the keyboard's search key would; the screen is expected to
        // start the results screen rather than search in place.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // getNextStartedActivity also removes the intent from the shadow's queue. That same intent
        // is then passed to buildActivity, so the results screen starts with whatever extras the
        // search screen put in it.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(MallTopSearchResultActivity.class.getName(), next.getComponent().getClassName());

        MallTopSearchResultActivity results = Robolectric.buildActivity(MallTopSearchResultActivity.class, next).setup().get();
        // The wait accepts any non-empty result, so a wrong count fails at the assertion below
        // rather than as a time-out.
        MallTestSupport.waitFor("the results", () -> {
            RecyclerView list = results.findViewById(R.id.recyView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = results.findViewById(R.id.recyView);
        assertEquals(1, list.getAdapter().getItemCount());
        // Laid out the same way as in hotWords, so that row 0 exists as a child view before its
        // title is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 4000);
        assertEquals("宋式茶盏", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aCategorysSearchFindsItsProducts() {
        MallTestSupport.signIn(RuntimeEnvironment.getApplication(), true);
        // as a banner of kind "category" opens 瓷器, then its search icon
        android.app.Activity opener = MallTestSupport.opener();
        MallSecondCategoryActivity.start(opener, 11, "瓷器");
        MallSecondCategoryActivity category = MallTestSupport.opened(opener, MallSecondCategoryActivity.class);
        MallTestSupport.tap(category.findViewById(R.id.navigation).findViewById(R.id.search_item));
        // Each screen is obtained from the one that opened it, so the test follows the chain
        // category, then its search, then its results.
        MallTypeSearchActivity search = MallTestSupport.opened(category, MallTypeSearchActivity.class);
        MallTestSupport.waitFor("the hot words", () -> {
            RecyclerView list = search.findViewById(R.id.recy_view);
            // The list is laid out inside the wait on every poll, since rows that arrive after one
            // layout only become views at the next.
            MallTestSupport.layout(list);
            ViewGroup tags = list.findViewById(R.id.tag_layout);
            return tags != null && tags.getChildCount() == 2;
        });
        EditText keywords = search.findViewById(R.id.keywords);
        keywords.setText("杯");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        MallTypeSearchResultActivity results = MallTestSupport.opened(search, MallTypeSearchResultActivity.class);
        MallTestSupport.waitFor("the results", () -> {
            RecyclerView list = results.findViewById(R.id.recy_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = results.findViewById(R.id.recy_view);
        MallTestSupport.layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("青花缠枝莲纹杯", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aSignedOutUserWhoSignsInAtTheCategorysSearchGetsTheSearch() {
        MallTestSupport.signIn(RuntimeEnvironment.getApplication(), true);
        // Saving an empty UserInfoModel after signing in leaves no user details stored, the
        // signed-out state this test needs. Tapping search must then raise the login dialog
        // instead of opening the search.
        TTApplication.saveUserInfo(RuntimeEnvironment.getApplication(), new UserInfoModel());
        android.app.Activity opener = MallTestSupport.opener();
        MallSecondCategoryActivity.start(opener, 11, "瓷器");
        MallSecondCategoryActivity category = MallTestSupport.opened(opener, MallSecondCategoryActivity.class);
        MallTestSupport.tap(category.findViewById(R.id.navigation).findViewById(R.id.search_item));
        // Other dialogs may be showing, so the LoginDialog is picked by type; get() throws,
        // failing the test, if none was shown.
        Dialog login = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoginDialog).findFirst().get();
        ((EditText) login.findViewById(R.id.phone_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        MallTestSupport.tap(login.findViewById(R.id.mobile_login));
        // peekNextStartedActivity leaves the intent queued on every poll, so the assertion below
        // can still take it with getNextStartedActivity.
        MallTestSupport.waitFor("the next screen", () -> shadowOf(category).peekNextStartedActivity() != null);
        assertEquals(MallTypeSearchActivity.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyWordIsNotSearched() {
        MallSearchActivity search = openSearch();
        EditText keywords = search.findViewById(R.id.keywords);
        // A keyword of spaces alone is expected to count as empty, so the screen shows its hint
        // toast and starts nothing.
        keywords.setText("   ");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MallTestSupport.waitFor("the hint", () -> "请输入关键字".equals(ShadowToast.getTextOfLatestToast()));
        // Null here means the search action started no screen at all.
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}

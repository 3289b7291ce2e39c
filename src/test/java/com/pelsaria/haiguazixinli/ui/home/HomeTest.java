/*
 * Robolectric tests for the home feed and the screens it opens: article, video and circle lists,
 * category tabs, article search and the article detail page. Each test starts real activities
 * through the AppTestCase helpers against the in-memory `server` tables, then checks adapters,
 * views, the intents that were started and the server rows. The small helpers read a screen's
 * BaseQuickAdapter, take the next started intent and fail unless it targets the expected class,
 * and fire an item click straight through the adapter's listener. homeLoaded fills UserManager's
 * article and psychology categories, and the feed test asserts this. The tab screens need those
 * categories; without them they leave their pager with no adapter and only show a toast.
 */
package com.pelsaria.haiguazixinli.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.im.ui.ChatActivity;
import com.pelsaria.haiguazixinli.ui.MainActivity;
import com.pelsaria.haiguazixinli.ui.counselor.CounselorListActivity;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeCategoryActivity;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeDetailActivity;
import com.pelsaria.haiguazixinli.ui.group.GroupCreateActivity;
import com.pelsaria.haiguazixinli.ui.group.GroupSearchActivity;
import com.pelsaria.haiguazixinli.ui.home.forward.ArticleSearchActivity;
import com.pelsaria.haiguazixinli.ui.home.forward.ForwardPositionActivity;
import com.pelsaria.haiguazixinli.ui.home.observe.ObserveActivity;
import com.pelsaria.haiguazixinli.ui.home.resonate.ResonateActivity;
import com.pelsaria.haiguazixinli.ui.home.study.StudyActivity;
import com.pelsaria.haiguazixinli.utils.UserManager;

import org.json.JSONObject;
import org.junit.Test;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestCase {

    /**
     * Assumes the screen's layout has R.id.recyclerView backed by a BaseQuickAdapter; any other
     * adapter type throws ClassCastException at the cast.
     */
    static BaseQuickAdapter list(Activity a) {
        return (BaseQuickAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
    }

    /**
     * Takes the next intent the shadow recorded and checks its class name. If nothing was started,
     * the intent is null and getComponent throws, so the test fails there too. The intent is
     * returned so callers can check its extras.
     */
    static Intent next(Activity a, Class<?> type) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Calls the listener with a null view, so this works only for handlers that use the adapter
     * and position, not the clicked view. The position is an index into the adapter's data.
     */
    static void tapRow(BaseQuickAdapter adapter, int position) {
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Blocks until the feed adapter holds at least one item, so the home request has finished
     * before the test goes on.
     */
    static MainActivity homeLoaded() {
        MainActivity main = start(MainActivity.class, null);
        await(() -> list(main).getData().size() > 0);
        return main;
    }

    @Test
    public void failedHomeRefreshStopsSpinner() {
        MainActivity main = homeLoaded();
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
        // With the articles table failing, the refresh must still clear its spinner; the await
        // below passes only once isRefreshing turns false.
        failTable("articles");
        pullToRefresh(swipe);
        await(() -> !swipe.isRefreshing());
    }

    @Test
    public void feedShowsBannerMenuAndArticlesAndRefreshes() {
        MainActivity main = homeLoaded();
        assertEquals(4, list(main).getData().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner).getVisibility());
        // These counts come from the category data the home load saved: 4 article categories and 2
        // psychology categories, which the tab screens below use.
        assertEquals(4, UserManager.getArticleCategories().size());
        assertEquals(2, UserManager.getPsychologyCategories().size());
        // Flagging a second article as recommended should add one row on the next refresh, taking
        // the feed from 4 rows to 5.
        server.table("articles").get(1).getAsJsonObject().addProperty("is_recommend", 1);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
        pullToRefresh(swipe);
        await(() -> list(main).getData().size() == 5 && !swipe.isRefreshing());
        // The two arrays are index-aligned: each menu button btn01 to btn06 must start the target
        // at the same index as its next activity.
        Class<?>[] targets = {ForwardPositionActivity.class, StudyActivity.class, ObserveActivity.class,
                ResonateActivity.class, GaugeCategoryActivity.class, CounselorListActivity.class};
        int[] ids = {R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04, R.id.btn05, R.id.btn06};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            next(main, targets[i]);
        }
        click(main, R.id.editSearch);
        next(main, ArticleSearchActivity.class);
        // btn07 starts no activity. Instead it must make a CircleFragment visible inside
        // MainActivity.
        click(main, R.id.btn07);
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.pelsaria.haiguazixinli.ui.circle.CircleFragment && f.isVisible()));
    }

    @Test
    public void rowAndBannerOpenTheirTargets() {
        MainActivity main = homeLoaded();
        tapRow(list(main), 1);
        Intent row = next(main, ArticleDetailActivity.class);
        // Feed articles open with type 1. Psychology articles use type 3 and circle articles type
        // 2, as the other tests show.
        assertEquals(5, row.getIntExtra("id", 0));
        assertEquals(1, row.getIntExtra("type", 0));
        // The list is laid out so the banner header and its pager pages exist as child views
        // before they are clicked.
        layOut((RecyclerView) main.findViewById(R.id.recyclerView));
        // The banner's first child is the ViewPager whose children are the clickable pages.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        Set<String> opened = new HashSet<>();
        // Collecting keys into a set makes the check independent of page order and of repeated
        // pages.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent in = shadowOf(main).getNextStartedActivity();
            // The key is the simple class name with the package stripped by the regex, then the id
            // extra (0 when absent), then the title extra ("null" when absent). For example, an
            // article page with id 1 and no title gives "ArticleDetailActivity1null".
            opened.add(in.getComponent().getShortClassName().replaceAll(".*\\.", "") + in.getIntExtra("id", 0)
                    + in.getStringExtra("title"));
        }
        assertTrue(opened.toString(), opened.contains("ArticleDetailActivity1null"));
        assertTrue(opened.toString(), opened.contains("GaugeDetailActivity1抑郁自评量表"));
    }

    static ArticleDetailActivity article(int id, int type) {
        return start(ArticleDetailActivity.class, new Intent().putExtra("id", id).putExtra("type", type));
    }

    @Test
    public void articlePageBridgeHandsTokenAndTakesNewOne() throws Exception {
        // Logging in as user 1 makes the token the bridge hands over that user's, which is checked
        // below.
        loginAs(1);
        ArticleDetailActivity a = article(3, 1);
        WebView web = a.findViewById(R.id.webView);
        assertEquals("https://web.article.example/m/news.html", shadowOf(web).getLastLoadedUrl());
        // keepsToItsHost is given another address on the article page's host.
        keepsToItsHost(a, web, "https://web.article.example/m/other.html");
        // The bridge is looked up by its JavaScript name "ncp". Its methods are found by
        // reflection, and setAccessible lets invoke succeed even when the bridge class itself is
        // not public.
        Object bridge = shadowOf(web).getJavascriptInterface("ncp");
        Method getNews = bridge.getClass().getMethod("getNews");
        getNews.setAccessible(true);
        // getNews returns JSON carrying the current token plus the id and type extras the activity
        // was started with (3 and 1 here).
        JSONObject news = new JSONObject((String) getNews.invoke(bridge));
        assertEquals("test-token-1", news.getString("token"));
        assertEquals(3, news.getInt("id"));
        assertEquals(1, news.getInt("type"));
        Method expire = bridge.getClass().getMethod("isTokenExpire", String.class);
        expire.setAccessible(true);
        expire.invoke(bridge, "fresh-token");
        // Await is used because the new token may be stored only after asynchronous work.
        await(() -> "fresh-token".equals(UserManager.getToken()));
        // With the nickname emptied, a second token must not replace the first. Idling the main
        // looper lets any posted work run before the token is checked.
        UserManager.getUser().setNickname("");
        expire.invoke(bridge, "other-token");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("fresh-token", UserManager.getToken());
    }

    @Test
    public void collectAndUncollectArticle() {
        loginAs(1);
        ArticleDetailActivity a = article(2, 1);
        // The collect toggle stays hidden until the page has loaded its collection state.
        await(() -> a.findViewById(R.id.tvRight).getVisibility() == View.VISIBLE);
        click(a, R.id.tvRight);
        awaitToast(a.getString(R.string.collection_success));
        assertEquals(a.getString(R.string.collection_yet), text(a, R.id.tvRight));
        // User 1 starts with 2 collection rows, so collecting goes to 3 and uncollecting brings it
        // back to 2.
        assertEquals(3, server.rows("collections").size());
        click(a, R.id.tvRight);
        awaitToast(a.getString(R.string.un_collection_success));
        assertEquals(2, server.rows("collections").size());
        // Article 17 with type 3 (psychology) is already collected, so its toggle shows the
        // collected label and uncollecting leaves 1 row.
        ArticleDetailActivity p = article(17, 3);
        await(() -> a.getString(R.string.collection_yet).equals(text(p, R.id.tvRight)));
        click(p, R.id.tvRight);
        await(() -> a.getString(R.string.collection).equals(text(p, R.id.tvRight)));
        assertEquals(1, server.rows("collections").size());
        // The back button finishes the page with RESULT_OK; MineTest's collection list reloads on
        // that result.
        click(p, R.id.imgLeft);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertTrue(p.isFinishing());
    }

    @Test
    public void searchAsYouTypeOpenClearCancel() {
        ArticleSearchActivity s = start(ArticleSearchActivity.class, null);
        EditText edit = s.findViewById(R.id.tvContent);
        // The search starts from typing alone, with no submit step.
        edit.setText("焦虑");
        await(() -> list(s).getData().size() > 0);
        int found = list(s).getData().size();
        tapRow(list(s), 0);
        assertEquals(1, next(s, ArticleDetailActivity.class).getIntExtra("type", 0));
        // The clear icon shows while there is text; clearing empties the results and hides the
        // icon again.
        assertEquals(View.VISIBLE, s.findViewById(R.id.ivClear).getVisibility());
        click(s, R.id.ivClear);
        assertEquals(0, list(s).getData().size());
        assertEquals(View.GONE, s.findViewById(R.id.ivClear).getVisibility());
        assertTrue(found > 0);
        click(s, R.id.tvCancel);
        assertTrue(s.isFinishing());
    }

    @Test
    public void searchDropsAnswerToQueryNoLongerTyped() {
        ArticleSearchActivity s = start(ArticleSearchActivity.class, null);
        EditText edit = s.findViewById(R.id.tvContent);
        // The trampoline scheduler runs IO work at once on the calling thread. Resetting in
        // finally keeps that handler out of later tests.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        try {
            edit.setText("焦虑"); // answered at once; the answer waits on the main looper
            click(s, R.id.ivClear); // and runs after the clear
        } finally {
            RxJavaPlugins.reset();
        }
        // The list stays empty only if the answer for the cleared query is dropped instead of
        // shown.
        assertEquals(0, list(s).getData().size());
    }

    @Test
    public void categoryTabsPageByPageWithBanner() {
        homeLoaded();
        ForwardPositionActivity f = start(ForwardPositionActivity.class, null);
        ViewPager pager = f.findViewById(R.id.viewPager);
        // Five pages for the four saved categories: the extra first page carries the fixed title
        // checked next.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        RecyclerView rv = pager.getChildAt(0).findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        // A page holds 5 rows. Each layOut lets the list reach its end and ask for the next page:
        // 5 rows, then at least 10, then all 12.
        await(() -> adapter.getData().size() == 5);
        layOut(rv);
        await(() -> adapter.getData().size() >= 10);
        layOut(rv);
        await(() -> adapter.getData().size() == 12);
        // The banner is a header inside the list, so it is found through the RecyclerView.
        assertEquals(View.VISIBLE, rv.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void failedArticlePagesLeaveListUsable() {
        homeLoaded();
        ForwardPositionActivity f = start(ForwardPositionActivity.class, null);
        View page = ((ViewPager) f.findViewById(R.id.viewPager)).getChildAt(0);
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        await(() -> adapter.getData().size() == 5);
        // As MineTest's failedLoadsLeaveListUsable describes, this fails a refresh and a
        // load-more. Once the table is back, the retry must still bring the second page, so the
        // list reaches at least 10 rows.
        failRefreshAndLoadMore("articles", page.findViewById(R.id.swipeRefreshLayout), rv);
        await(() -> adapter.getData().size() >= 10);
    }

    @Test
    public void failedVideoPagesLeaveListUsable() {
        // One extra copy gives 6 videos, one more than a page of 5, so a second page exists.
        server.table("videos").add(server.copy(server.table("videos").get(0).getAsJsonObject()));
        ObserveActivity o = start(ObserveActivity.class, null);
        await(() -> list(o).getData().size() == 5);
        failRefreshAndLoadMore("videos", o.findViewById(R.id.swipeRefreshLayout), o.findViewById(R.id.recyclerView));
        await(() -> list(o).getData().size() == 6);
    }

    @Test
    public void failedCirclePagesLeaveListUsable() {
        // The table starts with 3 circles. Adding ids 4 to 101 makes 101, one row past the first
        // page.
        for (int id = 4; id <= 101; id++) { // a page holds 100
            JsonObject c = server.copy(server.table("circles").get(0).getAsJsonObject());
            c.addProperty("id", String.valueOf(id));
            server.table("circles").add(c);
        }
        ResonateActivity r = start(ResonateActivity.class, null);
        await(() -> list(r).getData().size() == 100);
        failRefreshAndLoadMore("circles", r.findViewById(R.id.swipeRefreshLayout), r.findViewById(R.id.recyclerView));
        await(() -> list(r).getData().size() == 101);
    }

    @Test
    public void videosInPagedList() {
        // Six videos again: the first page shows 5, and laying the list out loads the sixth.
        server.table("videos").add(server.copy(server.table("videos").get(0).getAsJsonObject()));
        ObserveActivity o = start(ObserveActivity.class, null);
        await(() -> list(o).getData().size() == 5);
        layOut((RecyclerView) o.findViewById(R.id.recyclerView));
        await(() -> list(o).getData().size() == 6);
        o.onBackPressed();
        assertTrue(o.isFinishing());
    }

    @Test
    public void circlesOpenChatAndGroupScreens() {
        loginAs(1);
        ResonateActivity r = start(ResonateActivity.class, null);
        // User 1 sees three circles.
        await(() -> list(r).getData().size() == 3);
        tapRow(list(r), 0);
        Intent chat = next(r, ChatActivity.class);
        // Opening a circle starts a group chat. The chatType, group_type and id extras are
        // checked, and the chat screen must accept that intent without finishing itself.
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("100000000001", chat.getStringExtra("userId"));
        assertEquals(5, chat.getIntExtra("group_type", 0));
        assertEquals("1", chat.getStringExtra("circleId"));
        assertFalse(start(ChatActivity.class, chat).isFinishing());
        // tvRight opens group creation and linSearch opens group search.
        click(r, R.id.tvRight);
        next(r, GroupCreateActivity.class);
        click(r, R.id.linSearch);
        next(r, GroupSearchActivity.class);
    }

    @Test
    public void studyPsychologyByCategory() {
        homeLoaded();
        StudyActivity s = start(StudyActivity.class, null);
        ViewPager pager = s.findViewById(R.id.viewPager);
        // Three pages for the two saved psychology categories, again one more than the categories.
        assertEquals(3, pager.getAdapter().getCount());
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerView)).getAdapter();
        await(() -> adapter.getData().size() == 4);
        tapRow(adapter, 0);
        Intent in = next(s, ArticleDetailActivity.class);
        assertEquals(3, in.getIntExtra("type", 0));
        // The first psychology row is article 17, which opens with type 3.
        assertEquals(17, in.getIntExtra("id", 0));
    }

    @Test
    public void circleUserSeesGroupOnMenuButton() {
        com.pelsaria.haiguazixinli.entity.UserInfo u = loginAs(3);
        // A group name saved on the user replaces the label of the seventh menu button.
        u.setGroupName("心理协会");
        UserManager.saveUser(u);
        MainActivity main = start(MainActivity.class, null);
        assertEquals("心理协会", text(main, R.id.btn07));
    }

    @Test
    public void tabsWithoutSavedCategoriesOnlyToast() {
        // No home load ran, so no categories are saved. Both tab screens keep a pager with no
        // adapter and only show their failure toast.
        ForwardPositionActivity f = start(ForwardPositionActivity.class, null);
        assertNull(((ViewPager) f.findViewById(R.id.viewPager)).getAdapter());
        awaitToast("获取分类失败");
        StudyActivity s = start(StudyActivity.class, null);
        assertNull(((ViewPager) s.findViewById(R.id.viewPager)).getAdapter());
        awaitToast(s.getString(R.string.study_category_failed));
    }

    @Test
    public void collectLoggedOutIsRefusedAndCircleArticleHidesToggle() {
        ArticleDetailActivity a = article(2, 1);
        await(() -> a.findViewById(R.id.tvRight).getVisibility() == View.VISIBLE);
        // Logged out, a collect tap is refused with a toast and the label stays uncollected.
        click(a, R.id.tvRight);
        awaitToast("请先登录");
        assertEquals(a.getString(R.string.collection), text(a, R.id.tvRight));
        loginAs(3);
        // For user 3, a circle article (type 2) hides the collect toggle entirely.
        ArticleDetailActivity b = article(13, 2);
        await(() -> b.findViewById(R.id.tvRight).getVisibility() == View.GONE);
    }

    @Test
    public void emptyListsShowEmptyLayout() {
        while (server.table("videos").size() > 0) server.table("videos").remove(0);
        ObserveActivity o = start(ObserveActivity.class, null);
        // With the table emptied, the adapter's single item is its empty layout while the data
        // list stays empty.
        await(() -> list(o).getItemCount() == 1 && list(o).getData().isEmpty());
    }
}

/*
 * Tests the counselor list, its filters, following, the profile, evaluations, chat from a profile
 * and the recommended list against the server field's counselor data. adapter and rows read a
 * screen's RecyclerView adapter and its CounselorList data. id builds an intent for a class in the
 * app package with an int id extra, and tapFollow fires the row child click for the follow button.
 * Lists show five rows first and more once layOut gives the RecyclerView a size. An empty result
 * leaves one item, the empty layout, with no data.
 */
package com.pelsaria.haiguazixinli.ui.counselor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.CounselorList;
import com.pelsaria.haiguazixinli.entity.FieldCategory;
import com.pelsaria.haiguazixinli.im.ui.ChatActivity;
import com.pelsaria.haiguazixinli.utils.UserManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CounselorTest extends AppTestCase {

    public static BaseQuickAdapter adapter(Activity a) {
        return (BaseQuickAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
    }

    public static Intent id(Class<?> c, int id) {
        // Sets the component from the package and class name, so the intent can start that
        // activity directly. BookingTest reuses it to open a profile.
        return new Intent().setClassName("com.pelsaria.haiguazixinli", c.getName()).putExtra("id", id);
    }

    static void tapFollow(Activity a, int position) {
        // A plain view with the tvFollow id is passed as the clicked child, because the child
        // click listener is called directly.
        View follow = new View(a);
        follow.setId(R.id.tvFollow);
        adapter(a).getOnItemChildClickListener().onItemChildClick(adapter(a), follow, position);
    }

    static List<CounselorList> rows(Activity a) {
        // Unchecked cast. The adapter's data is read as CounselorList rows.
        return (List<CounselorList>) adapter(a).getData();
    }

    @Test
    public void browsesPageByPage() {
        CounselorListActivity a = start(CounselorListActivity.class, null);
        // Five rows load first, and layOut lets load-more bring the list to eight. The item count
        // of 9 is one more than the eight data rows.
        await(() -> rows(a).size() == 5);
        layOut(a.findViewById(R.id.recyclerView));
        await(() -> rows(a).size() == 8);
        assertEquals("陈静", rows(a).get(0).getName());
        assertEquals(9, adapter(a).getItemCount());
    }

    @Test
    public void failedLoadsLeaveListUsable() {
        CounselorListActivity a = start(CounselorListActivity.class, null);
        await(() -> rows(a).size() == 5);
        // After the failed refresh and load-more, a later load still reaches eight rows, with
        // counselor 6 at index 5.
        failRefreshAndLoadMore("counselors", a.swipeRefreshLayout, a.recyclerView);
        await(() -> rows(a).size() == 8);
        assertEquals(6, rows(a).get(5).getId());
    }

    @Test
    public void filtersByFieldAndSortsByFans() {
        // The field categories are read from the fields table and saved before the screen starts,
        // so the field picker has items to offer.
        UserManager.saveFields(Arrays.asList(new Gson().fromJson(server.table("fields"), FieldCategory[].class)));
        CounselorListActivity a = start(CounselorListActivity.class, null);
        await(() -> rows(a).size() == 5);
        click(a, R.id.linField);
        // Field item 1, 婚恋情感, narrows the list to three. Sort item 3, 关注最多, then puts counselor 8
        // first and counselor 6 second.
        pickItem(1);
        await(() -> rows(a).size() == 3);
        assertEquals("婚恋情感", a.tvField.getText().toString());
        click(a, R.id.linHot);
        pickItem(3);
        await(() -> rows(a).get(0).getId() == 8);
        assertEquals(6, rows(a).get(1).getId());
        assertEquals("关注最多", a.tvHot.getText().toString());
    }

    @Test
    public void followsAndUnfollowsFromRow() {
        loginAs(1);
        CounselorListActivity a = start(CounselorListActivity.class, null);
        await(() -> rows(a).size() == 5);
        // Following row 1 sets is_fans to 1 and raises fans_count from 16 to 17. Unfollowing
        // brings it back to 16.
        tapFollow(a, 1);
        awaitToast("关注成功");
        assertEquals(1, rows(a).get(1).getIs_fans());
        assertEquals(17, rows(a).get(1).getFans_count());
        tapFollow(a, 1);
        awaitToast("已取消关注");
        assertEquals(16, rows(a).get(1).getFans_count());
        // Row 2 is counselor 3, and its id is passed to the profile.
        adapter(a).getOnItemClickListener().onItemClick(adapter(a), null, 2);
        Intent next = started(a, CounselorDetailActivity.class);
        assertEquals(3, next.getIntExtra("id", 0));
    }

    @Test
    public void followNeedsLogin() {
        CounselorListActivity a = start(CounselorListActivity.class, null);
        await(() -> rows(a).size() == 5);
        // Without a login the follow tap only shows a toast, and is_fans stays 0.
        tapFollow(a, 1);
        await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, rows(a).get(1).getIs_fans());
    }

    @Test
    public void emptyListShowsEmptyLayout() {
        // Replacing the counselors table with an empty array makes the list load nothing.
        server.db.add("counselors", new com.google.gson.JsonArray());
        CounselorListActivity a = start(CounselorListActivity.class, null);
        await(() -> adapter(a).getItemCount() == 1 && rows(a).isEmpty());
    }

    @Test
    public void showsProfile() {
        CounselorDetailActivity a = start(CounselorDetailActivity.class, id(CounselorDetailActivity.class, 1));
        await(() -> "陈静".equals(a.tvName.getText().toString()));
        assertEquals("青岛市精神卫生中心", a.tvHospitalTitle.getText().toString());
        assertEquals("25", a.tvAlreadyCount.getText().toString());
        assertEquals("14", a.tvFansCount.getText().toString());
        // The rating must be 4 within 0.01, and each price shows ¥ with two decimals per session.
        assertEquals(4f, a.ratingBar.getRating(), 0.01);
        assertEquals("¥60.00/次", a.tvPricePicture.getText().toString());
        assertEquals("¥320.00/次", a.tvPriceFace.getText().toString());
        assertEquals("¥130.00/次", a.tvPriceVideo.getText().toString());
        assertEquals(2, a.recyclerView.getAdapter().getItemCount());
        assertEquals("关注", a.tvFollow.getText().toString());
        click(a, R.id.linStar);
        Intent next = started(a, EvaluateListActivity.class);
        assertEquals(1, next.getIntExtra("id", 0));
        click(a, R.id.btnAppointment);
        next = started(a, AppointmentActivity.class);
    }

    @Test
    public void profileTapsWaitForDetail() {
        loginAs(1);
        // With the counselors table failing the profile never loads, so each tap starts nothing.
        // Only Back still finishes the screen.
        failTable("counselors");
        CounselorDetailActivity a = start(CounselorDetailActivity.class, id(CounselorDetailActivity.class, 1));
        await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        click(a, R.id.linStar);
        click(a, R.id.linFollow);
        click(a, R.id.linMessage);
        click(a, R.id.btnAppointment);
        assertEquals(null, org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
        click(a, R.id.tvBack);
        assertTrue(a.isFinishing());
    }

    @Test
    public void followsOnProfile() {
        loginAs(1);
        CounselorDetailActivity a = start(CounselorDetailActivity.class, id(CounselorDetailActivity.class, 2));
        await(() -> "刘洋".equals(a.tvName.getText().toString()));
        click(a, R.id.linFollow);
        awaitToast("关注成功");
        assertEquals("已关注", a.tvFollow.getText().toString());
        click(a, R.id.linFollow);
        awaitToast("已取消关注");
        assertEquals("关注", a.tvFollow.getText().toString());
    }

    @Test
    public void readsEvaluationsPageByPage() {
        // Five copies of evaluation 1 give counselor 1 seven evaluations: five on the first page
        // and two more by load-more. Counselor 8 has none and shows only the empty layout.
        addCopies("evaluates", "1", 5);
        EvaluateListActivity a = start(EvaluateListActivity.class, id(EvaluateListActivity.class, 1));
        await(() -> adapter(a).getData().size() == 5);
        layOut(a.findViewById(R.id.recyclerView));
        await(() -> adapter(a).getData().size() == 7);
        EvaluateListActivity b = start(EvaluateListActivity.class, id(EvaluateListActivity.class, 8));
        await(() -> adapter(b).getItemCount() == 1 && adapter(b).getData().isEmpty());
    }

    @Test
    public void failedEvaluationLoadsLeaveListUsable() {
        addCopies("evaluates", "1", 5);
        EvaluateListActivity a = start(EvaluateListActivity.class, id(EvaluateListActivity.class, 1));
        await(() -> adapter(a).getData().size() == 5);
        failRefreshAndLoadMore("evaluates", a.swipeRefreshLayout, a.recyclerView);
        await(() -> adapter(a).getData().size() == 7);
    }

    @Test
    public void startsChatFromProfile() {
        loginAs(1);
        CounselorDetailActivity a = start(CounselorDetailActivity.class, id(CounselorDetailActivity.class, 1));
        await(() -> "陈静".equals(a.tvName.getText().toString()));
        click(a, R.id.linMessage);
        Intent next = started(a, ChatActivity.class);
        // The chat target is the counselor's chat id hxc1. The counselor's nickname is cached
        // under that id when the chat starts.
        assertEquals("hxc1", next.getStringExtra(ChatActivity.EXTRA_USER_ID));
        assertEquals("陈静", UserManager.getUserByHx("hxc1").getNickname());
        ChatActivity chat = start(ChatActivity.class, next);
        assertTrue(!chat.isFinishing());
    }

    @Test
    public void showsRecommendedAndFollows() {
        loginAs(1);
        RecommendActivity a = start(RecommendActivity.class, null);
        // Four recommended counselors load. layOut runs again after the follow so the rows rebind
        // before a row's button text is read.
        await(() -> rows(a).size() == 4);
        layOut(a.recyclerView);
        tapFollow(a, 1);
        awaitToast("关注成功");
        assertEquals(1, rows(a).get(1).getIs_fans());
        layOut(a.recyclerView);
        TextView row = a.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvFollow);
        assertEquals("已关注", row.getText().toString());
        // Marking the fifth counselor as recommended makes the refresh return five rows. The wait
        // also requires the spinner to have stopped.
        server.table("counselors").get(4).getAsJsonObject().addProperty("is_recommend", 1);
        pullToRefresh(a.swipeRefreshLayout);
        await(() -> rows(a).size() == 5 && !a.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void recommendEmptyShowsEmptyLayout() {
        // Clearing is_recommend on every row leaves the recommended list empty, so only the empty
        // layout item remains.
        server.table("counselors").forEach(e -> ((JsonObject) e).addProperty("is_recommend", 0));
        RecommendActivity a = start(RecommendActivity.class, null);
        await(() -> adapter(a).getItemCount() == 1);
        assertTrue(rows(a).isEmpty());
    }
}

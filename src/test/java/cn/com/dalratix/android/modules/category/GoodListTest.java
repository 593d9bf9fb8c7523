package cn.com.dalratix.android.modules.category;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.dalratix.android.Data;
import cn.com.dalratix.android.R;
import cn.com.dalratix.android.TestBackend;
import cn.com.dalratix.android.modules.bean.GoodBean;
import cn.com.dalratix.android.modules.detail.GoodDetailActivity;
import cn.com.dalratix.android.modules.widget.VerticalImageSpan;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import static cn.com.dalratix.android.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods list as the category screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodListTest {
    private static final String PATH = "/api/v2/goods/";

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Each call builds and fully sets up a new screen. The backend rule lives for the whole test,
     * so routes and recorded requests carry over between calls.
     */
    private CategoryActivity open() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tdd://category?cid=5"));
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    private static RecyclerView list(CategoryActivity activity) {
        return activity.findViewById(R.id.list);
    }

    /**
     * Sends DOWN, two MOVEs and UP at x=100 over 30 ms. The middle move, at 1000 for a drag from
     * 1500 to 500, gives gesture handling a step between the start and the end. A drag to a
     * smaller y pulls up to load more, and a drag to a larger y pulls down to refresh.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void cellsShowTheGoodAndRouteToItsDetail() {
        GoodBean express = Data.good("1", false);
        // Setting express on the first good makes its title start with an image span. The checked
        // text is three spaces plus the short title, with exactly one VerticalImageSpan in it.
        express.express = "包邮";
        GoodBean pdd = Data.good("2", true);
        pdd.reap = "已抢500件";
        // The second good is a pdd item with a coupon id of "0". Its cell is expected to show the
        // badge and a price-type label that differs from the first cell's.
        pdd.coupon_id = "0";
        backend.ok(PATH, Data.goods("女装", express, pdd));
        CategoryActivity activity = open();
        RecyclerView list = list(activity);
        await(() -> list.getAdapter().getItemCount() == 2);
        TestBackend.layout(list);

        CategoryItemAdapter.VH first = (CategoryItemAdapter.VH) list.findViewHolderForAdapterPosition(0);
        Spanned title = (Spanned) first.tvTitle.getText();
        assertEquals("   短1", title.toString());
        assertEquals(1, title.getSpans(0, title.length(), VerticalImageSpan.class).length);
        assertEquals("淘宝价20.0", first.tvDesc1.getText().toString());
        assertEquals("销量: 100", first.tvDesc2.getText().toString());
        assertEquals("券后￥", first.tvPriceType.getText().toString());
        assertEquals("15.0", first.tvPrice.getText().toString());
        assertEquals("领券", first.tvCouponPrice.getText().toString());
        assertEquals(View.GONE, first.pddBadge.getVisibility());

        CategoryItemAdapter.VH second = (CategoryItemAdapter.VH) list.findViewHolderForAdapterPosition(1);
        // With no express text set, the second cell shows the plain title, with no padding or
        // span.
        assertEquals("商品2", second.tvTitle.getText().toString());
        assertEquals("已抢500件", second.tvDesc2.getText().toString());
        assertEquals("折后￥", second.tvPriceType.getText().toString());
        assertEquals(View.VISIBLE, second.pddBadge.getVisibility());

        // Tapping a cell starts the detail screen with the good's id in the itemId query
        // parameter. TestBackend.screen is used to compare the target with the GoodDetailActivity
        // class name.
        first.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), TestBackend.screen(next));
        assertEquals("1", next.getData().getQueryParameter("itemId"));
    }

    @Test
    public void cachedListComesFirstThenTheRefresh() {
        backend.ok(PATH, Data.goods("女装", Data.good("1", false)));
        CategoryActivity first = open();
        await(() -> list(first).getAdapter().getItemCount() == 1);

        // hold serves the two-item answer only after the latch is released. Until then, the second
        // screen can be seen showing the one item cached from the first screen's answer.
        CountDownLatch refresh = backend.hold(PATH, Data.goods("女装", Data.good("1", false), Data.good("2", false)));
        CategoryActivity second = open();
        await(() -> list(second).getAdapter().getItemCount() == 1);
        refresh.countDown();
        await(() -> list(second).getAdapter().getItemCount() == 2);
    }

    @Test
    public void sortButtonsResetTheQueryColourTheChoiceAndRefresh() {
        backend.ok(PATH, Data.goods("女装", Data.good("1", false)));
        CategoryActivity activity = open();
        // Waiting for the first request and settling ensures the initial load is over before the
        // sort click, so the click's request is the second one.
        await(() -> backend.requestsTo(PATH).size() == 1);
        TestBackend.settle();
        TextView sales = activity.findViewById(R.id.tvSortSales);
        TextView newest = activity.findViewById(R.id.tvSortNewest);
        TextView price = activity.findViewById(R.id.tvSortPrice);
        sales.performClick();
        await(() -> backend.requestsTo(PATH).size() == 2);
        // Index 1 is the request the sales button caused, and its sort parameter names the chosen
        // order.
        assertEquals("sales", backend.requestsTo(PATH).get(1).getRequestUrl().queryParameter("sort"));
        int chosen = activity.getResources().getColor(R.color.colorPrimary);
        int other = activity.getResources().getColor(R.color.txtLB);
        assertEquals(chosen, sales.getCurrentTextColor());
        assertEquals(other, newest.getCurrentTextColor());
        assertEquals(other, price.getCurrentTextColor());

        // Settling again lets the sales refresh finish, so the price click sends a third request
        // of its own.
        TestBackend.settle();
        price.performClick();
        await(() -> backend.requestsTo(PATH).size() == 3);
        RecordedRequest third = backend.requestsTo(PATH).get(2);
        assertEquals("price", third.getRequestUrl().queryParameter("sort"));
        // The category id from the URI must still be 5 after the sort change resets the query.
        assertEquals("5", third.getRequestUrl().queryParameter("cid"));
        assertEquals(chosen, price.getCurrentTextColor());
        assertEquals(other, sales.getCurrentTextColor());
    }

    @Test
    public void pullUpLoadsTheNextPageAndPullDownStartsAgain() {
        // Requests without an offset get a first page of three goods, and any request with an
        // offset gets one more good. The counts 3 and then 4 therefore tell the two pages apart.
        backend.route(PATH, r -> r.getRequestUrl().queryParameter("offset") == null
                ? TestBackend.envelope(Data.goods("女装", Data.good("1", false), Data.good("2", true), Data.good("3", false)))
                : TestBackend.envelope(Data.goods("女装", Data.good("4", false))));
        CategoryActivity activity = open();
        RecyclerView list = list(activity);
        await(() -> list.getAdapter().getItemCount() == 3);
        TestBackend.settle();
        View refresh = activity.findViewById(R.id.refreshLayout);
        TestBackend.layout(refresh);

        // Dragging up from y=1500 to y=500 is a pull-up, which asks for the next page.
        drag(refresh, 1500, 500);
        await(() -> list.getAdapter().getItemCount() == 4);
        List<RecordedRequest> asked = backend.requestsTo(PATH);
        // The paging request after the first page is expected to carry the offset token "2|1",
        // compared as plain text.
        assertEquals("2|1", asked.get(asked.size() - 1).getRequestUrl().queryParameter("offset"));

        TestBackend.settle();
        TestBackend.layout(refresh);
        // The opposite drag is a pull-down refresh. It sends no offset, and its answer replaces
        // the four items with the first page's three.
        drag(refresh, 500, 1500);
        await(() -> list.getAdapter().getItemCount() == 3);
        asked = backend.requestsTo(PATH);
        assertNull(asked.get(asked.size() - 1).getRequestUrl().queryParameter("offset"));
    }

    @Test
    public void aFailedRefreshEndsAndAnAnswerAfterLeavingIsDropped() {
        // Nothing is served: the first refresh fails, and ends, so that a pull asks again.
        CategoryActivity activity = open();
        await(() -> backend.requestsTo(PATH).size() == 1);
        TestBackend.settle();
        // The route is added only after the first request has failed, so the pull's request is the
        // first one to be answered.
        backend.ok(PATH, Data.goods("女装", Data.good("1", false)));
        View refresh = activity.findViewById(R.id.refreshLayout);
        TestBackend.layout(refresh);
        drag(refresh, 500, 1500);
        await(() -> list(activity).getAdapter().getItemCount() == 1);

        // A refresh that fails only once its screen is gone finds no views to end.
        CountDownLatch late = backend.hold(PATH, r -> new MockResponse().setResponseCode(500));
        ActivityController<CategoryActivity> left = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tdd://category?cid=5"))).setup();
        // Three requests have gone out by now: the failed first one, the answered pull, and this
        // screen's held refresh. Waiting ensures the refresh is in flight before the screen goes
        // away.
        await(() -> backend.requestsTo(PATH).size() == 3);
        // The screen is paused, stopped and destroyed before the held 500 is released, so the
        // failure arrives with no live views.
        left.pause().stop().destroy();
        late.countDown();
        // No assertion follows. The test passes as long as processing the late failure raises
        // nothing.
        TestBackend.settle();
    }

    @Test
    public void emptyAnswerShowsTheNoResultText() {
        backend.ok(PATH, Data.goods("女装"));
        CategoryActivity activity = open();
        TextView noResult = activity.findViewById(R.id.tvNoResult);
        await(() -> noResult.getVisibility() == View.VISIBLE);
        // An empty goods array leaves the adapter with zero items and shows the no-result text
        // instead.
        assertTrue(list(activity).getAdapter().getItemCount() == 0);
    }
}

package cn.com.dalratix.android.global.share;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.dalratix.android.Data;
import cn.com.dalratix.android.R;
import cn.com.dalratix.android.TestBackend;
import cn.com.dalratix.android.modules.category.CategoryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static cn.com.dalratix.android.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Only the package name is set on the PackageInfo. The test relies on that name being what the
     * share code checks for installation.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static ShareBottomDialog sheet(android.support.v7.app.AppCompatActivity activity) {
        // Settling first lets the fragment transaction that shows the dialog run. Before that,
        // findFragmentByTag can return null.
        TestBackend.settle();
        return (ShareBottomDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void longPressOnAGoodSharesItThroughTheSdk() {
        backend.ok("/api/v2/goods/", Data.goods("女装", Data.good("5", false)));
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tdd://category?cid=1"))).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Layout is forced so that getChildAt(0) below has a view to long-press.
        TestBackend.layout(list);

        // Neither app installed: QQ is not offered, and WeChat's absence is reported.
        list.getChildAt(0).performLongClick();
        View sheet = sheet(activity).getView();
        assertEquals(View.GONE, sheet.findViewById(R.id.layout_share_qq).getVisibility());
        sheet.findViewById(R.id.layout_share_wx).performClick();
        await(() -> "分享失败，出错信息：未安装微信".equals(ShadowToast.getTextOfLatestToast()));

        // Both packages are installed before the second long press, which builds a fresh sheet
        // that now shows the QQ row.
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        list.getChildAt(0).performLongClick();
        sheet = sheet(activity).getView();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.layout_share_qq).getVisibility());
        sheet.findViewById(R.id.layout_share_qq).performClick();
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals("短5", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the prefix of the text is checked, so anything added after the share URL does not
        // break this test.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("商品5 http://www.goods-share.example/goods/5"));
    }

    @Test
    public void shareScreenSharesItsUrlAndClosesWithTheSheet() {
        install("com.tencent.mm");
        // The share URL is encoded so that its own ? and = stay inside the url parameter instead
        // of splitting the outer query.
        ActivityController<ShareActivity> screen = Robolectric.buildActivity(ShareActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tdd://share?url=" + Uri.encode("http://127.0.0.1:1/invite?c=ABC")))).setup();
        // Recreated, as on rotation: the sheet it gets back is the only one, and it answers.
        screen.recreate();
        ShareActivity activity = screen.get();
        // A single fragment after recreation shows that the restored sheet is reused and no second
        // sheet is added on top.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        sheet(activity).getView().findViewById(R.id.layout_share_moment).performClick();
        // Settling lets the click's work run before the started activity and the toast are read.
        TestBackend.settle();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://127.0.0.1:1/invite?c=ABC"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // isFinishing confirms that closing the sheet after a share also finishes the screen that
        // hosts it.
        assertTrue(activity.isFinishing());
    }
}

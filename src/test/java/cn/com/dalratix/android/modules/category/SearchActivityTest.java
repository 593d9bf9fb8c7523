/*
 * Covers the search screen. It checks hot terms from the backend, searches started from a tapped
 * term or the keyboard's search action, and the result fragment. It also checks a search history
 * that outlives the screen, keeps fifteen entries newest first and can be cleared. serve stubs the
 * hot-term list and makes the search endpoint echo the requested key back as the list's category
 * name. lastKey reads the key from the newest search request.
 */
package cn.com.dalratix.android.modules.category;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalratix.android.Data;
import cn.com.dalratix.android.R;
import cn.com.dalratix.android.TestBackend;
import cn.com.dalratix.android.modules.category.goodlist.GoodListFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static cn.com.dalratix.android.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void serve() {
        Map<String, String> lipstick = new HashMap<>();
        lipstick.put("name", "口红");
        lipstick.put("color", "#ff0000");
        Map<String, String> shirt = new HashMap<>();
        shirt.put("name", "T恤");
        shirt.put("color", "#00aa00");
        // Each hot term carries a name and a colour string. The first chip's text colour is later
        // compared with the parsed #ff0000.
        backend.ok("/api/search/hot", Arrays.asList(lipstick, shirt))
                .route("/api/v2/search", r -> TestBackend.envelope(Data.goods(r.getRequestUrl().queryParameter("key"), Data.good("1", false))));
    }

    private static List<String> chips(SearchActivity activity, int id) {
        ViewGroup flow = activity.findViewById(id);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            texts.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static EditText box(SearchActivity activity) {
        // The search box is found as the first child of the header, not by an id.
        return (EditText) ((ViewGroup) activity.findViewById(R.id.searchHeader)).getChildAt(0);
    }

    private static void type(SearchActivity activity, String term) {
        box(activity).setText(term);
        // The text is set first, then IME_ACTION_SEARCH is sent as the keyboard would send it,
        // which starts a search without any button.
        box(activity).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private String lastKey() {
        // Takes the last recorded search request. It fails with an index error if no search has
        // been made yet.
        return backend.requestsTo("/api/v2/search").get(backend.requestsTo("/api/v2/search").size() - 1).getRequestUrl().queryParameter("key");
    }

    @Test
    public void hotTermsAndTypedTermsShowResultsAndFillTheHistory() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        await(() -> chips(activity, R.id.hotSearch).size() == 2);
        TextView hot = (TextView) ((ViewGroup) activity.findViewById(R.id.hotSearch)).getChildAt(0);
        assertEquals(Color.parseColor("#ff0000"), hot.getCurrentTextColor());
        // The history section is hidden while the history is empty.
        assertEquals(View.GONE, activity.findViewById(R.id.llHistory).getVisibility());

        hot.performClick();
        // Tapping a hot term fills the box with its name before the search request goes out.
        assertEquals("口红", box(activity).getText().toString());
        await(() -> backend.requestsTo("/api/v2/search").size() == 1);
        assertEquals("口红", lastKey());
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof GoodListFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llHistory).getVisibility());

        // The term contains & to check that the key is encoded as one query parameter and arrives
        // intact.
        type(activity, "T恤&衫");
        await(() -> backend.requestsTo("/api/v2/search").size() == 2);
        assertEquals("T恤&衫", lastKey());
        assertEquals(Arrays.asList("T恤&衫", "口红"), chips(activity, R.id.histSearch));

        // A repeat moves to the front; the history outlives the screen.
        type(activity, "口红");
        // This is a new screen instance, so the order it shows must come from stored history. The
        // list still has two entries, so the repeated term was moved to the front, not added
        // again.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(Arrays.asList("口红", "T恤&衫"), chips(again, R.id.histSearch));

        // Emptying the box takes the results away.
        type(again, "x");
        await(() -> backend.requestsTo("/api/v2/search").stream().anyMatch(r -> "x".equals(r.getRequestUrl().queryParameter("key"))));
        await(() -> again.getSupportFragmentManager().findFragmentById(R.id.frameLayout) != null);
        // Clearing the text, with no search action, is enough to remove the result fragment.
        box(again).setText("");
        await(() -> again.getSupportFragmentManager().findFragmentById(R.id.frameLayout) == null);
    }

    @Test
    public void historyKeepsTheFifteenNewestAndTheClearIconEmptiesIt() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Sixteen searches are made, each awaited so the history order follows the request order.
        // With a cap of fifteen, the oldest term, t1, drops out, which leaves t16 first and t2
        // last.
        for (int i = 1; i <= 16; i++) {
            type(activity, "t" + i);
            int asked = i;
            await(() -> backend.requestsTo("/api/v2/search").size() == asked);
        }
        List<String> history = chips(activity, R.id.histSearch);
        assertEquals(15, history.size());
        assertEquals("t16", history.get(0));
        assertEquals("t2", history.get(14));

        // Clearing hides the history section at once and also empties the stored history, as the
        // fresh screen below shows.
        activity.findViewById(R.id.ivClearHist).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.llHistory).getVisibility());
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.llHistory).getVisibility());
        type(again, "new");
        // Only the new term appears, so nothing from before the clear has come back.
        assertEquals(Arrays.asList("new"), chips(again, R.id.histSearch));
        assertTrue(again.findViewById(R.id.llHistory).getVisibility() == View.VISIBLE);
    }
}

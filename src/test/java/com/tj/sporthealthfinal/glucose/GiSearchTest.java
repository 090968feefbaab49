/*
 * Checks the glycemic-index food search from the main screen. A word typed on the search screen
 * opens a result list that loads 10 foods and then 12 after load more. Tapping the second row
 * opens its article page in a WebView. A fresh search screen then shows that food as its first hot
 * word. Each screen is built from the intent the previous click started, and the backend is
 * awaited for the lists to fill.
 */
package com.tj.sporthealthfinal.glucose;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.androidres.system.HttpConstans;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.gi.GISearchInedx.GIIndexSearchActivity;
import com.tj.sporthealthfinal.gi.GISearchResult.GIResultActivity;
import com.tj.sporthealthfinal.gi.GISearchResultActivity;
import com.tj.sporthealthfinal.main.MainActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiSearchTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** A typed word pages the foods (10, then the rest on load more); a row opens its article and becomes the first hot word. */
    @Test
    public void searchPagesFoodsAndAnOpenedFoodBecomesAHotWord() {
        MainActivity main = Session.login();
        main.findViewById(R.id.view_gi_search).performClick();
        Intent searchIntent = Session.nextStarted();
        assertEquals(GIIndexSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(GIIndexSearchActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.et_search_gi)).setText("米");
        search.findViewById(R.id.btn_gi_search).performClick();

        Activity result = Robolectric.buildActivity(GISearchResultActivity.class, Session.nextStarted()).setup().get();
        RecyclerView rows = result.findViewById(R.id.rv_content);
        // The first page holds 10 foods.
        Backend.await(() -> rows.getAdapter().getItemCount() == 10);
        PtrFrameLayout frame = result.findViewById(R.id.ptr_classic_frame_layout);
        // Calls the frame's load-more handler directly, as a pull-up gesture would; the remaining
        // two foods bring the adapter to 12.
        frame.getPtrHandler().onLoadMoreBegin(frame);
        Backend.await(() -> rows.getAdapter().getItemCount() == 12);
        // getChildAt below needs a second laid-out row, which exists only after the RecyclerView
        // has laid out its children.
        Backend.await(() -> rows.getChildCount() > 1);
        assertTrue(((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString().startsWith("糙米饭"));

        rows.getChildAt(1).performClick();
        Activity article = Robolectric.buildActivity(GIResultActivity.class, Session.nextStarted()).setup().get();
        // The WebView must load the service base URL followed by the tapped food's article path.
        assertEquals(HttpConstans.Companion.getSERVICE() + "/gi/article/food2.html",
                shadowOf((WebView) article.findViewById(R.id.wv_giresult)).getLastLoadedUrl());

        // A new search screen from the same intent reloads the hot words, where the food just
        // opened must now come first.
        Activity again = Robolectric.buildActivity(GIIndexSearchActivity.class, searchIntent).setup().get();
        ViewGroup hot = again.findViewById(R.id.fl_hot_word);
        Backend.await(() -> hot.getChildCount() > 0
                && "糙米饭".equals(((TextView) hot.getChildAt(0).findViewById(R.id.tv)).getText().toString()));
    }
}

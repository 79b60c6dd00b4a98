/*
 * Walks the three-step case-sharing wizard in ShareActivity: the first fragment takes a cover and
 * title, the second the house details and address, and the third the list of spaces with photos,
 * which can be saved as a draft or sent. ShareActivity's caseBean and caseList hold the case
 * across steps, and a draft already on the server is loaded into them when the activity starts.
 * The helpers look only at the topmost visible fragment, so each view lookup follows whichever
 * step is showing. The last test holds server answers back to check that the first step is added
 * only once across a stop and a recreate.
 */
package com.bridevan.mjmh.account;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.TestServer;
import com.bridevan.mjmh.activity.my.ShareActivity;
import com.bridevan.mjmh.fragment.share.CreateShareOneFragment;
import com.bridevan.mjmh.fragment.share.CreateShareThreeFragment;
import com.bridevan.mjmh.fragment.share.CreateShareTwoFragment;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.SimpleObserver;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.schedulers.TestScheduler;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Each test assigns this, sometimes several times, before the helpers run.
     */
    private ShareActivity a;

    /**
     * Idles first so pending fragment transactions commit, then keeps the last fragment that is
     * both visible and has a view, which is the step added most recently.
     */
    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment top = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null) {
                top = f;
            }
        }
        return top;
    }

    /**
     * The id is looked up only in the current step's view, so ids that repeat across steps, such
     * as bt_next, resolve to the step on screen.
     */
    private View view(int id) {
        return shown().getView().findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Clicks a row that opens a picker dialog and confirms its first choice. */
    private void pickFirst(int id, int confirm) {
        view(id).performClick();
        // The confirm id differs by dialog: bt_confirm for the list pickers and picker_ok for the
        // address picker.
        ShadowDialog.getLatestDialog().findViewById(confirm).performClick();
    }

    /**
     * Each call fetches the user's shared_cases array from the server again, so it always reflects
     * the latest save.
     */
    private JsonArray shared(String tel) throws Exception {
        return TestServer.start().user(tel).getAsJsonArray("shared_cases");
    }

    @Test
    public void coverFormAndSpacesMakeADraft() throws Exception {
        String tel = TestServer.signUp();
        a = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertTrue(shown() instanceof CreateShareOneFragment);
        // No draft: the spaces start from the server's purpose types.
        assertEquals("婚房", a.caseList.get(0).text);

        // Next with no cover is refused with a toast before the title is checked.
        view(R.id.bt_next).performClick();
        assertEquals("请上传封面图片", ShadowToast.getTextOfLatestToast());
        view(R.id.iv_picture).performClick();
        // The SettingsTest helper answers the photo dialog, and the uploaded server path ends up
        // in caseBean.
        SettingsTest.pickPicture(a);
        assertTrue(a.caseBean.cover_image.startsWith("/uploads/"));
        type(R.id.et_title, "三居室改造");
        view(R.id.bt_next).performClick();
        assertTrue(shown() instanceof CreateShareTwoFragment);

        view(R.id.bt_next).performClick();
        assertEquals("请选择户型", ShadowToast.getTextOfLatestToast());
        // Each pickFirst takes the first choice, which is why the room type, style and region
        // checked below are the first entries.
        pickFirst(R.id.bt_type, R.id.bt_confirm);
        pickFirst(R.id.bt_style, R.id.bt_confirm);
        type(R.id.et_area, "89");
        type(R.id.et_price, "12");
        type(R.id.et_work, "设计师");
        pickFirst(R.id.bt_year, R.id.bt_confirm);
        pickFirst(R.id.bt_address, R.id.picker_ok);
        type(R.id.et_detail_address, "天河路1号");
        assertEquals("一室一厅", text(R.id.tv_type));
        assertEquals("现代简约", text(R.id.tv_style));
        assertEquals("广东省 深圳市 罗湖区", text(R.id.tv_address));
        // This Next geocodes the address before the spaces step can open.
        view(R.id.bt_next).performClick();

        // The geocoder stand-in answers (0, 0), and the spaces step opens.
        assertTrue(shown() instanceof CreateShareThreeFragment);
        // The typed area is kept as text, style and region are stored as ids of the first choices,
        // and the geocoded longitude arrives as the string 0.0.
        assertEquals("89", a.caseBean.area);
        assertEquals(1, a.caseBean.style_id);
        assertEquals(440303, a.caseBean.regoin_id);
        assertEquals("0.0", a.caseBean.longitude);
        // Save posts the case, and the server's first shared case carries the title and the work
        // entered earlier.
        view(R.id.bt_save).performClick();
        assertEquals("三居室改造", shared(tel).get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("设计师", shared(tel).get(0).getAsJsonObject().get("vocation").getAsString());
    }

    @Test
    public void draftIsReopenedSavedAndPublished() throws Exception {
        String tel = TestServer.signUp();
        // A draft is seeded through the app's own Retrofit client. Status 0 marks it as not sent,
        // and detail holds one space as JSON.
        Map<String, String> draft = new HashMap<>();
        draft.put("title", "两居旧房翻新");
        draft.put("cover_image", "/uploads/seed/case-202.jpg");
        draft.put("area", "62");
        draft.put("region_text", "广东省 广州市 越秀区");
        draft.put("address", "东风路2号");
        draft.put("longitude", "113.28");
        draft.put("latitude", "23.13");
        draft.put("detail", "[{\"id\":\"1 \",\"text\":\"客厅\",\"image_path\":\"\"}]");
        draft.put("status", "0");
        // The draft must be on the server before ShareActivity is built, because the screen loads
        // it at start.
        RetrofitOther.getInstance().postHomeCaseNewAdd(draft, new SimpleObserver());

        a = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // Opening the screen fills the first step from the draft and caseList from its detail.
        assertEquals("两居旧房翻新", text(R.id.et_title));
        assertEquals(1, a.caseList.size());
        view(R.id.bt_next).performClick();
        assertEquals("62", text(R.id.et_area));
        assertEquals("东风路2号", text(R.id.et_detail_address));

        // The spaces step, then a new space with a photo.
        a.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new CreateShareThreeFragment())
                .addToBackStack(null).hide(shown()).commit();
        // The adapter counts one space plus a footer, so position 1 is the footer row, whose add
        // button opens the new-space form.
        ListView spaces = (ListView) view(R.id.lv_content);
        assertEquals(1, spaces.getAdapter().getCount() - spaces.getFooterViewsCount());
        spaces.getAdapter().getView(1, null, spaces).findViewById(R.id.bt_add).performClick();
        RecyclerView photos = (RecyclerView) view(R.id.recycler);
        // The RecyclerView needs a measure and layout pass before it has child views to click.
        photos.measure(0, 0);
        photos.layout(0, 0, 600, 600);
        // The first photo cell opens the photo dialog that pickPicture then answers.
        photos.getChildAt(0).findViewById(R.id.fiv).performClick();
        SettingsTest.pickPicture(a);
        type(R.id.et_content, "主卧");
        view(R.id.bt_confirm).performClick();
        // The list view is fetched again after confirming, and it now counts two spaces.
        spaces = (ListView) view(R.id.lv_content);
        assertEquals(2, spaces.getAdapter().getCount() - spaces.getFooterViewsCount());

        // Save keeps status 0 and finishes the screen. It updates the single shared case rather
        // than adding a second one.
        view(R.id.bt_save).performClick();
        assertTrue(a.isFinishing());
        JsonObject saved = shared(tel).get(0).getAsJsonObject();
        assertEquals(0, saved.get("status").getAsInt());
        assertTrue(saved.get("detail").getAsString().contains("主卧"));
        assertEquals(1, shared(tel).size());

        // Reopening loads the saved draft with both spaces, and the new one carries an uploaded
        // image path.
        a = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals(2, a.caseList.size());
        assertTrue(a.caseList.get(1).image_path.startsWith("/uploads/"));
        a.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new CreateShareThreeFragment())
                .hide(shown()).commit();
        // Send sets the same case's status to 1. A fresh screen then starts with no title, so a
        // sent case is no longer loaded as a draft.
        view(R.id.bt_send).performClick();
        assertEquals(1, shared(tel).get(0).getAsJsonObject().get("status").getAsInt());
        a = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertNull(a.caseBean.title);
    }

    @Test
    public void firstPageComesOnceThoughTheAnswersArriveInTheBackground() throws Exception {
        TestServer.signUp();
        // hold returns a TestScheduler on which the server's answers wait until triggerActions
        // runs them.
        TestScheduler later = TestServer.hold();
        ActivityController<ShareActivity> c = Robolectric.buildActivity(ShareActivity.class).setup();
        // The activity is paused, its state is saved and it is stopped before the answers arrive,
        // so answers that land while it is stopped must not add the first step a second time.
        c.pause().saveInstanceState(new Bundle()).stop();
        TestServer.start();
        later.triggerActions();
        // After the restart exactly one first step shows, and recreating from saved state must
        // still leave a single fragment.
        c.restart().start().resume();
        a = c.get();
        assertTrue(shown() instanceof CreateShareOneFragment);
        c.recreate();
        a = c.get();
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
    }
}

/*
 * Publishes rentals and second-hand listings through the publish screens, filling fields directly
 * and reading the saved record back from the test server. Each form is first submitted while one
 * required piece is missing, to check the toast that blocks it, and is then completed. A photo is
 * added by laying out the photo list by hand, tapping its last tile and feeding a picker result
 * back to the screen. Titles carry System.nanoTime() so the new listing can be told apart by
 * title. Editing reopens the screen with an id extra, either from the owner list's edit action or
 * directly, changes a field and checks the server record.
 */
package com.bridevan.mjmh.house;

import com.bridevan.mjmh.TestServer;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.house.HouseRentActivity;
import com.bridevan.mjmh.activity.house.IsOwnerActivity;
import com.bridevan.mjmh.activity.house.SendSecondHandActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import apiserver.ApiServer;
import apiserver.HouseRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Test
    public void rentHouseIsPublishedWithItsPhotoThenEditedFromTheOwnerList() throws Exception {
        ApiServer s = TestServer.signIn();
        IsOwnerActivity owner = Robolectric.buildActivity(IsOwnerActivity.class).setup().get();
        owner.findViewById(R.id.rent_view).performClick();
        HouseRentActivity h = Robolectric.buildActivity(HouseRentActivity.class, shadowOf(owner).getNextStartedActivity()).setup().get();
        // The nanoTime suffix keeps the title distinct from every other listing, so rowWith later
        // matches this one.
        String title = "朝南两房" + System.nanoTime();
        type(h, R.id.title, title);
        type(h, R.id.address, "天河路1号");
        type(h, R.id.area, "80");
        type(h, R.id.room, "2");
        type(h, R.id.lobby, "1");
        type(h, R.id.rental, "5000");
        type(h, R.id.down_payment, "1000");
        h.findViewById(R.id.select_address).performClick();
        // The region picker dialog is confirmed with whatever it shows by default, and the region
        // and city checked below are what that default produces.
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_ok).performClick();
        View bed = ((android.view.ViewGroup) h.findViewById(R.id.facility_grid)).getChildAt(0);
        bed.setPressed(true);
        // Tapping the first facility cell selects it; the saved record must then list it as 床.
        bed.performClick();
        h.findViewById(R.id.submit).performClick();
        // Every text field is filled but no photo was added, so submit must stop with the photo
        // toast instead of finishing the screen.
        assertEquals("请上传房屋照片", Houses.toast());
        addPhoto(h);
        h.findViewById(R.id.submit).performClick();
        assertTrue(h.isFinishing());

        // get(0) treats the first of the user's listings as the one just published.
        JsonObject saved = HouseRoutes.mine(s, 1).get(0);
        assertEquals(title, saved.get("title").getAsString());
        // city_id and audit_state are printed through JsonElement.toString, so a number shows bare
        // while a string value would appear in quotes.
        assertEquals("广东省 深圳市 罗湖区 440300 床 1", saved.get("region").getAsString() + " " + saved.get("city_id")
                + " " + saved.get("facility").getAsString() + " " + saved.get("audit_state"));
        assertTrue(saved.get("cover").getAsString().startsWith("/uploads/"));

        // A fresh owner screen is built so that its list loads again and includes the new listing.
        owner = Robolectric.buildActivity(IsOwnerActivity.class).setup().get();
        View row = Houses.rowWith((ListView) owner.findViewById(R.id.list_view), title);
        assertEquals("审核中", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        row.findViewById(R.id.bt_more).performClick();
        Houses.pick("修改");
        // The edit action starts the rent screen with the listing's id as an int extra, and that
        // id is reused below to fetch the record.
        Intent edit = shadowOf(owner).getNextStartedActivity();
        h = Robolectric.buildActivity(HouseRentActivity.class, edit).setup().get();
        assertEquals("80", ((TextView) h.findViewById(R.id.area)).getText().toString());
        type(h, R.id.rental, "5200");
        ((TextView) h.findViewById(R.id.region)).setText("广东省");
        h.findViewById(R.id.submit).performClick();
        // After the edit, the record must hold the new rental while the title and the facility tag
        // are kept.
        saved = HouseRoutes.tenement(s, edit.getIntExtra("id", 0));
        assertEquals("5200 440300 床 " + title, saved.get("rental").getAsString() + " " + saved.get("city_id")
                + " " + saved.get("tag").getAsString() + " " + saved.get("title").getAsString());
        // Reopening with the same intent checks that the saved facility comes back as a checked
        // first checkbox.
        h = Robolectric.buildActivity(HouseRentActivity.class, edit).setup().get();
        assertTrue(((CheckBox) ((android.view.ViewGroup) h.findViewById(R.id.facility_grid)).getChildAt(0)).isChecked());
    }

    @Test
    public void secondHandHouseIsPublishedAndAnExistingOneSaved() throws Exception {
        ApiServer s = TestServer.signIn();
        SendSecondHandActivity h = Robolectric.buildActivity(SendSecondHandActivity.class).setup().get();
        String title = "满五唯一三房" + System.nanoTime();
        type(h, R.id.title, title);
        type(h, R.id.community, "花园城");
        type(h, R.id.address, "望海路1号");
        type(h, R.id.room, "3");
        type(h, R.id.lobby, "2");
        type(h, R.id.year, "2006");
        type(h, R.id.area, "96");
        h.findViewById(R.id.submit).performClick();
        // Every field except the expected price is filled, so submit must stop with the price
        // toast.
        assertEquals("请输入期望售价", Houses.toast());
        type(h, R.id.expect_price, "800");
        addPhoto(h);
        h.findViewById(R.id.submit).performClick();
        assertTrue(h.isFinishing());
        JsonObject saved = HouseRoutes.mine(s, 1).get(0);
        // Room 3 and lobby 2 come back as mode_text "3室2厅", and business_type is 2 for a
        // second-hand listing.
        assertEquals(title + " 2 800 3室2厅", saved.get("title").getAsString() + " " + saved.get("business_type")
                + " " + saved.get("expect_price").getAsString() + " " + saved.get("mode_text").getAsString());

        // An id extra of 307 loads the existing listing into the form, as the prefilled community
        // field shows.
        h = Robolectric.buildActivity(SendSecondHandActivity.class, new Intent().putExtra("id", 307)).setup().get();
        assertEquals("花园城", ((TextView) h.findViewById(R.id.community)).getText().toString());
        type(h, R.id.expect_price, "850");
        ((TextView) h.findViewById(R.id.region)).setText("广东省");
        h.findViewById(R.id.submit).performClick();
        assertTrue(h.isFinishing());
        saved = HouseRoutes.tenement(s, 307);
        // No photo was added during the edit, so the record keeps its existing cover path.
        assertEquals("850 440300 /uploads/seed/tenement-307-1.jpg", saved.get("expect_price").getAsString()
                + " " + saved.get("city_id") + " " + saved.get("cover").getAsString());
        // The toast left by saving is remembered. Opening the screen again for 307 must leave the
        // latest toast text unchanged.
        String said = Houses.toast();
        Robolectric.buildActivity(SendSecondHandActivity.class, new Intent().putExtra("id", 307)).setup();
        assertEquals(said, Houses.toast());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the add tile, the gallery button, and hands back an image file as the picker would. */
    private static void addPhoto(Activity a) throws Exception {
        RecyclerView photos = a.findViewById(R.id.photo_list);
        // RecyclerView creates its child views only during layout, so the list is measured 1080
        // wide and laid out by hand. Without this, getChildCount() is 0 and getChildAt(-1) returns
        // null.
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        photos.layout(0, 0, 1080, photos.getMeasuredHeight());
        // The last child is the add tile, so it stays the add tile whatever photos come before it.
        photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.fiv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_select_pic).performClick();
        // The gallery button starts the picker for a result. The captured intent routes the fake
        // result back to the same request.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        File file = File.createTempFile("room", ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia media = new LocalMedia(file.getPath());
        // putIntentResult wraps the single picked file in the result data the screen reads for the
        // chosen media.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
        Houses.idle();
    }
}

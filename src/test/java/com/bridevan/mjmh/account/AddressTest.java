/*
 * Drives the address screens end to end against the ApiServer. A freshly signed-up user adds two
 * addresses through AddAddressActivity, edits one, switches the default and deletes one. Each step
 * is checked both in the ModifyAddressActivity list and in the server's record for that user, read
 * through stored(). Calls run synchronously through TestServer, so each click's request is
 * complete before the next assertion.
 */
package com.bridevan.mjmh.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.TestServer;
import com.bridevan.mjmh.activity.my.setting.AddAddressActivity;
import com.bridevan.mjmh.activity.my.setting.ModifyAddressActivity;
import com.bridevan.mjmh.views.PickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Phone of the user created by signUp; it is the key for reading that user's record on the
     * server.
     */
    private String tel;

    private JsonArray stored() throws Exception {
        // A user without addresses has no array yet, so an empty one is returned instead of null.
        JsonArray a = TestServer.start().user(tel).getAsJsonArray("addresses");
        return a == null ? new JsonArray() : a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static View row(ListView list, int position, int id) {
        // Builds a fresh row view from the adapter instead of finding a laid-out child, so no list
        // layout is needed.
        View row = list.getAdapter().getView(position, null, list);
        return row.findViewById(id);
    }

    /** Opens the add/edit screen the list started and fills or changes it. */
    private static AddAddressActivity opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AddAddressActivity.class, next).setup().get();
    }

    private static PickerView district() {
        // The area picker lives in a dialog, so its district wheel is looked up through the latest
        // dialog shown.
        return (PickerView) ShadowDialog.getLatestDialog().findViewById(R.id.picker_district);
    }

    private void addAddress(ModifyAddressActivity list, String name, int district, String detail, boolean isDefault) {
        list.findViewById(R.id.btn_add).performClick();
        AddAddressActivity add = opened(list);
        type(add, R.id.et_consignee, name);
        type(add, R.id.et_tel, "13912345678");
        add.findViewById(R.id.layout_area).performClick();
        // In the test below, value 0 is stored as 罗湖区 with district 440303, and value 1 as 福田区
        // with 440304.
        district().setValue(district);
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_ok).performClick();
        type(add, R.id.et_detail_address, detail);
        ((CheckBox) add.findViewById(R.id.cb_default)).setChecked(isDefault);
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void addEditDefaultDelete() throws Exception {
        tel = TestServer.signUp();
        ActivityController<ModifyAddressActivity> c = Robolectric.buildActivity(ModifyAddressActivity.class).setup();
        ModifyAddressActivity a = c.get();
        ListView list = a.findViewById(R.id.lv_address);
        assertEquals(0, list.getAdapter().getCount());

        a.findViewById(R.id.btn_add).performClick();
        AddAddressActivity empty = opened(a);
        // Validation reports the consignee first on an empty form, and the missing area once name
        // and phone are filled; neither attempt reaches the server.
        empty.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(empty, R.id.et_consignee, "张三");
        type(empty, R.id.et_tel, "13912345678");
        empty.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored().size());

        addAddress(a, "张三", 0, "天河路1号", true);
        addAddress(a, "李四", 1, "东风路2号", false);
        JsonObject first = stored().get(0).getAsJsonObject();
        // The server keeps province, city, district and detail separated by spaces, while the list
        // row shows them joined without spaces.
        assertEquals("广东省 深圳市 罗湖区 天河路1号", first.get("address").getAsString());
        assertEquals(440303, first.get("district").getAsInt());
        assertEquals(1, first.get("is_default").getAsInt());
        // The list is paused and resumed, as when returning from the form, before its rows are
        // checked.
        c.pause().resume();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("广东省深圳市罗湖区天河路1号", ((TextView) row(list, 0, R.id.tv_address)).getText().toString());

        // Editing keeps the stored area (the wheel opens on it) and writes the address once.
        row(list, 1, R.id.bt_edit).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AddAddressActivity> ec = Robolectric.buildActivity(AddAddressActivity.class, next).setup();
        AddAddressActivity edit = ec.get();
        assertEquals("东风路2号", ((EditText) edit.findViewById(R.id.et_detail_address)).getText().toString());
        type(edit, R.id.et_tel, "13912340000");
        // A full stop and restart of the form must keep the typed phone, so the later save sends
        // 13912340000.
        ec.pause().stop().restart().resume();
        assertEquals("13912340000", ((EditText) edit.findViewById(R.id.et_tel)).getText().toString());
        edit.findViewById(R.id.layout_area).performClick();
        // The wheel opens on the stored district, 福田区, so confirming it unchanged keeps 440304.
        assertEquals("福田区", district().getContentByCurrValue());
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_ok).performClick();
        type(edit, R.id.et_detail_address, "东风路8号");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("广东省 深圳市 福田区 东风路8号", stored().get(1).getAsJsonObject().get("address").getAsString());
        assertEquals("13912340000", stored().get(1).getAsJsonObject().get("tel").getAsString());
        assertEquals(440304, stored().get(1).getAsJsonObject().get("district").getAsInt());

        c.pause().resume();
        CheckBox second = (CheckBox) row(list, 1, R.id.cb_set_default);
        // The pressed state is set before the click, the way a touch would leave it.
        second.setPressed(true);
        second.performClick();
        // After the switch the first address holds is_default 2 and the second holds 1, so here 1
        // marks the default.
        assertEquals(2, stored().get(0).getAsJsonObject().get("is_default").getAsInt());
        assertEquals(1, stored().get(1).getAsJsonObject().get("is_default").getAsInt());

        // Deleting row 0 removes 张三 and leaves 李四 at index 0; the adapter count drops without a
        // resume.
        row(list, 0, R.id.bt_delete).performClick();
        assertEquals(1, stored().size());
        assertEquals("李四", stored().get(0).getAsJsonObject().get("consignee").getAsString());
        assertEquals(1, list.getAdapter().getCount());
    }
}

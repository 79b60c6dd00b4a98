package com.bridevan.mjmh.account;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.b.a_2;
import com.bridevan.mjmh.R;
import com.bridevan.mjmh.TestServer;
import com.bridevan.mjmh.activity.my.CertificationActivity;
import com.bridevan.mjmh.fragment.certificate.CertificateFragment;
import com.bridevan.mjmh.fragment.certificate.CertificateSuccFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    private CertificationActivity a;

    @After
    public void notPassedAgain() throws Exception {
        a_2.setPassed(false);
        TestServer.start().setIdentityPassed(false);
    }

    private Fragment shown() {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private String submit(String name, String cardNo) {
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_card_no)).setText(cardNo);
        a.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void notPassedKeepsTheFormThenPassedShowsSuccess() throws Exception {
        String tel = TestServer.signUp();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        assertTrue(shown() instanceof CertificateFragment);

        submit("王小明", "11010519491231002X");
        assertTrue(shown() instanceof CertificateFragment);
        assertEquals(1, TestServer.start().user(tel).get("zhima_auth").getAsInt());

        a_2.setPassed(true);
        TestServer.start().setIdentityPassed(true);
        submit("王小明", "11010519491231002X");
        assertTrue(shown() instanceof CertificateSuccFragment);
        assertEquals("**明", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("110***********002X", ((TextView) a.findViewById(R.id.tv_card_no)).getText().toString());
        JsonObject user = TestServer.start().user(tel);
        assertEquals(2, user.get("zhima_auth").getAsInt());
        assertEquals("11010519491231002X", user.get("id_card").getAsString());

        a = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        assertTrue(shown() instanceof CertificateSuccFragment);
    }

    @Test
    public void formChecksNameThenIdCard() throws Exception {
        TestServer.signUp();
        a_2.setPassed(true);
        a = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        assertEquals("请输入真实姓名", submit("", "11010519491231002X"));
        assertEquals("请输入身份证号", submit("王小明", ""));
        assertEquals("身份证号格式不正确", submit("王小明", "110105194912310021"));
        assertTrue(shown() instanceof CertificateFragment);
        // Valid input without the camera permission: asked for, nothing sent.
        assertEquals(null, submit("王小明", "11010519491231002X"));
        assertTrue(shown() instanceof CertificateFragment);
    }
}

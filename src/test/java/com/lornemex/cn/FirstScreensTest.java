/*
 * Checks the order in which the service form validates its fields and the links between the three
 * info screens. Each outcome is read from the latest toast or from the recorded next activity.
 */
package com.lornemex.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstScreensTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void serviceFormChecksFieldsInOrder() {
        ServiceApplicationActivity a = Robolectric.setupActivity(ServiceApplicationActivity.class);
        a.findViewById(R.id.ll_confirm).performClick();
        // An empty form stops at the name check first.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_name, "张三");
        // A number with this prefix is expected to fail the phone check even though it has eleven
        // digits.
        type(a, R.id.et_phone, "12812345678");
        a.findViewById(R.id.ll_confirm).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_phone, "13812345678");
        // The address is filled in here, so the next missing field the form reports is the need.
        type(a, R.id.et_address, "人民路1号");
        a.findViewById(R.id.ll_confirm).performClick();
        assertEquals("请输入需求", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_xuqiu, "取快递");
        a.findViewById(R.id.ll_confirm).performClick();
        // With all four fields valid, the form shows the success toast.
        assertEquals("您的申请已提交，我们会尽快和您联系！", ShadowToast.getTextOfLatestToast());
    }

    private static void assertLink(Activity from, int id, Class<?> to) {
        from.findViewById(id).performClick();
        // Reads the intent the activity started; the shadow records it instead of launching it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        // Each link is expected to close the screen it starts from.
        assertTrue(from.isFinishing());
    }

    @Test
    public void threeScreensLinkToEachOther() {
        assertLink(Robolectric.setupActivity(ServiceApplicationActivity.class), R.id.mText_aboutus, AboutUsActivity.class);
        assertLink(Robolectric.setupActivity(ServiceApplicationActivity.class), R.id.mText_callingus, ContactUsActivity.class);
        assertLink(Robolectric.setupActivity(AboutUsActivity.class), R.id.mText_callingus, ContactUsActivity.class);
        assertLink(Robolectric.setupActivity(AboutUsActivity.class), R.id.mText_service, ServiceApplicationActivity.class);
        assertLink(Robolectric.setupActivity(ContactUsActivity.class), R.id.mText_callingus, AboutUsActivity.class);
        assertLink(Robolectric.setupActivity(ContactUsActivity.class), R.id.mText_service, ServiceApplicationActivity.class);

        // The home link is expected to close the contact screen, and no next activity is checked.
        ContactUsActivity home = Robolectric.setupActivity(ContactUsActivity.class);
        home.findViewById(R.id.tv_shouye).performClick();
        assertTrue(home.isFinishing());
    }
}

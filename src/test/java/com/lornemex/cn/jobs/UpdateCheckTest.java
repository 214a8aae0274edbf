/*
 * Robolectric tests of the app's update check as the main screen runs it, each against a fresh
 * server with an account signed in and IdoCache type 1. hint polls until the newest dialog is a
 * showing AlertDialog whose title starts with "发现新版本", which matches both the optional and the
 * forced title. One test checks from the account tab, first with no release and then after
 * publishing a newer optional one. The other publishes a forced release before the main screen
 * starts and follows its update button to the installer intent.
 */
package com.lornemex.cn.jobs;

import static com.lornemex.cn.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lornemex.cn.R;
import com.lornemex.cn.TestServer;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.server.StubServer;
import com.lornemex.cn.ui.fragment.BaseMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** UpdateHelper's check (action getapk) as the main screen and its account tab run it, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn("13800000051");
        IdoCache.setTYPE(1);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The update hint once the latest dialog is one. */
    private static AlertDialog hint() throws Exception {
        // The instanceof check comes before each cast, so a dialog that is not an alert only makes
        // the poll go on.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString().startsWith("发现新版本"));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void accountTabTellsLatestThenOffersNewerVersion() throws Exception {
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        // The private infoN field is read by reflection, and the tab is opened only once it is
        // set, so the manual check does not overlap whatever fills it at start.
        Field startInfo = BaseMainActivity.class.getDeclaredField("infoN");
        startInfo.setAccessible(true);
        waitUntil(() -> startInfo.get(main) != null);
        main.findViewById(R.id.setting_layout).performClick();
        waitUntil(() -> main.findViewById(R.id.ll_check_update) != null);
        main.findViewById(R.id.ll_check_update).performClick();
        waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // The message asserted below is "最新版本：", the version name, a newline and the notes; with
        // false as the last argument the dialog stays dismissible, unlike the forced release in
        // the other test.
        server.backend().publishRelease(2, "1.1", "https://api.service.example/app.apk", "修复问题", false);
        main.findViewById(R.id.ll_check_update).performClick();
        AlertDialog dialog = hint();
        // In each test the host asserted is that of the download URL just published.
        assertTrue(server.cameOverTls("api.service.example", "getapk"));
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertEquals("最新版本：1.1\n修复问题", shadowOf(dialog).getMessage().toString());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedVersionAtStartCannotBeDismissed() throws Exception {
        server.backend().publishRelease(3, "2.0", "https://api.update.example/app.apk", "", true);
        Robolectric.buildActivity(BaseMainActivity.class).setup();
        AlertDialog dialog = hint();
        assertTrue(server.cameOverTls("api.update.example", "getapk"));
        assertEquals("发现新版本，请更新后使用", shadowOf(dialog).getTitle().toString());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // 立即更新 downloads the file and hands it to the installer through the FileProvider.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // getNextStartedActivity removes the intent it returns, so each poll looks at the next one
        // until a view intent with a content URI under the app's FileProvider authority appears.
        waitUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction())
                    && i.getData().toString().startsWith("content://com.lornemex.cn.fileprovider/");
        });
    }
}

/*
 * Robolectric tests of where the app goes at launch, each against a StubServer that TestServer
 * starts before and stops after every test. A splash screen is built, and the started helper
 * checks that it finished and returns the intent it launched; that intent then builds the next
 * screen. On a first run the route leads through a two-page guide to the login screen, and a role
 * choice there stores the type and clears the first-run flag. With an account signed in and that
 * flag already false, splash opens the main screen instead.
 */
package com.lornemex.cn.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lornemex.cn.R;
import com.lornemex.cn.TestServer;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.server.StubServer;
import com.lornemex.cn.ui.GuideActivity;
import com.lornemex.cn.ui.LoginActivity;
import com.lornemex.cn.ui.SplashActivity;
import com.lornemex.cn.ui.fragment.BaseMainActivity;
import com.lornemex.cn.utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Fails unless the splash has finished itself, then pops the next intent Robolectric recorded
     * for it; a null result would make callers fail on getComponent.
     */
    private static Intent started(SplashActivity splash) {
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsGuideAndRoleChoiceLeadsToLogin() {
        Intent next = started(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.welcome_viewPagerId);
        View roles = guide.findViewById(R.id.welcome_btnId);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(View.GONE, roles.getVisibility());

        // Idling the main looper runs work posted by the page change, so the role buttons'
        // visibility is checked only after it.
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, roles.getVisibility());
        guide.findViewById(R.id.tv_receiver).performClick();

        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Choosing tv_receiver stores type 2, the value TakerJobsTest sets directly in its setUp.
        assertEquals(2, IdoCache.getTYPE());
        assertFalse(SharedPreferencesHelper.getInstance().getBoolean("isFirst", true));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterStartSignedInOpensMainScreen() throws Exception {
        TestServer.signIn("13800000071");
        SharedPreferencesHelper.getInstance().putBoolean("isFirst", false);

        Intent next = started(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(BaseMainActivity.class.getName(), next.getComponent().getClassName());

        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
    }
}

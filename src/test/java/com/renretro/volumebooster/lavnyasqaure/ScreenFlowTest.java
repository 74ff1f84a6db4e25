/*
 * Builds each screen activity in Robolectric, clicks its views and checks the next started intent,
 * whether the screen is finishing, and view visibility. next takes the next started intent off the
 * shadow's queue, so each call checks a fresh start, and assertOpens compares its component class.
 * setUp clears AppwallUtils' static start and exit views, so each test sees which screen creates
 * or reuses them. exitOne sets the onetime preference to false before building ExitOne.
 */
package com.renretro.volumebooster.lavnyasqaure;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The screen flows, each through the screen's own views. */
@RunWith(RobolectricTestRunner.class)
public class ScreenFlowTest {
    /**
     * The expected data of every store intent and part of the expected share text.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.renretro.volumebooster.lavnyasqaure";
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppwallUtils.start = null;
        AppwallUtils.exit = null;
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static void assertViewsStore(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE, intent.getDataString());
    }

    static void click(Object from, int id) {
        // Dialog and Activity share no findViewById type, so the owner is cast by its runtime
        // type.
        View v = from instanceof Dialog ? ((Dialog) from).findViewById(id) : ((Activity) from).findViewById(id);
        // performClick returns true only when a click listener ran, so a view without one fails
        // here.
        assertTrue(v.performClick());
    }

    /**
     * Runs only the messages already due; the looper's clock does not move.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ExitOne after its first run, with nothing left in the started queue. */
    ActivityController<ExitOne> exitOne() {
        // Per exitOneOpensFirstPageOnFirstRunOnly, a first run starts FirstPage. The false value
        // is stored before building so the started queue stays empty.
        new MyAdClass().sharedPrefepenceAceptingBoolean(app, "onetime", false);
        return Robolectric.buildActivity(ExitOne.class).setup();
    }

    void setOffline() {
        // The offline tests treat a null active network as no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void launcherPreparesWallsAndItsNextAndBackOpenAboutPage() throws Exception {
        // The launcher is taken from the manifest's launch intent, so the test follows whichever
        // activity is the entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        assertNotNull(AppwallUtils.start);
        assertNotNull(AppwallUtils.exit);
        // The start wall must sit inside the launcher's recyclerView_layout.
        assertSame(first.findViewById(R.id.recyclerView_layout), AppwallUtils.start.getParent());

        click(first, R.id.next);
        assertOpens(AboutPAge.class, next(first));
        // Back must open AboutPAge as well and finish the launcher.
        first.onBackPressed();
        assertOpens(AboutPAge.class, next(first));
        assertTrue(first.isFinishing());
    }

    @Test
    public void firstPageOfflineShowsNoWall() {
        setOffline();
        FirstPage first = Robolectric.buildActivity(FirstPage.class).setup().get();
        // Offline, nothing is added to layout_ad.
        assertEquals(0, first.layout_ad.getChildCount());
    }

    @Test
    public void aboutNextOpensMenu() {
        AboutPAge about = Robolectric.buildActivity(AboutPAge.class).setup().get();
        click(about, R.id.next);
        assertOpens(MenuPage.class, next(about));
    }

    @Test
    public void menuButtonsOpenTheirScreensAndAdsTakeNoRoom() {
        MenuPage menu = Robolectric.buildActivity(MenuPage.class).setup().get();
        // Idle lets posted work run before both banners are checked as GONE.
        idle();
        assertEquals(View.GONE, menu.findViewById(R.id.small_banner1).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.small_banner2).getVisibility());

        click(menu, R.id.next);
        assertOpens(MainActivity.class, next(menu));
        click(menu, R.id.previews);
        assertOpens(PreviewsPage.class, next(menu));
        click(menu, R.id.policy);
        assertOpens(MainActivity.class, next(menu));
        click(menu, R.id.rate);
        assertViewsStore(next(menu));

        // Share wraps a plain-text SEND in a chooser, and the text must contain both the app name
        // and STORE.
        click(menu, R.id.share);
        Intent chooser = next(menu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(app.getString(R.string.app_name)) && text.contains(STORE));

        click(menu, R.id.back);
        assertOpens(ExitOne.class, next(menu));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void previewsButtonOpensMainActivity() {
        PreviewsPage previews = Robolectric.buildActivity(PreviewsPage.class).setup().get();
        click(previews, R.id.open_player);
        assertOpens(MainActivity.class, next(previews));
    }

    @Test
    public void exitOneOpensFirstPageOnFirstRunOnly() {
        // The second ExitOne in the same test sees the first run's record and must start nothing.
        ExitOne firstRun = Robolectric.buildActivity(ExitOne.class).setup().get();
        assertOpens(FirstPage.class, next(firstRun));
        ExitOne laterRun = Robolectric.buildActivity(ExitOne.class).setup().get();
        assertNull(next(laterRun));
    }

    @Test
    public void exitOneHomeOpensMenu() {
        ExitOne exit = exitOne().get();
        click(exit, R.id.home);
        assertOpens(MenuPage.class, next(exit));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitOneShowsWallEachTimeAndPanelAfterTwoSecondsOrOnBack() {
        // ExitAppWall fills AppwallUtils.exit before either ExitOne is built, and each instance
        // must attach that same view to its layout_ad.
        AppwallUtils.ExitAppWall(app);
        ActivityController<ExitOne> one = exitOne();
        View panel = one.get().findViewById(R.id.main_activity_layout);
        assertSame(one.get().layout_ad, AppwallUtils.exit.getParent());
        assertEquals(View.GONE, panel.getVisibility());
        // The panel must become visible after 2 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, panel.getVisibility());
        one.pause().stop().destroy();

        ExitOne two = exitOne().get();
        assertSame(two.layout_ad, AppwallUtils.exit.getParent());
        // Back must show the panel at once and keep the activity open.
        two.onBackPressed();
        assertEquals(View.VISIBLE, two.main_activity_layout.getVisibility());
        assertFalse(two.isFinishing());
    }

    @Test
    public void exitOneOfflineShowsPanelAtOnceAndClosesOnReturn() {
        setOffline();
        ActivityController<ExitOne> c = exitOne();
        assertEquals(View.VISIBLE, c.get().main_activity_layout.getVisibility());
        // Returning through restart while still offline must finish the screen.
        c.pause().stop().restart();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void exitShowsThanksDialogWhoseRateViewsStoreAndYesFinishes() {
        ExitOne exit = exitOne().get();
        click(exit, R.id.exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("\u2665 For using " + app.getString(R.string.app_name) + " \u2665",
                ((TextView) dialog.findViewById(R.id.exit_msg)).getText().toString());
        // After idling, the dialog's adView must be GONE.
        idle();
        assertEquals(View.GONE, dialog.findViewById(R.id.adView).getVisibility());

        click(dialog, R.id.rate);
        assertViewsStore(next(exit));
        // Rate must not close the screen; only yes finishes it.
        assertFalse(exit.isFinishing());
        click(dialog, R.id.yes);
        assertTrue(exit.isFinishing());
    }
}

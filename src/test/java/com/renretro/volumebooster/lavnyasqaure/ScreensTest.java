/*
 * Robolectric tests check that each screen, the dialog opened by the exit button, and the main
 * layout contain a view for every listed id, of the expected type. open drives an activity through
 * its lifecycle and returns its window's decor view. holds then resolves each name in a
 * space-separated list to a resource id at runtime and asserts that the view exists and has the
 * right type. The exit check must click the button before it reads the latest dialog.
 */
package com.renretro.volumebooster.lavnyasqaure;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.renretro.volumebooster.lavnyasqaure.circularseekbar.CircularSeekBar;
import com.renretro.volumebooster.lavnyasqaure.circularseekbar.CircularSeekBarView;
import com.renretro.volumebooster.lavnyasqaure.visualizer.VisualizerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Each screen opens with its real layout and holds every view the code looks up, of the type it casts to. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Ids are looked up by name rather than through R, so a renamed or removed id fails here with
     * its name in the message instead of breaking compilation. A name with no id resource yields
     * 0, which matches no view and fails the null check.
     */
    void holds(View root, Class<?> type, String ids) {
        for (String name : ids.split(" ")) {
            View v = root.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
            assertNotNull(name + " missing", v);
            // isInstance also accepts subclasses, so passing View.class only proves the view is
            // present.
            assertTrue(name + " is " + v.getClass().getName(), type.isInstance(v));
        }
    }

    View open(Class<? extends Activity> screen) {
        // setup() runs create, start, postCreate, resume and visible in that order, so views added
        // up to onResume are already in the decor view.
        return Robolectric.buildActivity(screen).setup().get().getWindow().getDecorView();
    }

    @Test
    public void eachScreenAndTheThanksDialogHoldTheirViews() {
        View first = open(FirstPage.class);
        holds(first, LinearLayout.class, "recyclerView_layout");
        holds(first, View.class, "next");
        holds(open(AboutPAge.class), View.class, "next");
        View menu = open(MenuPage.class);
        holds(menu, ViewGroup.class, "small_banner1 small_banner2");
        holds(menu, TextView.class, "appname");
        holds(menu, View.class, "next previews share policy rate back");
        holds(open(PreviewsPage.class), View.class, "open_player");
        Activity exit = Robolectric.buildActivity(ExitOne.class).setup().get();
        View root = exit.getWindow().getDecorView();
        holds(root, LinearLayout.class, "recyclerView_layout main_activity_layout");
        holds(root, View.class, "home exit");
        // performClick returns true only if a click listener is attached, so this asserts that
        // exit is wired before the dialog is fetched.
        assertTrue(root.findViewById(R.id.exit).performClick());
        // The latest dialog is the last one shown. If the click showed none, this is null and the
        // next line throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        holds(dialog.getWindow().getDecorView(), TextView.class, "exit_msg txt1 yes rate");
        holds(dialog.getWindow().getDecorView(), ViewGroup.class, "adView");
    }

    /** MusicServices.onCreate inflates activity_main with the application context. */
    @Test
    public void mainLayoutInflatesWithApplicationContext() {
        // A null parent means the root gets no layout params. Any view in the layout that needs an
        // Activity context would fail here.
        View main = LayoutInflater.from(app).inflate(R.layout.activity_main, null);
        holds(main, ViewGroup.class, "parent small_banner1 small_banner2");
        holds(main, View.class, "back rate opn_player");
        holds(main, TextView.class, "appname lyrics startdurr enddurr lr_text tv1 tv2 tv3 tv4 tv5");
        holds(main, RelativeLayout.class, "musicplayer lay_equ tymlayout");
        holds(main, LinearLayout.class, "lay_list lay_visualizer");
        holds(main, ListView.class, "songlist");
        holds(main, QuickScroll.class, "quickscroll");
        holds(main, SeekBar.class, "sngprgress_1");
        // These are library and app views, checked by class so that a tag swapped for a plain
        // widget is caught.
        holds(main, RoundCornerProgressBar.class, "progress_two");
        holds(main, VisualizerView.class, "visualizerView");
        holds(main, VerticalSeekBar.class, "bar1 bar2 bar3 bar4 bar5");
        holds(main, CircularSeekBar.class, "circularSeekBarVolume circularSeekBarBass circularSeekBarVirtulizer circularSeekBarLR circularSeekBarLR_alpha");
        holds(main, CircularSeekBarView.class, "circularSeekBarVolumeImage circularSeekBarBassImage circularSeekBarVirtulizerImage circularSeekBarLRImage");
        holds(main, ImageView.class, "play prev next shuffle repeat musiclist on_off opn_equ device_player volBoosterBtn"
                + " normal classic dance flat folk heavy_metal hiphop jazz pop rock bumpereffect custom");
    }
}

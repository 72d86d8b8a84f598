/*
 * Checks the start-up path. The splash shows a progress bar and, exactly 6 seconds in, opens the
 * main screen and finishes. Pressing back and destroying the splash opens nothing. The main
 * screen's three entries start the scenes grid, the creations screen and the camera capture
 * intent.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensTheMainScreenAfterSixSeconds() {
		Asha_splash_activity splash = Robolectric.setupActivity(Asha_splash_activity.class);
		assertEquals(View.VISIBLE, splash.findViewById(R.id.progressBar1).getVisibility());
		// At 5.9 s nothing has started; the next 100 ms reach 6 s, and then the main screen opens.
		ShadowLooper.idleMainLooper(5900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Played.next(splash, Asha_MainActivity.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backOnTheSplashOpensNothing() {
		ActivityController<Asha_splash_activity> splash = Robolectric.buildActivity(Asha_splash_activity.class).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		// The full 6 s pass after destruction, so a delayed start still pending would show up as a
		// started activity.
		ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void mainScreenEntriesStartTheirScreens() {
		Played.device();
		Asha_MainActivity main = Robolectric.setupActivity(Asha_MainActivity.class);
		main.findViewById(R.id.btn_scenes).performClick();
		Played.next(main, Asha_scenes_activity.class);
		main.findViewById(R.id.btn_my_creation).performClick();
		Played.next(main, Asha_my_creation.class);
		main.findViewById(R.id.btn_fly_camera).performClick();
		// The camera entry hands off to the system capture action instead of a screen of this app.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivity().getAction());
	}
}

/*
 * Starts the launcher splash with external storage mounted and advances the main looper 6 seconds.
 * It then builds whatever activity the splash started, from that intent. It prints the launcher,
 * the reached screen, whether the splash closed, and the content description of each control
 * beside the Scenes button, and it asserts nothing.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app from its launcher activity as the host does (not a test; run it with
 * mvn -B -q test -Dtest=StartApp) and prints the screens it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity splash = Robolectric.setupActivity(Asha_splash_activity.class);
		System.out.println("Launcher: " + splash.getClass().getSimpleName());
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The class comes from the intent's component name, so the printout follows whichever
		// screen the splash picks, and the intent is passed in too.
		Activity main = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		System.out.println("After 6 s: " + main.getClass().getSimpleName()
				+ (splash.isFinishing() ? ", splash closed" : ", splash still open"));
		// The Scenes button's parent is taken as the container of the main screen's controls.
		ViewGroup entries = (ViewGroup) main.findViewById(R.id.btn_scenes).getParent();
		for (int i = 0; i < entries.getChildCount(); i++) {
			View entry = entries.getChildAt(i);
			System.out.println("Main screen control: " + entry.getContentDescription());
		}
	}
}

/*
 * Test helpers that mount the card, register a media scanner provider, write solid-colour JPEGs,
 * answer the camera requests an activity has pending, send single-finger touches and open the next
 * started screen. The capture helpers read and consume the activity's recorded start requests in
 * order, so each call must match the next pending request.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Plays the device (card, media scanner, camera) for the tests, and opens the screens started. */
class Played {

	/**
	 * Mounts the card and plays the media scanner that a capture intent with a file:// output asks
	 * for under target SDK 22: it leaves the file where it is.
	 */
	static void device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
	}

	public static class MediaScanner extends ContentProvider {
			@Override
			public Bundle call(String method, String path, Bundle extras) {
				Bundle out = new Bundle();
				out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
				return out;
			}

			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
				return null;
			}

			public String getType(Uri uri) {
				return null;
			}

			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			public int delete(Uri uri, String s, String[] a) {
				return 0;
			}

			public int update(Uri uri, ContentValues values, String s, String[] a) {
				return 0;
			}
	}

	/** Writes a JPEG of one colour, as a camera would. */
	static File jpeg(File file, int width, int height, int color) throws IOException {
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		// Creates missing parent folders, so the card's save folders need not exist beforehand.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/** Answers the activity's pending capture: writes a picture to EXTRA_OUTPUT, then RESULT_OK. */
	static File capture(Activity activity, int width, int height) throws IOException {
		// Only peeks, so answer can still take this request afterwards.
		Uri output = shadowOf(activity).peekNextStartedActivityForResult().intent
				.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File file = jpeg(new File(output.getPath()), width, height, Color.BLUE);
		answer(activity, Activity.RESULT_OK);
		return file;
	}

	/** Ends the activity's pending capture with the given result code. */
	static void answer(Activity activity, int resultCode) {
		ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		// The request is also recorded as a plain start; taking it here lets next() see the screen
		// started after it.
		shadowOf(activity).getNextStartedActivity();
		// Delivers the result with no data intent, so the activity must read the picture from the
		// file.
		shadowOf(activity).receiveResult(capture.intent, resultCode, null);
	}

	/** With a file where the save folder should be, Done saves nothing: the screen stays and says so. */
	static void saveFails(Activity screen, int done, String folder) throws IOException {
		File blocked = new File(Environment.getExternalStorageDirectory(), folder);
		// A plain file with the folder's name makes creating the folder fail. Deleting it
		// afterwards lets the next Done succeed.
		blocked.createNewFile();
		screen.findViewById(done).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.isFinishing());
		assertEquals("Image could not be saved to SD-Card/" + folder,
				ShadowToast.getTextOfLatestToast());
		blocked.delete();
	}

	/** One finger at (x, y), as the screen delivers it to the view. */
	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time equals event time and meta state is 0. Dispatching goes through the view's
		// touch listener and then onTouchEvent.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Opens the screen the activity started last, checking it is the expected one. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// setup runs the screen through create, start and resume and makes it visible, so its
		// views are laid out and ready for clicks.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}

/*
 * Checks the saved-picture screens against real files. Setup writes two JPEGs into each of the
 * Fly_camera_photo and Scenes_photo folders, each with a different width, so a picture can be told
 * apart by its width. The tests either open the share screen directly or walk from the main screen
 * through My Creation's tabs and grid to a picture screen, then share and delete through
 * shareThenDelete.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CreationTest {
	private File fly, scenes;

	@Before
	public void savedPictures() throws Exception {
		// Mounts the card and plays the media scanner before any file is written.
		Played.device();
		fly = new File(Environment.getExternalStorageDirectory(), "Fly_camera_photo");
		scenes = new File(Environment.getExternalStorageDirectory(), "Scenes_photo");
		Played.jpeg(new File(fly, "Image-1.jpg"), 100, 60, Color.RED);
		Played.jpeg(new File(fly, "Image-2.jpg"), 90, 70, Color.GREEN);
		Played.jpeg(new File(scenes, "Image-3.jpg"), 80, 50, Color.YELLOW);
		Played.jpeg(new File(scenes, "Image-4.jpg"), 70, 40, Color.CYAN);
	}

	/**
	 * Reads the bitmap shown by the ImageView with that id, which must hold a BitmapDrawable.
	 */
	private static Bitmap shown(Activity screen, int id) {
		return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
	}

	/** Shares, then answers the delete question with NO and, on a second Delete, YES. */
	private static File shareThenDelete(Activity screen, int share, int delete) {
		screen.findViewById(share).performClick();
		// Share must start a chooser wrapping a JPEG SEND intent whose stream names the file on
		// disk.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// After NO, the file must still be there at the top of the next round; after YES, it must
		// be gone and the screen finishing. Idling the main looper runs the work the dialog button
		// posted.
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			assertTrue(shared.exists());
			screen.findViewById(delete).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(shared.exists());
		assertTrue(screen.isFinishing());
		return shared;
	}

	@Test
	public void shareScreenSharesAndDeletesTheSave() {
		Asha_Util.file_save = new File(fly, "Image-1.jpg");
		Asha_Util.final_bitmap = BitmapFactory.decodeFile(Asha_Util.file_save.getPath());
		Asha_share_image share = Robolectric.setupActivity(Asha_share_image.class);
		// The share screen must show the very bitmap held in final_bitmap.
		assertSame(Asha_Util.final_bitmap, shown(share, R.id.image));
		assertEquals(Asha_Util.file_save, shareThenDelete(share, R.id.btn_share, R.id.btn_del));
	}

	private void openSharesAndDeletesTappedPicture(int tab, int gridId, Class<? extends Activity> display)
			throws Exception {
		// Walks from the main screen to My Creation, a tab and its grid, then to the picture
		// screen, which is recreated from a saved state.
		Asha_MainActivity main = Robolectric.setupActivity(Asha_MainActivity.class);
		main.findViewById(R.id.btn_my_creation).performClick();
		Asha_my_creation creation = Played.next(main, Asha_my_creation.class);
		LinearLayout tabs = (LinearLayout) ((Asha_SlidingTabLayout) creation.findViewById(R.id.sliding_tabs)).getChildAt(0);
		assertEquals("Fly Camera", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("Scenes", ((TextView) tabs.getChildAt(1)).getText().toString());
		tabs.getChildAt(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A tab tap must switch the pager and show only that tab's underline.
		assertEquals(tab, Asha_Universal.viewPager.getCurrentItem());
		assertEquals(tab == 0 ? View.VISIBLE : View.INVISIBLE, creation.findViewById(R.id.line1).getVisibility());
		assertEquals(tab == 1 ? View.VISIBLE : View.INVISIBLE, creation.findViewById(R.id.line2).getVisibility());

		GridView grid = (GridView) creation.findViewById(gridId);
		assertEquals(2, grid.getAdapter().getCount());
		// Builds the second cell directly; its bitmap is what the picture screen must show,
		// compared by width.
		View cell = grid.getAdapter().getView(1, null, grid);
		Bitmap tapped = ((BitmapDrawable) ((ImageView) cell).getDrawable()).getBitmap();
		grid.performItemClick(cell, 1, 1);
		Activity picture = Played.next(creation, display);
		// The screen comes back after its process was gone, and the grids' file lists with it.
		Asha_fly_creation.listFile = Asha_fly_creation1.listFile = null;
		// Recreated from the same intent with an empty saved state, the screen must still find and
		// show the tapped file.
		picture = Robolectric.buildActivity(display, picture.getIntent()).setup(new Bundle()).get();
		assertEquals(tapped.getWidth(), shown(picture, R.id.img_final).getWidth());
		File folder = shareThenDelete(picture, R.id.btn_share3, R.id.btn_delete).getParentFile();
		// The other picture stays.
		File[] left = folder.listFiles();
		assertEquals(1, left.length);
		// The remaining file must be the other picture, which has a different width.
		assertNotEquals(tapped.getWidth(), BitmapFactory.decodeFile(left[0].getPath()).getWidth());
		// After deleting, the picture screen goes back to My Creation.
		assertEquals(Asha_my_creation.class.getName(),
				shadowOf(picture).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void flyCameraTabOpensSharesAndDeletesTheTappedPicture() throws Exception {
		openSharesAndDeletesTappedPicture(0, R.id.gridView1, Asha_grid_image_display.class);
	}

	@Test
	public void scenesTabOpensSharesAndDeletesTheTappedPicture() throws Exception {
		openSharesAndDeletesTappedPicture(1, R.id.gridView2, Asha_grid_image_display1.class);
	}
}

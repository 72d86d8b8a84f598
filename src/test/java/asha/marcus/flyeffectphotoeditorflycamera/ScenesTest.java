/*
 * Drives the scenes flow under Robolectric: main screen, scene grid, a played camera capture, the
 * crop screen, the placed-photo screen and finally the share screen. The helpers cropScreen and
 * sceneScreen chain these steps. Each step takes the activity started by the step before through
 * Played.next. The tests read static state shared by the screens (Asha_Util.bmp,
 * Asha_scenes_activity.bmp_list and position), and one test sets that state itself before starting
 * a screen.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

	/**
	 * Runs before every test, so each one starts from the same Played.device setup.
	 */
	@Before
	public void device() {
		Played.device();
	}

	/** From the main screen: Scenes, a tapped scene, a played capture of 300 x 200. */
	private Asha_crop_image cropScreen(int scene) throws Exception {
		Asha_MainActivity main = Robolectric.setupActivity(Asha_MainActivity.class);
		main.findViewById(R.id.btn_scenes).performClick();
		Asha_scenes_activity scenes = Played.next(main, Asha_scenes_activity.class);
		GridView grid = (GridView) scenes.findViewById(R.id.gv_s);
		// The grid holds 11 scenes, so valid positions are 0 to 10; the tests use 9.
		assertEquals(11, grid.getAdapter().getCount());
		grid.performItemClick(grid.getChildAt(scene), scene, scene);
		// The capture is landscape, 300 wide and 200 high, and the rotation checks measure against
		// that shape.
		Played.capture(scenes, 300, 200);
		return Played.next(scenes, Asha_crop_image.class);
	}

	/**
	 * Reaches the placed-photo screen for scene 9. It clicks each given rotation button on the
	 * crop screen in order and idles the main looper after each click so posted work finishes
	 * before the next one. With no arguments, no rotation is applied.
	 */
	private Asha_scene1 sceneScreen(int... rotations) throws Exception {
		Asha_crop_image crop = cropScreen(9);
		for (int rotation : rotations) {
			crop.findViewById(rotation).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		crop.findViewById(R.id.btn_done).performClick();
		return Played.next(crop, Asha_scene1.class);
	}

	@Test
	public void sceneCaptureCropPlaceAndSave() throws Exception {
		Asha_scene1 scene = sceneScreen(R.id.btn_right_rot);
		// The crop of the turned picture is upright.
		assertTrue(Asha_Util.bmp.getHeight() > Asha_Util.bmp.getWidth());
		// The screen shows entry 9 of bmp_list; comparing the corner pixel checks that the tapped
		// scene was the one used.
		Bitmap shown = ((BitmapDrawable) ((ImageView) scene.findViewById(R.id.s1_img)).getDrawable()).getBitmap();
		assertEquals(Asha_scenes_activity.bmp_list.get(9).getPixel(0, 0), shown.getPixel(0, 0));
		FrameLayout region = (FrameLayout) scene.findViewById(R.id.fl);
		// The single child is the placed photo, the view that the touch test moves.
		assertEquals(1, region.getChildCount());

		// Played.saveFails gets the done button and the folder name before the real click below.
		Played.saveFails(scene, R.id.s_done, "Scenes_photo");
		scene.findViewById(R.id.s_done).performClick();
		Asha_share_image share = Played.next(scene, Asha_share_image.class);
		File saved = new File(share.getIntent().getStringExtra("path"));
		// The share screen receives the saved file's path as the "path" extra, and that file sits
		// in Scenes_photo directly under external storage.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Scenes_photo"), saved.getParentFile());
		View root = scene.findViewById(R.id.rl_s1root);
		// The saved image's width matches the rl_s1root view's width.
		assertEquals(root.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
	}

	@Test
	public void rotationsAddUp() throws Exception {
		// Left then right cancels out, so the 300 x 200 capture stays landscape.
		sceneScreen(R.id.btn_left_rot, R.id.btn_right_rot);
		assertTrue(Asha_Util.bmp.getWidth() > Asha_Util.bmp.getHeight());
		// Two right turns make 180 degrees, which also keeps it landscape.
		sceneScreen(R.id.btn_right_rot, R.id.btn_right_rot);
		assertTrue(Asha_Util.bmp.getWidth() > Asha_Util.bmp.getHeight());
		// Each visit starts from the unturned picture.
		sceneScreen(R.id.btn_right_rot);
		// If turns carried over between visits, this second single right turn would total 180
		// degrees and give landscape; portrait shows the count starts again.
		sceneScreen(R.id.btn_right_rot);
		assertTrue(Asha_Util.bmp.getHeight() > Asha_Util.bmp.getWidth());
	}

	@Test
	public void placedPhotoMovesUnderAFinger() throws Exception {
		Asha_scene1 scene = sceneScreen();
		FrameLayout region = (FrameLayout) scene.findViewById(R.id.fl);
		View photo = region.getChildAt(0);
		// The finger's positions are in the region's coordinates, as the screen delivers them.
		Played.touch(region, MotionEvent.ACTION_DOWN, 10, 10);
		Played.touch(region, MotionEvent.ACTION_MOVE, 60, 40);
		Played.touch(region, MotionEvent.ACTION_MOVE, 70, 50);
		assertEquals(60, photo.getTranslationX(), 0.01);
		assertEquals(40, photo.getTranslationY(), 0.01);
		// A second finger 100 px to the right, then both 200 px apart one above the other.
		region.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 70, 50, 170, 50));
		region.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 70, 50, 70, 250));
		assertEquals(2, photo.getScaleX(), 0.01);
		assertEquals(90, photo.getRotation(), 0.01);
	}

	/**
	 * Builds a two-pointer event with ids 0 and 1 at the given positions, with times 0 and
	 * precision 1, so it can be dispatched straight to the region.
	 */
	private static MotionEvent fingers(int action, float x0, float y0, float x1, float y1) {
		MotionEvent.PointerCoords first = new MotionEvent.PointerCoords(), second = new MotionEvent.PointerCoords();
		first.x = x0;
		first.y = y0;
		second.x = x1;
		second.y = y1;
		return MotionEvent.obtain(0, 0, action, 2, new int[] { 0, 1 },
				new MotionEvent.PointerCoords[] { first, second }, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void scenesOutsideTheRuleTakeTheWholeRoot() throws Exception {
		// The screen is started directly, so the picture and the scene position it reads are set
		// by hand first.
		Asha_Util.bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		Asha_scenes_activity.position = 5;
		Asha_scene1 scene = Robolectric.setupActivity(Asha_scene1.class);
		// For scene 5 the region gets no photo and the root keeps its 3 children.
		assertEquals(0, ((FrameLayout) scene.findViewById(R.id.fl)).getChildCount());
		assertEquals(3, ((RelativeLayout) scene.findViewById(R.id.rl_s1root)).getChildCount());
	}

	@Test
	public void cancelledCaptureStaysOnTheScenes() {
		Asha_scenes_activity scenes = Robolectric.setupActivity(Asha_scenes_activity.class);
		GridView grid = (GridView) scenes.findViewById(R.id.gv_s);
		grid.performItemClick(null, 3, 3);
		// Answering the capture with RESULT_CANCELED must start nothing and leave the grid open.
		Played.answer(scenes, Activity.RESULT_CANCELED);
		assertNull(shadowOf(scenes).getNextStartedActivity());
		assertFalse(scenes.isFinishing());
	}
}

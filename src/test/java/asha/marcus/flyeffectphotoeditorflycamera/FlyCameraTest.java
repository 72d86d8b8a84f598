/*
 * Drives the fly camera flow end to end: two answered captures open the editor, where the tests
 * stroke the cut view, undo and redo, change the brush size and save. Played plays the card and
 * the camera, and drawn counts what the cut view draws on a recording canvas.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FlyCameraTest {

	@Before
	public void device() {
		Played.device();
	}

	private Asha_fly_camera openEditor() throws Exception {
		// The first capture, 200 x 300, is the background; the second, 100 x 150, is the subject.
		Asha_MainActivity main = Robolectric.setupActivity(Asha_MainActivity.class);
		main.findViewById(R.id.btn_fly_camera).performClick();
		Played.capture(main, 200, 300);
		Played.capture(main, 100, 150);
		return Played.next(main, Asha_fly_camera.class);
	}

	private static void stroke(View view) {
		// One stroke is a down, a move and an up, each adding a point to the same path.
		Played.touch(view, MotionEvent.ACTION_DOWN, 10, 10);
		Played.touch(view, MotionEvent.ACTION_MOVE, 60, 40);
		Played.touch(view, MotionEvent.ACTION_UP, 90, 80);
	}

	/** Paths and circles that drawing the view records. */
	private static int drawn(View view) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		// Packs two counts into one number, paths times ten plus circles, so 21 means two strokes
		// and the brush circle.
		return shadowOf(canvas).getPathPaintHistoryCount() * 10 + shadowOf(canvas).getCirclePaintHistoryCount();
	}

	@Test
	public void twoCapturesThenEraseAndSave() throws Exception {
		Asha_fly_camera editor = openEditor();
		ImageView background = (ImageView) editor.findViewById(R.id.bg_img);
		// The background is the first capture, stretched by 150 x 100.
		assertEquals(350, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
		View cut = ((LinearLayout) editor.findViewById(R.id.lin)).getChildAt(0);
		assertTrue(cut instanceof Asha_CutView);
		stroke(cut);

		// A blocked folder first makes Done fail and stay. Once the folder is cleared, Done saves
		// into Fly_camera_photo and opens the share screen with the file's path.
		Played.saveFails(editor, R.id.btn_done, "Fly_camera_photo");
		editor.findViewById(R.id.btn_done).performClick();
		Asha_share_image share = Played.next(editor, Asha_share_image.class);
		File saved = new File(share.getIntent().getStringExtra("path"));
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Fly_camera_photo"),
				saved.getParentFile());
		Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
		FrameLayout frame = (FrameLayout) editor.findViewById(R.id.fl_root);
		// The saved picture has the root frame's size.
		assertEquals(frame.getWidth(), picture.getWidth());
		assertEquals(frame.getHeight(), picture.getHeight());
		assertEquals(saved, Asha_Util.file_save);
	}

	@Test
	public void undoAndRedoTakeStrokesBackAndForth() throws Exception {
		Asha_fly_camera editor = openEditor();
		Asha_CutView cut = (Asha_CutView) ((LinearLayout) editor.findViewById(R.id.lin)).getChildAt(0);
		// With no strokes, undo and redo do nothing and only the circle is drawn.
		cut.doUndo();
		cut.doRedo();
		assertEquals(1, drawn(cut));
		stroke(cut);
		stroke(cut);
		assertEquals(21, drawn(cut));
		cut.doUndo();
		assertEquals(11, drawn(cut));
		cut.doRedo();
		cut.doRedo();
		assertEquals(21, drawn(cut));
		// A new stroke after an undo empties the redo stack, so this redo does nothing.
		cut.doUndo();
		stroke(cut);
		cut.doRedo();
		assertEquals(21, drawn(cut));
		// Done turns input off: no brush circle in the saved frame, and a touch no longer draws.
		cut.setTouch(false);
		stroke(cut);
		assertEquals(20, drawn(cut));
	}

	@Test
	public void brushSizeFollowsSeekBarAndButtons() throws Exception {
		Asha_fly_camera editor = openEditor();
		SeekBar size = (SeekBar) editor.findViewById(R.id.sb_brush_size);
		// The seek bar starts at the radius. Minus drops the stroke to 20, and a second minus
		// leaves the stroke at 20 while the radius reaches 10. Plus at progress 100 gives 100 for
		// both.
		assertEquals(Asha_CutView.radius, size.getProgress());
		editor.findViewById(R.id.btn_minus).performClick();
		assertEquals(20, Asha_CutView.stroke);
		editor.findViewById(R.id.btn_minus).performClick();
		assertEquals(20, Asha_CutView.stroke);
		assertEquals(10, Asha_CutView.radius);
		size.setProgress(100);
		editor.findViewById(R.id.btn_plus).performClick();
		assertEquals(100, Asha_CutView.stroke);
		assertEquals(100, Asha_CutView.radius);
	}

	@Test
	public void cancelledCaptureStaysAndTurnedCaptureIsUpright() throws Exception {
		Asha_MainActivity main = Robolectric.setupActivity(Asha_MainActivity.class);
		main.findViewById(R.id.btn_fly_camera).performClick();
		// A cancelled capture starts nothing.
		Played.answer(main, Activity.RESULT_CANCELED);
		assertNull(shadowOf(main).getNextStartedActivity());

		main.findViewById(R.id.btn_fly_camera).performClick();
		File temp = Played.jpeg(Asha_MainActivity.mFileTemp, 200, 100, 0xff00ff00);
		ExifInterface exif = new ExifInterface(temp.getPath());
		// A 200 x 100 picture tagged ROTATE_90 must arrive as a 100 x 200 background. It is
		// smaller than the screen, so sampling doesn't change its size.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
		exif.saveAttributes();
		Played.answer(main, Activity.RESULT_OK);
		assertEquals(100, Asha_Util.bmp2.getWidth());
		assertEquals(200, Asha_Util.bmp2.getHeight());
	}
}

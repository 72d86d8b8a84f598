/*
 * Lays an Asha_CutView holding one picture over a background picture and saves the combined layout
 * as a JPEG. onCreate takes the two bitmaps left in Asha_Util and enlarges the background by 150
 * by 100 pixels. It sizes the editor frames to the background and adds the cut view, stretched to
 * the same size, on top. The brush controls write the static stroke and radius of Asha_CutView,
 * and undo and redo go to the view. Done draws fl_root into Asha_Util.final_bitmap, saves it
 * through SaveImage and opens the share screen with the file's path.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class Asha_fly_camera extends Activity {

	FrameLayout flEditor, fl_root;
	ImageView bg_img,btn_bk;
	LinearLayout lin;
	Asha_CutView drawView;
	Bitmap bmp2, bmp1, bp;
	SeekBar sb_brush_size;

	static String s;
	static File file;
	int bw, bh;
	ImageView btn_plus, btn_minus, btn_undo, btn_redo;
	/**
	 * Set in onCreate from the display: full width, and height less 200 pixels.
	 */
	public static int width, height;
	Canvas bitmapCanvas;
	ImageView btn_done;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asha_fly_camera);

		fl_root = (FrameLayout) findViewById(R.id.fl_root);
		bg_img = (ImageView) findViewById(R.id.bg_img);
		btn_done = (ImageView) findViewById(R.id.btn_done);
		sb_brush_size = (SeekBar) findViewById(R.id.sb_brush_size);

		lin = (LinearLayout) findViewById(R.id.lin);

		btn_redo = (ImageView) findViewById(R.id.btn_redo);
		btn_undo = (ImageView) findViewById(R.id.btn_undo);
		flEditor = (FrameLayout) findViewById(R.id.frame);

		btn_bk = (ImageView) findViewById(R.id.btn_bck);
		btn_plus = (ImageView) findViewById(R.id.btn_plus);
		btn_minus = (ImageView) findViewById(R.id.btn_minus);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		height = displaymetrics.heightPixels - 200;
		width = displaymetrics.widthPixels;

		bmp1 = Asha_Util.bmp1;
		bmp2 = Asha_Util.bmp2;

		// Scaling to its own size yields a bitmap with the same dimensions.
		bmp1 = Bitmap.createScaledBitmap(bmp1, bmp1.getWidth(), bmp1.getHeight(), false);
		// E.g. a 500x400 background becomes 650x500, and that size drives both frames and the cut
		// view.
		bmp2 = Bitmap.createScaledBitmap(bmp2, bmp2.getWidth() + 150,
				bmp2.getHeight() + 100, false);

		bw = bmp2.getWidth();
		bh = bmp2.getHeight();

		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(bw, bh);
		flEditor.setLayoutParams(fp);

		FrameLayout.LayoutParams flinear = new FrameLayout.LayoutParams(bw, bh);
		lin.setLayoutParams(flinear);

		FrameLayout.LayoutParams fpd = new FrameLayout.LayoutParams(bw, bh);
		// The top picture is stretched to bw x bh without keeping its aspect ratio, so both layers
		// line up pixel for pixel.
		drawView = new Asha_CutView(this, Bitmap.createScaledBitmap(bmp1, bw, bh,
				false), bw, bh);

		drawView.setLayoutParams(fpd);

		lin.addView(drawView);
		
		bg_img.setImageBitmap(bmp2);

		btn_done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Touch is turned off before the capture and only turned back on if the save
				// failed.
				drawView.setTouch(false);
				
				Asha_Util.final_bitmap = convertBitmap(fl_root);
				// s must be set before SaveImage, which builds the folder from it.
				s = getResources().getString(R.string.Fly_camera_photo);
				SaveImage(Asha_Util.final_bitmap);
				// SaveImage leaves file null when writing failed.
				if (file == null) {
					drawView.setTouch(true);
					Toast.makeText(getApplicationContext(),
							"Image could not be saved to SD-Card/" + s,
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The saved file is also kept in Asha_Util for later screens.
				Asha_Util.file_save=file;

				Intent in1 = new Intent(Asha_fly_camera.this,Asha_share_image.class);

				in1.putExtra("path", file.getAbsolutePath());
				startActivity(in1);

				Toast.makeText(getApplicationContext(),
						"Image Saved successfully To SD-Card/" + s,
						Toast.LENGTH_SHORT).show();
				finish();

			}
		});

		btn_minus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// setProgress clamps to the bar's range, so the value is read back, e.g. 5 minus
				// 10 gives 0. Stroke changes only above 10 while radius always follows, so at 10
				// the stroke keeps its last value. A changed value also fires the listener below,
				// which repeats these writes.
				sb_brush_size.setProgress(sb_brush_size.getProgress() - 10);
				if (sb_brush_size.getProgress() > 10)
					Asha_CutView.stroke = sb_brush_size.getProgress();
				Asha_CutView.radius = sb_brush_size.getProgress();
				drawView.invalidate();
			}
		});

		btn_plus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				sb_brush_size.setProgress(sb_brush_size.getProgress() + 10);
				if (sb_brush_size.getProgress() > 10)
					Asha_CutView.stroke = sb_brush_size.getProgress();
				Asha_CutView.radius = sb_brush_size.getProgress();
				drawView.invalidate();
			}
		});
		btn_bk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});
		sb_brush_size
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {

						if (progress > 10)
							Asha_CutView.stroke = progress;
						// Radius follows every change, including those the plus and minus buttons
						// make through setProgress.
						Asha_CutView.radius = progress;
						drawView.invalidate();
					}
				});

		btn_redo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				drawView.doRedo();
			}
		});
		btn_undo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				drawView.doUndo();

			}
		});
	}

	/**
	 * Integer division truncates. A 400x300 photo in 200x200 becomes 200x150, and a 300x400 one
	 * becomes 150x200. A 1000x200 photo in 300x50 first gets 300x60, which is too tall, so the
	 * width becomes 50*300/60=250 and the height 50.
	 */
	public Bitmap bitmapResize(Bitmap photo, int bgwidth, int bgheight) {
		int photoWidth = photo.getWidth();
		int photoHeight = photo.getHeight();
		// Fit the photo inside bgwidth x bgheight, keeping its aspect ratio
		int newphotowidth, newphotoheight;
		newphotowidth = photoWidth;
		newphotoheight = photoHeight;
		if (newphotowidth >= newphotoheight) {
			newphotowidth = bgwidth;
			newphotoheight = newphotowidth * photoHeight / photoWidth;
			if (newphotoheight > bgheight) {
				newphotowidth = bgheight * newphotowidth / newphotoheight;
				newphotoheight = bgheight;
			}
		} else {
			newphotoheight = bgheight;
			newphotowidth = newphotoheight * photoWidth / photoHeight;
			if (newphotowidth > bgwidth) {
				newphotoheight = newphotoheight * bgwidth / newphotowidth;
				newphotowidth = bgwidth;
			}
		}
		return Bitmap.createScaledBitmap(photo, newphotowidth,
				newphotoheight, true);

	}

	/**
	 * Draws the layout through its drawing cache, which needs the view laid out with a nonzero
	 * size; the cache stays enabled afterward.
	 */
	public Bitmap convertBitmap(FrameLayout ll) {
		ll.setDrawingCacheEnabled(true);

		ll.buildDrawingCache();

		return Bitmap.createBitmap(ll.getDrawingCache(true));
	}

	/**
	 * Writes the bitmap as a JPEG at quality 90 to <external storage>/<s>/Image-<millis>.jpg, the
	 * folder My Creation lists, and records it in the static file, which is null when the write
	 * failed.
	 */
	public static void SaveImage(Bitmap finalBitmap) {

		// s names the folder; mkdirs does nothing when it already exists.
		File myDir = new File(Environment.getExternalStorageDirectory(), s);
		myDir.mkdirs();
		// When called from done, this bitmap is Asha_Util.final_bitmap itself, so the size is
		// unchanged; final_bitmap must be set before the call.
		finalBitmap = Bitmap.createScaledBitmap(finalBitmap,
				Asha_Util.final_bitmap.getWidth(), Asha_Util.final_bitmap.getHeight(),
				false);
		String fname = "Image-" + System.currentTimeMillis() + ".jpg";
		file = new File(myDir, fname);
		// A millisecond name rarely clashes; an old file with that name is removed first.
		if (file.exists())
			file.delete();
		// try-with-resources closes the stream on both paths, and any exception nulls file.
		try (FileOutputStream out = new FileOutputStream(file)) {
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();

		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		}
	}
}

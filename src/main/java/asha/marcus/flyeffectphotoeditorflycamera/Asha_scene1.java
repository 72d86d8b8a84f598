/*
 * Builds a scene composite from the user's photo and a chosen background. It lists every asset
 * under "scenes", decodes each into bmp_list1, and shows the one at Asha_scenes_activity.position
 * as the background. The photo in Asha_Util.bmp gets a soft edge from Blureimg and an
 * Asha_MultiTouchListener. It is added inside the frame fl for positions 0, 1, 2, 3, 4, 9 and 10,
 * and over the whole root layout for any other position. Done snapshots the root layout, saves it
 * as a JPEG through SaveImage and opens Asha_share_image with the saved path. Back returns to the
 * scene picker.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import asha.marcus.MultiTouch.Asha_MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Asha_scene1 extends Activity {
	private File mFileTemp;
	ImageView main_img,btn_done,btn_back;
	RelativeLayout fl_root;
	FrameLayout fl;
	int screenWidth, screenHeight;
	ArrayList<String> img_list = new ArrayList<String>();
	Bitmap bm,bmp1;
	ArrayList<Bitmap> bmp_list1 = new ArrayList<Bitmap>();
	/**
	 * Static list of the views added on top of the scene; onCreate replaces it with a fresh list,
	 * so it holds only the current screen's additions.
	 */
	public static ArrayList<View> mViews;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asha_scene1);
		main_img = (ImageView) findViewById(R.id.s1_img);
		btn_done = (ImageView) findViewById(R.id.s_done);
		fl_root = (RelativeLayout) findViewById(R.id.rl_s1root);
		fl = (FrameLayout) findViewById(R.id.fl);

		btn_back = (ImageView) findViewById(R.id.btn_bb);
		mViews = new ArrayList<View>();

		DisplayMetrics displaymetrics = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;

		AssetManager assetManager = getAssets();

		try {
			// Scene i is picked by the thumbnail grid's index i, so the "scenes" and "thumb" asset
			// folders must list matching images in the same order.
			String[] files = assetManager.list("scenes");
			img_list = new ArrayList<String>();

			for (String asset : files) {

				String pathAssets = "scenes" + File.separator
						+ asset;
				img_list.add(pathAssets);

			}
		} catch (IOException e) {
			// If listing fails, img_list stays empty and no scenes are decoded.
			e.printStackTrace();
		}

		bmp_list1.clear();

		for (int k = 0; k < img_list.size(); k++) {
			try (InputStream in = getAssets().open(img_list.get(k))) {
				bm = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// If a decode fails, bm still holds the previous scene's bitmap (or null for the
			// first), so the list keeps one entry per asset and indexes stay aligned.
			bmp_list1.add(bm);

		}

		// Asha_Util.bmp must already hold the user's photo; it is also stored in slot 0 of
		// Asha_Util.bm and Asha_Util.maskbit.
		bmp1 = Asha_Util.bmp;
		Asha_Util.bm[0] = bmp1;
		Asha_Util.maskbit[0] = bmp1;

		// Example: position 5 passes every != test, so the photo covers the whole root; position 3
		// fails one test and goes into fl instead.
		if (Asha_scenes_activity.position != 1 && Asha_scenes_activity.position != 2
				&& Asha_scenes_activity.position != 3
				&& Asha_scenes_activity.position != 4
				&& Asha_scenes_activity.position != 9
				&& Asha_scenes_activity.position != 10
				&& Asha_scenes_activity.position != 0) {

			addImageToRoot();

		} else {
			addImageToFrame();

		}

		// bmp_list1 has one entry per scene asset, so position must be below that count.
		main_img.setImageBitmap(bmp_list1.get(Asha_scenes_activity.position));

		btn_done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Order matters: SaveImage reads final_bitmap's size and builds its folder from s,
				// and file is only set once SaveImage runs, to null if it failed.
				Asha_Util.final_bitmap = convertBitmap(fl_root);
				s = getResources().getString(R.string.Scenes_photo);
				SaveImage(Asha_Util.final_bitmap);
				if (file == null) {
					Toast.makeText(getApplicationContext(),
							"Image could not be saved to SD-Card/" + s,
							Toast.LENGTH_SHORT).show();
					return;
				}
				Asha_Util.file_save = file;
				Intent i = new Intent(Asha_scene1.this, Asha_share_image.class);
				i.putExtra("path", file.getAbsolutePath());
				startActivity(i);

				Toast.makeText(getApplicationContext(),
						"Image Saved successfully To SD-Card/" + s,
						Toast.LENGTH_SHORT).show();
				// finish removes this screen from the back stack, so backing out of the share
				// screen does not return here.
				finish();
			}
		});

		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

	}

	/**
	 * Adds the edge-blurred photo, sized to fill fl, and records the view in mViews.
	 */
	private void addImageToFrame() {
		ImageView image = new ImageView(this);
		bmp1 = Asha_Util.bmp;
		Bitmap b1 = Blureimg(bmp1, 30);

		image.setImageBitmap(b1);
		image.setOnTouchListener(new Asha_MultiTouchListener());

		// image fills the frame
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		fl.addView(image, lp);
		mViews.add(image);
	}

	/**
	 * Does the same as addImageToFrame but parents the view on fl_root, the layout that
	 * convertBitmap snapshots.
	 */
	private void addImageToRoot() {
		ImageView image = new ImageView(this);
		bmp1 = Asha_Util.bmp;
		Bitmap b1 = Blureimg(bmp1, 30);

		image.setImageBitmap(b1);
		image.setOnTouchListener(new Asha_MultiTouchListener());

		// image fills the root layout
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		fl_root.addView(image, lp);
		mViews.add(image);
	}

	/**
	 * Returns a new bitmap of bm's size and config and leaves bm unchanged. Example: for a 400x300
	 * photo and radius 30, the rectangle runs from (30,30) to (370,270), and the blur softens its
	 * edges so the photo fades toward the border instead of ending in a hard line.
	 */
	public static Bitmap Blureimg(Bitmap bm, int radius) {
		Bitmap mask = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
				bm.getConfig());
		Canvas mCanvas = new Canvas(mask);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
		// blurred rectangle inset by the radius, used as a soft-edged mask
		Path localPath=new Path();
		localPath.moveTo(radius, radius);
		localPath.lineTo(mCanvas.getWidth()-radius, radius);
		localPath.lineTo(mCanvas.getWidth()-radius, mCanvas.getHeight()-radius);
		localPath.lineTo(radius, mCanvas.getHeight()-radius);
		localPath.lineTo(radius, radius);
		localPath.close(); 
		mCanvas.drawPath(localPath, paint);
		// Draw source image only where the mask is
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		mCanvas.drawBitmap(bm, 0.3f, 0.1f, paint);
		return mask;

	}

	// convert bitmap function
	public Bitmap convertBitmap(RelativeLayout frame) {
		// Captures fl_root and its children as last drawn; it is called from the done button, by
		// which time the layout has been drawn.
		frame.setDrawingCacheEnabled(true);
		
		frame.buildDrawingCache();

		return Bitmap.createBitmap(frame.getDrawingCache(true));
	}
	
	/**
	 * Writes into <external storage>/<s>, the folder My Creation lists, using a millisecond
	 * timestamp name and stores the target in the static file, which is null when the write failed.
	 */
	public static void SaveImage(Bitmap finalBitmap) {

        File myDir=new File(Environment.getExternalStorageDirectory(),s);

        myDir.mkdirs();
        // Scales to the size of Asha_Util.final_bitmap, so the bitmap passed in from done keeps
        // its size.
        Bitmap finalBitmap_Save = Bitmap.createScaledBitmap(finalBitmap,  Asha_Util.final_bitmap.getWidth(),
				Asha_Util.final_bitmap.getHeight(), false);
        // The millisecond timestamp makes a name clash unlikely, and the exists check below
        // removes any file that still shares the name.
        String fname = "Image-" +System.currentTimeMillis()+ ".jpg";
        file = new File (myDir, fname);
        if (file.exists ()) file.delete (); 
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes JPEG at quality 90; try-with-resources closes the stream even when compress
            // or flush throws.
            finalBitmap_Save.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
            // On failure file is reset to null, which the done handler checks before opening the
            // share screen.
            file = null;
        }

   }
	static String s;
	static File file ;
	/**
	 * Opens a new scene picker instead of returning to the previous activity, then finishes; the
	 * picker decodes its thumbnails again in onCreate.
	 */
	public void onBackPressed() {
		Intent myIntent = new Intent(Asha_scene1.this, Asha_scenes_activity.class);
	    startActivity(myIntent);
	    finish();	
	}	
	
}

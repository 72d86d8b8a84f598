/*
 * Shows a picture in a crop view, lets the user turn it in quarter steps, and hands the cropped
 * part on to the next editing screen. onCreate decodes the bitmap through Asha_AdjustBitmap,
 * either from selectedImageUri or from a temp.jpg file, at a size tied to the screen. It then
 * copies the bitmap and sets it on the crop view. The rotate buttons redraw from the untouched bmp
 * using the running angle. The done button stores the crop in Asha_Util.bmp and starts
 * Asha_scene1, while back returns to Asha_scenes_activity.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;

public class Asha_crop_image extends Activity {
	private File mFileTemp;
	 Uri selectedImageUri;
	 /**
	  * Static, so other classes can reach the crop view while this screen lives; it holds
	  * whichever rotated bitmap was set last.
	  */
	 public static CropImageView selected_img;
	 int screenHeight,screenWidth;
	 
	 
	 /**
	  * The running rotation total of this visit; each visit starts from the unturned picture.
	  */
	 public float angle=0;
	Bitmap bmp, bmp1;
	public static Bitmap cropped;
	ImageView btn_left_rot, btn_right_rot, btn_save, btn_back1;
	
	public static Bitmap source,source1;
	public static boolean check;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asha_crop_image);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		selected_img = (CropImageView) findViewById(R.id.cropImageView);
		btn_left_rot = (ImageView) findViewById(R.id.btn_left_rot);
		btn_right_rot = (ImageView) findViewById(R.id.btn_right_rot);
		btn_save = (ImageView) findViewById(R.id.btn_done);
		btn_back1=(ImageView)findViewById(R.id.btn_back1);
		btn_back1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The screen size bounds the decode size passed to Asha_AdjustBitmap.
		DisplayMetrics displayMetrics = getApplicationContext().getResources()
				.getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		
		if (selectedImageUri != null) {
			try {
				bmp = Asha_AdjustBitmap.getCorrectlyOrientedImage(
						getApplicationContext(), selectedImageUri, screenHeight);
				
				// ARGB_8888 with mutable true gives an editable bitmap in a fixed pixel format; if
				// the decode threw, this line is skipped and bmp stays null.
				bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Without mounted external storage, the same file name is looked up in the app's
			// private files folder instead.
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mFileTemp = new File(Environment.getExternalStorageDirectory(),
						"temp.jpg");
			} else {
				mFileTemp = new File(getFilesDir(),
						"temp.jpg");
			}			
			
			bmp = Asha_AdjustBitmap.decodeFile(mFileTemp, screenHeight, screenWidth);
			 bmp = Asha_AdjustBitmap.adjustImageOrientation(mFileTemp, bmp);
			
			 
			 bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
		}
		selected_img.setImageBitmap(bmp);

		btn_left_rot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Each tap rotates the original bmp by the total, e.g. two left taps give -180, so
				// resampling never stacks; each tap builds a new bitmap.
				angle -= 90;

				Bitmap rotatedImage = rotateImage(bmp, angle);
				 selected_img.setImageBitmap(rotatedImage);
			}
		});

		btn_right_rot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				angle += 90;

				Bitmap rotatedImage = rotateImage(bmp, angle);
				selected_img.setImageBitmap(rotatedImage);
			}
		});
		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The crop comes from the bitmap the view shows now, so it carries the current
				// rotation.
				bmp1 = selected_img.getCroppedImage();
				Asha_Util.bmp=bmp1;
				Intent intent = new Intent(Asha_crop_image.this, Asha_scene1.class);
				startActivity(intent);				
				finish();

			}
		});
	}


	/**
	 * postRotate turns about the origin, and createBitmap sizes the result to the rotated bounds,
	 * so a 400x300 picture turned 90 degrees comes back 300x400; filter true smooths the resample.
	 */
	public static Bitmap rotateImage(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	
	}

	@Override
	public void onBackPressed() {
		
		   // Finishing after starting the scenes screen keeps this screen off the back stack.
		   Intent intent = new Intent(Asha_crop_image.this,Asha_scenes_activity.class);
		   startActivity(intent);
	      finish();
	    
		
	}
	
}

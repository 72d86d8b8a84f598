/*
 * Runs the two-shot capture. The first camera result becomes the background in Asha_Util.bmp2 and
 * at once requests a second shot, whose result becomes the subject in Asha_Util.bmp1 before
 * Asha_fly_camera opens. Both shots pass through the single mFileTemp, and the request codes tell
 * onActivityResult which shot came back.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import java.io.File;

/**
 * The main screen: Fly Camera takes a background and then a subject with the camera and opens the
 * editor; Scenes and My Creation open their screens.
 */
public class Asha_MainActivity extends Activity {

	/**
	 * Request codes; onActivityResult ignores any other code.
	 */
	public static final int BACKGROUND_FROM_CAMERA = 1, SUBJECT_FROM_CAMERA = 2;

	/** Where the camera writes each capture, chosen as Asha_scenes_activity chooses it. */
	public static File mFileTemp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asha_main_activity);

		// Uses external storage when it is mounted, else the app's private files directory.
		File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : getFilesDir();
		mFileTemp = new File(dir, "temp.jpg");

		findViewById(R.id.btn_fly_camera).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				capture("Take the background", BACKGROUND_FROM_CAMERA);
			}
		});
		findViewById(R.id.btn_scenes).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Asha_MainActivity.this, Asha_scenes_activity.class));
			}
		});
		findViewById(R.id.btn_my_creation).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Asha_MainActivity.this, Asha_my_creation.class));
			}
		});
	}

	private void capture(String what, int requestCode) {
		Toast.makeText(getApplicationContext(), what, Toast.LENGTH_SHORT).show();
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full picture to this file, and onActivityResult reads it back from
		// there, not from the returned data.
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
		startActivityForResult(i, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture leaves this screen as it is.
		if (resultCode != RESULT_OK)
			return;
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// The picture is decoded to at least screen size and turned upright before the next
		// capture starts, because the subject capture overwrites the same file.
		Bitmap bmp = Asha_AdjustBitmap.adjustImageOrientation(mFileTemp, Asha_AdjustBitmap
				.decodeFile(mFileTemp, displayMetrics.heightPixels, displayMetrics.widthPixels));
		if (requestCode == BACKGROUND_FROM_CAMERA) {
			Asha_Util.bmp2 = bmp;
			// If this second capture is cancelled, bmp2 stays set and the editor is not opened.
			capture("Now take the subject", SUBJECT_FROM_CAMERA);
		} else if (requestCode == SUBJECT_FROM_CAMERA) {
			Asha_Util.bmp1 = bmp;
			startActivity(new Intent(this, Asha_fly_camera.class));
		}
	}
}

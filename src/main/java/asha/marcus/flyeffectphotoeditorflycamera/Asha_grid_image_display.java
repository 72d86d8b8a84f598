/*
 * Shows one saved image full screen with share, delete, home and back actions. It picks the image
 * from the path array and the position in the starting intent. An interstitial ad starts loading
 * at creation and is shown after sharing if it has loaded. Deleting asks for confirmation, removes
 * the file and reopens Asha_my_creation. Back also reopens that screen, while home only finishes.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class Asha_grid_image_display extends Activity {
	Bitmap bmp;
	ImageView img_final, btn_share, btn_delete, btn_home, btn_bac;
	/**
	 * Static; it indexes the path array from the intent.
	 */
	public static int pos;
	/**
	 * Loaded in onCreate and checked only when sharing.
	 */
	InterstitialAd entryInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.asha_final_img);

		// Create an interstitial ad and start loading it.
				entryInterstitialAd = new InterstitialAd(this);
				entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
				AdRequest adRequest = new AdRequest.Builder().build();
				entryInterstitialAd.loadAd(adRequest);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		img_final = (ImageView) findViewById(R.id.img_final);
		btn_share = (ImageView) findViewById(R.id.btn_share3);
		btn_delete = (ImageView) findViewById(R.id.btn_delete);
		btn_home = (ImageView) findViewById(R.id.btn_home1);
		// Needs both extras, and the position must index the path array.
		pos = getIntent().getExtras().getInt("position");


		btn_bac = (ImageView) findViewById(R.id.btn_back_save);

		String filepath[] = getIntent().getStringArrayExtra("filepath");

		// decodeFile returns null for a missing or unreadable file, which leaves the view empty.
		bmp = BitmapFactory.decodeFile(filepath[pos]);


		img_final.setImageBitmap(bmp);
		// Match the order of the reversed path list shown in the grid, once: a recreated screen
		// finds it reversed already, or gone with the process.
		if (savedInstanceState == null)
			Collections.reverse(Arrays.asList(Asha_fly_creation.listFile));
		

		btn_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
					// Home only finishes, returning to whatever lies below, while back and delete
					// open Asha_my_creation.
					finish();
				
			}
		});

		btn_bac.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				// The file shown, from the intent's paths, which a recreated screen keeps.
				Uri screenshotUri = Uri.fromFile(new File(filepath[pos]));
				sharingIntent.setType("image/jpeg");
				sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
				// The chooser is started before the ad check, so sharing does not wait for the ad.
				startActivity(Intent.createChooser(sharingIntent, "Share image using"));
				// Show the interstitial if it has loaded.
				if (entryInterstitialAd.isLoaded()) {
					 entryInterstitialAd.show();
				}
			}
		});

		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AlertDialog.Builder alert = new AlertDialog.Builder(Asha_grid_image_display.this);
				alert.setMessage("Do you want to delete ?");
				alert.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								
								// Deletes the file shown; Asha_my_creation is then started afresh
								// so its grid rereads the folder without it.
								new File(filepath[pos]).delete();

								Intent myIntent = new Intent(Asha_grid_image_display.this, Asha_my_creation.class);
								startActivity(myIntent);
								finish();
							}
						});

				alert.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// NO only closes the dialog and keeps the file.
								dialog.dismiss();

							}
						});
				alert.show();
			}
		});

	}

	@Override
	public void onBackPressed() {


		// Back starts Asha_my_creation again and finishes, rather than returning to a screen
		// below.
		Intent myIntent = new Intent(Asha_grid_image_display.this, Asha_my_creation.class);
			startActivity(myIntent);
			finish();
			

	}

}

/*
 * Shows the composite just saved, taking the bitmap from Asha_Util.final_bitmap and the file from
 * Asha_Util.file_save. The editor sets both before it starts this screen. Share sends that file
 * through a chooser and then shows the interstitial ad if one has loaded. Delete removes the file
 * after the user confirms. Home, back and a confirmed delete all end this screen.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Asha_share_image extends Activity {
	ImageView image1;
	ImageView shar,del;
	InterstitialAd entryInterstitialAd;

	ImageView btn_back,btn_home;
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asha_share_image);
		
		 // The interstitial starts loading as soon as the screen opens, so it may be ready by the
		 // time share is tapped; isLoaded skips showing it until then.
		 entryInterstitialAd = new InterstitialAd(Asha_share_image.this);
		    entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));

		    AdRequest adRequest = new AdRequest.Builder()
		    .build();

		    entryInterstitialAd.loadAd(adRequest);
		 

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		image1 = (ImageView) findViewById(R.id.image);
		shar = (ImageView) findViewById(R.id.btn_share);
		del=(ImageView) findViewById(R.id.btn_del);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_home=(ImageView) findViewById(R.id.btn_home);
		
			
		// Shows the in-memory bitmap rather than decoding the saved file.
		image1.setImageBitmap(Asha_Util.final_bitmap);
		

		btn_home.setOnClickListener(new OnClickListener() {
            
            public void onClick(View v) {
           	
           	onBackPressed();
      
           }
        });
		btn_back.setOnClickListener(new OnClickListener() {
            
             public void onClick(View v) {
            	onBackPressed();
           }
        });
		

		shar.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				final Intent sharingIntent = new Intent(Intent.ACTION_SEND);

				// Gives a file URI for the saved JPEG taken from the shared Asha_Util.file_save.
				Uri screenshotUri = Uri.fromFile(Asha_Util.file_save);

				sharingIntent.setType("image/jpeg");
				sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);

				startActivity(Intent.createChooser(sharingIntent, "Share image using"));					
				
				if (entryInterstitialAd.isLoaded()) {
					entryInterstitialAd.show();
			    }
				
			}

		});


		del.setOnClickListener(new OnClickListener() {
	          
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(Asha_share_image.this);
        		alert.setMessage("Do you want to delete ?");
        		alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
        				@Override
        				public void onClick(DialogInterface dialog, int which) {
        					dialog.dismiss();
        					// Deletes only the file on disk; Asha_Util.final_bitmap and the
        					// file_save reference are left as they are.
        					Asha_Util.file_save.delete();
        					finish();
        				}
        			});
        		alert.setNegativeButton("NO",
        				new DialogInterface.OnClickListener() {

        					@Override
        					public void onClick(DialogInterface dialog,
        							int which) {
        						dialog.dismiss();
        					}
        				});
        		alert.show();
				
			}

		});


		
	}
	
	/**
	 * Behaves as the default: closes this screen and returns to the one beneath it.
	 */
	public void onBackPressed() {
		
		super.onBackPressed();
	}
	}

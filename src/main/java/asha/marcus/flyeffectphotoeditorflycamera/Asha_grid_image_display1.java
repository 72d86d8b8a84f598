/*
 * Shows one saved image full screen and offers share, delete, home and back for it. The image is
 * chosen by the "position" index into the "filepath" string array carried by the launching intent.
 * onCreate decodes that file once into bmp. The share and delete handlers read the same array
 * entry again through pos when tapped. Back and a confirmed delete both start a new
 * Asha_my_creation and finish this screen, while home only finishes it.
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class Asha_grid_image_display1 extends Activity {
	
	ImageView img_final,btn_bac,btn_delete,btn_home;
	/**
	 * Static, so it keeps the index of the image opened last; share and delete use it to index
	 * the "filepath" extra.
	 */
	public static int pos;
	Bitmap bmp;
	ImageView btn_share;
	/**
	 * Requires the launching intent to carry both extras: getExtras() and the array are used
	 * without a check, and pos must be a valid index into filepath.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asha_final_img);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		img_final = (ImageView) findViewById(R.id.img_final);
		btn_share = (ImageView) findViewById(R.id.btn_share3);
		btn_delete=(ImageView) findViewById(R.id.btn_delete);
		btn_home=(ImageView) findViewById(R.id.btn_home1);
		// This index selects from the "filepath" extra.
		pos = getIntent().getExtras().getInt("position");
		btn_bac=(ImageView)findViewById(R.id.btn_back_save);
		
		String[] filepath = getIntent().getStringArrayExtra("filepath");
		// decodeFile returns null for a file it cannot decode, and setImageBitmap(null) then
		// leaves the view empty.
		bmp=BitmapFactory.decodeFile(filepath[pos]);
		img_final.setImageBitmap(bmp);
       // Arrays.asList is backed by the array, so this reverses Asha_fly_creation1.listFile
       // itself, once: a recreated screen finds it reversed already, or gone with the process.
       if (savedInstanceState == null)
	       Collections.reverse(Arrays.asList(Asha_fly_creation1.listFile));

		btn_home.setOnClickListener(new OnClickListener() {
		      @Override
		      public void onClick(View v) {
				// Home only closes this screen and returns to whatever activity lies beneath it,
				// unlike back, which opens a new creations list.
				finish();
		      }
		    });
		
		btn_bac.setOnClickListener(new OnClickListener() {
		      @Override
		      public void onClick(View v) {
		    	  onBackPressed();
		      }
		    });

		
		
		btn_share.setOnClickListener(new OnClickListener() {
	          
			public void onClick(View v) {
				final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	            
				
	            // Uri.fromFile gives a file URI for the path shown, and the MIME type is fixed at
	            // image/jpeg whatever the file holds.
	            Uri screenshotUri = Uri.fromFile(new File(filepath[pos])); 
	          
	           sharingIntent.setType("image/jpeg");
	           sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
	           startActivity(Intent.createChooser(sharingIntent, "Share image using")); 
				
			}

		});

		btn_delete.setOnClickListener(new OnClickListener() {
	          
			public void onClick(View v) {
				// Nothing is removed until the user taps YES; NO only dismisses the dialog, and
				// the image stays on screen.
				AlertDialog.Builder alert = new AlertDialog.Builder(Asha_grid_image_display1.this);
        		alert.setMessage("Do you want to delete ?");
        		alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
        				@Override
        				public void onClick(DialogInterface dialog, int which) {
        					dialog.dismiss();
        					// Deletes the file shown, then opens a fresh creations list and
        					// closes this screen.
        					new File(filepath[pos]).delete();
        					Intent myIntent = new Intent(Asha_grid_image_display1.this,Asha_my_creation.class);
        					startActivity(myIntent);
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
 * Replaces the default back behaviour: it starts a new Asha_my_creation instead of returning to
 * the previous activity, then finishes this one.
 */
public void onBackPressed() {
  	Intent myIntent = new Intent(Asha_grid_image_display1.this,Asha_my_creation.class);
    startActivity(myIntent);
    finish(); 
  }

	

}

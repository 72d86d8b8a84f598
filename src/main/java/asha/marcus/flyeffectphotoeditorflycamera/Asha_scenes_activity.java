/*
 * Lets the user pick a scene and then take a photo for it. Every image in the "thumb" asset folder
 * is decoded into the static bmp_list and shown in a grid through Asha_scenes_adpt. A tap stores
 * the index in the static position and asks a camera app to write a photo to mFileTemp. When the
 * camera returns RESULT_OK, the screen starts Asha_crop_image and finishes. Asha_scene1 later
 * reads position to choose the matching scene.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Asha_scenes_activity extends Activity {

	GridView gv;
	Asha_scenes_adpt adpt;
	/**
	 * Index of the tapped thumbnail; it is static so Asha_scene1 can read it after the camera and
	 * crop screens.
	 */
	public static int position;

	public static final int RESULT_FROM_CAMERA=1;

	private static final int RC_HANDLE_CAMERA_PERM_RGB = 1;

	ImageView btn_back;
	
	/**
	 * Path the camera is asked to write to; public static, so other screens can read the same
	 * path.
	 */
	public static File mFileTemp;
	
	ArrayList<String> img_list = new ArrayList<String>();
	Bitmap bm;
	
	public static ArrayList<Bitmap> bmp_list = new ArrayList<Bitmap>();
	public static Bitmap photo; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asha_scenes_activity);
		AdView banAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder()
		 .build();
		  banAdView.loadAd(adRequest1);
		 btn_back = (ImageView) findViewById(R.id.btn_backs);
		 gv = (GridView) findViewById(R.id.gv_s);
		 
		 String state = Environment.getExternalStorageState();
 
			// Either way the name is temp.jpg, so each capture overwrites the last.
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mFileTemp = new File(Environment.getExternalStorageDirectory(),
						"temp.jpg");
			} else {
				mFileTemp = new File(this.getFilesDir(), "temp.jpg");
			}
		 
		 AssetManager assetManager = getAssets();

			try {
				String[] files = assetManager.list("thumb");
				img_list = new ArrayList<String>();

				for (String asset : files) {

					String pathAssets = "thumb" + File.separator
							+ asset;
					img_list.add(pathAssets);
				}
			} catch (IOException e) {
				
				e.printStackTrace();
			}

			// bmp_list is static and shared; it is cleared so a recreated screen does not append a
			// second copy of every thumbnail.
			bmp_list.clear();

			for (int k = 0; k < img_list.size(); k++) {
				try (InputStream in = getAssets().open(img_list.get(k))) {
					bm = BitmapFactory.decodeStream(in);
					
				} catch (IOException e) {
					
					e.printStackTrace();
				}

				// A failed decode adds the previous bitmap again (null for the first), keeping one
				// entry per asset so grid indexes match asset order.
				bmp_list.add(bm);

			}

		 adpt = new Asha_scenes_adpt(this, bmp_list);
		 gv.setAdapter(adpt);
		
		
		 gv.setOnItemClickListener(new OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                int pos, long id)
            {
            	// Stored before the camera is launched, because the index is read only after the
            	// result comes back.
            	position = pos;

					Intent i = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					i.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(mFileTemp));
					startActivityForResult(i, RESULT_FROM_CAMERA);
				
            }
            
            
    });
		
		
		btn_back.setOnClickListener(new OnClickListener() {
            
            public void onClick(View v) {
           	
           	onBackPressed();
      
           }
        });
		 

	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	 
	 
	 super.onActivityResult(requestCode, resultCode, data);
	 // A cancelled capture returns here with no other effect, leaving the user on the grid.
	 if (resultCode != RESULT_OK) return;
	 switch (requestCode) {
	 case RESULT_FROM_CAMERA:

		 // No extras are passed; the photo's location is held only in the static mFileTemp.
		 Intent newIntent = new Intent(this,Asha_crop_image.class);
		 
       		 startActivity(newIntent);
       		finish();
			
	 }
	}
}

/*
 * Shows the files in the external-storage folder named by the Scenes_photo string in a grid,
 * newest listing position first, and opens Asha_grid_image_display1 on the one tapped.
 * onCreateView creates the folder when storage is mounted. It reads its files into the static
 * listFile and builds path and name arrays for Asha_GridViewAdapter, both reversed in step.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class Asha_fly_creation1 extends Fragment  {

	GridView gv;
	public static File[] listFile;
	Asha_GridViewAdapter adapter;
	private String[] FilePathStrings, FileNameStrings;
	GridView grid;
	/**
	 * Static, so without mounted storage it keeps any folder from an earlier view, or stays null
	 * and no listing happens.
	 */
	public static File file;
	String s1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.asha_fly_creation1, container,
				false);
		gv = (GridView)rootview. findViewById(R.id.gridView2);

		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getActivity(), "Error! No SDCARD Found!",
					Toast.LENGTH_LONG).show();
		} else {
			s1 = getResources().getString(R.string.Scenes_photo);
			file = new File(
					Environment.getExternalStorageDirectory() +
					File.separator + s1);
			file.mkdirs();

		}

		if (file != null && file.isDirectory()) {
			// Null on an I/O error, which shows the toast; an empty folder gives an empty grid.
			listFile = file.listFiles();
			if (listFile == null) {

				Toast.makeText(getActivity().getApplicationContext(),
						"Water color images not found",
						2000).show();

			} else {
				FilePathStrings = new String[listFile.length];
				FileNameStrings = new String[listFile.length];
				for (int i = 0; i < listFile.length; i++) {
					FilePathStrings[i] = listFile[i].getAbsolutePath();
					FileNameStrings[i] = listFile[i].getName();
				}

				// Reversing through Arrays.asList changes the arrays themselves, so the adapter
				// and the tap handler see the same order.
				Collections.reverse(Arrays.asList(FilePathStrings));
				Collections.reverse(Arrays.asList(FileNameStrings));
				adapter = new Asha_GridViewAdapter(getActivity(), FilePathStrings,
						FileNameStrings);
				gv.setAdapter(adapter);
			}
		}
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

					Intent i = new Intent(getActivity(),
							Asha_grid_image_display1.class);
					// The viewer looks up the tapped image by position in this array.
					i.putExtra("filepath", FilePathStrings);
					i.putExtra("position", position);
					startActivity(i);

					// Finishing the host keeps this list off the back stack; the viewer returns to
					// it by starting it again.
					getActivity().finish();

			}
		});

		return rootview;
	}


	/**
	 * Only finishes the host activity, and only when the host calls it.
	 */
	public void onBackPressed() {

		Intent mainIntent = new Intent(getActivity(), Asha_MainActivity.class);
		getActivity().finish();

	}



	public void refreshApi() {

	}

}

/*
 * Lists the files in the external-storage folder named by the Fly_camera_photo string in a grid,
 * and opens the viewer on the one tapped. When storage is mounted, onCreateView creates the folder
 * and reads its files into the static listFile. It builds matching path and name arrays in
 * reversed listing order for Asha_GridViewAdapter. A tap passes the path array and the position to
 * Asha_grid_image_display, which reverses listFile too.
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

public class Asha_fly_creation extends Fragment  {

	GridView grid;
	/**
	 * Static; Asha_grid_image_display reverses it to match the paths.
	 */
	public static File[] listFile;
	String s1;
	private String[] FileNameStrings;
	/**
	 * Static, so when storage is not mounted it keeps any folder set by an earlier view.
	 */
	public static File file;
	private String[] FilePathStrings;
	GridView gv;
	Asha_GridViewAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.asha_fly_creation, container,
				false);
		gv = (GridView)rootview. findViewById(R.id.gridView1);
		

		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getActivity(), "Error! No SDCARD Found!",
					Toast.LENGTH_LONG).show();
		} else {
			s1 = getResources().getString(R.string.Fly_camera_photo);
			file = new File(
					Environment.getExternalStorageDirectory() +
					File.separator + s1);
			file.mkdirs();
		}

		// isDirectory is false if the folder could not be made, and the grid then gets no adapter.
		if (file != null && file.isDirectory()) {
			listFile = file.listFiles();
			// listFiles gives null on an I/O error; an empty folder gives an empty array and an
			// empty grid.
			if (listFile == null) {

				Toast.makeText(getActivity().getApplicationContext(),
						"Water color images not found", 2000).show();
			} else {
				FilePathStrings = new String[listFile.length];
				FileNameStrings = new String[listFile.length];
				for (int i = 0; i < listFile.length; i++) {
					FilePathStrings[i] = listFile[i].getAbsolutePath();
					FileNameStrings[i] = listFile[i].getName();
				}

				// Arrays.asList writes through to the array, so these calls reverse the arrays in
				// place, e.g. a listing a,b,c shows as c,b,a. Both arrays are reversed, so names
				// and paths keep matching indexes.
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
					int position, long id) {

				Intent i = new Intent(getActivity(),
						Asha_grid_image_display.class);
				// The viewer indexes this array by the tapped position, so the grid order and the
				// array order must match.
				i.putExtra("filepath", FilePathStrings);
				i.putExtra("position", position);
				startActivity(i);
				// The host finishes so the viewer replaces it.
				getActivity().finish();

			}
		});

		return rootview;
	}



	/**
	 * Not a lifecycle override, so the host must call it; it only finishes the host activity.
	 */
	public void onBackPressed() {

		@SuppressWarnings("unused")
		Intent mainIntent = new Intent(getActivity(), Asha_MainActivity.class);
		getActivity().finish();
	}



	public void refreshApi() {

	}
}

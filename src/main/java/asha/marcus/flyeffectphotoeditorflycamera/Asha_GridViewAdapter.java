/*
 * Feeds a grid with one cell per file path, decoding the picture from disk in getView and building
 * the cell through Asha_scenes_adpt.cell.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.io.File;

/**
 * One grid cell per saved picture, down-sampled, in the order of the given paths.
 */
public class Asha_GridViewAdapter extends BaseAdapter {
	private final Context context;
	private final String[] paths;
	private final String[] names;

	public Asha_GridViewAdapter(Context context, String[] paths, String[] names) {
		this.context = context;
		this.paths = paths;
		this.names = names;
	}

	@Override
	public int getCount() {
		return paths.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the name, not the picture, so names must match paths index for index.
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Decodes to at least the cell's side, a third of the screen width. Each call reads the
		// file again.
		int side = context.getResources().getDisplayMetrics().widthPixels / 3;
		return Asha_scenes_adpt.cell(context, convertView,
				Asha_AdjustBitmap.decodeFile(new File(paths[position]), side, side));
	}
}

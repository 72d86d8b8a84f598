/*
 * Feeds a grid with the given thumbnails and supplies the cell builder that Asha_GridViewAdapter
 * also uses.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One grid cell per scene thumbnail, in the list's order.
 */
public class Asha_scenes_adpt extends BaseAdapter {
	private final Context context;
	private final ArrayList<Bitmap> thumbs;

	public Asha_scenes_adpt(Context context, ArrayList<Bitmap> thumbs) {
		this.context = context;
		this.thumbs = thumbs;
	}

	@Override
	public int getCount() {
		return thumbs.size();
	}

	@Override
	public Object getItem(int position) {
		return thumbs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return cell(context, convertView, thumbs.get(position));
	}

	/** A square grid cell showing the picture, reusing convertView when there is one. */
	static ImageView cell(Context context, View convertView, Bitmap picture) {
		// A recycled view is taken as an ImageView from an earlier call. Size, scaling and padding
		// are therefore set only for new views, and only the picture changes.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			// The cell is a square with a side of a third of the screen width, for example 360 on
			// a 1080 px screen. CENTER_CROP fills it without stretching.
			int side = context.getResources().getDisplayMetrics().widthPixels / 3;
			image.setLayoutParams(new AbsListView.LayoutParams(side, side));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setPadding(4, 4, 4, 4);
		}
		image.setImageBitmap(picture);
		return image;
	}
}

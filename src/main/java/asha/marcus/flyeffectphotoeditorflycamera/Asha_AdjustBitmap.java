/*
 * Loads photos as bitmaps reduced by BitmapFactory's power-of-two sampling, then rotates them by
 * their EXIF orientation tag. Each decode first reads only the bounds to choose inSampleSize, then
 * decodes the pixels. Both public loaders hand the result to rotate, which passes 90, 180 or 270
 * degrees to Asha_crop_image.rotateImage and returns every other orientation unchanged.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads camera pictures down-sampled to the screen and turned upright as their EXIF data says.
 */
public class Asha_AdjustBitmap {

	/**
	 * Decodes the file with the largest power-of-two inSampleSize that keeps it at least width x
	 * height; null when the file can't be read as a picture.
	 */
	public static Bitmap decodeFile(File f, int height, int width) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getAbsolutePath(), o);
		o.inSampleSize = 1;
		// Doubles while one more halving still covers the target: a 4000 x 3000 file for width
		// 1000 and height 700 stops at 4, giving 1000 x 750.
		while (o.outWidth / (o.inSampleSize * 2) >= width
				&& o.outHeight / (o.inSampleSize * 2) >= height)
			o.inSampleSize *= 2;
		o.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(f.getAbsolutePath(), o);
	}

	/**
	 * Returns bmp turned by the file's EXIF orientation (90, 180 or 270 degrees), else bmp itself.
	 */
	public static Bitmap adjustImageOrientation(File f, Bitmap bmp) {
		try {
			return rotate(bmp, new ExifInterface(f.getAbsolutePath()));
		} catch (IOException e) {
			return bmp;
		}
	}

	/**
	 * Reads the picture at uri, down-sampled by powers of two until its longer side fits maxSize,
	 * and turns it upright.
	 */
	public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int maxSize)
			throws IOException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		// Each decode consumes its stream, so the uri is opened afresh for the bounds, the pixels
		// and the EXIF data.
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			BitmapFactory.decodeStream(in, null, o);
		}
		o.inSampleSize = 1;
		// Unlike decodeFile, this halves until the longer side fits: a longer side of 3000 with
		// maxSize 1024 goes 3000, 1500, 750 and ends at 4.
		while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > maxSize)
			o.inSampleSize *= 2;
		o.inJustDecodeBounds = false;
		Bitmap bmp;
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			bmp = BitmapFactory.decodeStream(in, null, o);
		}
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			return rotate(bmp, new ExifInterface(in));
		}
	}

	private static Bitmap rotate(Bitmap bmp, ExifInterface exif) {
		int degrees;
		switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_NORMAL)) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			degrees = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			degrees = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			degrees = 270;
			break;
		default:
			return bmp;
		}
		return Asha_crop_image.rotateImage(bmp, degrees);
	}
}

/*
 * Static fields through which screens hand bitmaps and the last saved file to one another. Each
 * holds only what was last assigned, and nothing here clears it.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import android.graphics.Bitmap;

import java.io.File;

/**
 * The pictures the screens hand to each other, and the file saved last.
 */
public class Asha_Util {
	/** The crop that Asha_scene1 places over a scene. */
	public static Bitmap bmp;
	/** The fly camera's subject (bmp1) and background (bmp2). */
	public static Bitmap bmp1, bmp2;
	/** The picture saved last, shown by Asha_share_image. */
	public static Bitmap final_bitmap;
	public static Bitmap[] bm = new Bitmap[1];
	public static Bitmap[] maskbit = new Bitmap[1];
	/** The file saved last, shared or deleted by Asha_share_image. */
	public static File file_save;
}

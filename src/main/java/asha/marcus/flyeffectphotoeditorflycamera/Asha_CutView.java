/*
 * Draws a bitmap and erases it along finger strokes kept as paths, so whatever lies under this
 * view shows through the erased parts. onTouchEvent appends points to the last stroke, and onDraw
 * replays every stroke over the bitmap in an offscreen layer. Undo and redo shift strokes between
 * two stacks.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows the subject layer; each finger stroke erases it along a path, so the background under
 * this view shows through. Strokes can be undone and redone.
 */
public class Asha_CutView extends View {

	/** Width of the next stroke and radius of the brush circle; the seek bar starts at 30. */
	public static int stroke = 30, radius = 30;

	private final Bitmap layer;
	private final ArrayList<Stroke> strokes = new ArrayList<Stroke>();
	private final ArrayList<Stroke> undone = new ArrayList<Stroke>();
	private final Paint erase = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean touch = true;
	private float x, y;

	public Asha_CutView(Context context, Bitmap bitmap, int w, int h) {
		super(context);
		layer = bitmap;
		x = w / 2f;
		y = h / 2f;
		erase.setStyle(Paint.Style.STROKE);
		erase.setStrokeJoin(Paint.Join.ROUND);
		erase.setStrokeCap(Paint.Cap.ROUND);
		erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		brush.setStyle(Paint.Style.STROKE);
		brush.setStrokeWidth(3);
		brush.setColor(Color.RED);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// CLEAR only wipes pixels inside this layer, so strokes cut into the bitmap rather than
		// the window. The circle is drawn after restoring, so it isn't erased.
		int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		canvas.drawBitmap(layer, 0, 0, null);
		for (Stroke s : strokes) {
			// One paint serves all strokes, so its width is reset to each stroke's own width
			// before drawing it.
			erase.setStrokeWidth(s.width);
			canvas.drawPath(s, erase);
		}
		canvas.restoreToCount(saved);
		if (touch)
			canvas.drawCircle(x, y, radius, brush);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touch)
			return false;
		x = event.getX();
		y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The width is read from the static stroke at finger-down, so a later size change
			// leaves finished strokes as they were. A new stroke also empties the redo stack.
			Stroke s = new Stroke(stroke);
			s.moveTo(x, y);
			strokes.add(s);
			undone.clear();
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (!strokes.isEmpty())
				strokes.get(strokes.size() - 1).lineTo(x, y);
			break;
		}
		invalidate();
		return true;
	}

	/** Takes the last stroke back; nothing happens when there is none. */
	public void doUndo() {
		move(strokes, undone);
	}

	/** Puts the last undone stroke back; nothing happens when there is none. */
	public void doRedo() {
		move(undone, strokes);
	}

	private void move(ArrayList<Stroke> from, ArrayList<Stroke> to) {
		if (from.isEmpty())
			return;
		// Both lists act as stacks, so the newest stroke moves first: with two strokes, one undo
		// and two redos end with both drawn, and the second redo does nothing.
		to.add(from.remove(from.size() - 1));
		invalidate();
	}

	/** A finger's path with the width it was drawn at. */
	private static class Stroke extends Path {
		final int width;

		Stroke(int width) {
			this.width = width;
		}
	}

	/** Turns finger input on or off; with it off the brush circle is hidden. */
	public void setTouch(boolean on) {
		touch = on;
		invalidate();
	}
}

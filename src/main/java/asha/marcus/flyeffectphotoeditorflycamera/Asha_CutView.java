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
	private final ArrayList<Path> paths = new ArrayList<Path>();
	private final ArrayList<Integer> widths = new ArrayList<Integer>();
	private final ArrayList<Path> undone = new ArrayList<Path>();
	private final ArrayList<Integer> undoneWidths = new ArrayList<Integer>();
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
		int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		canvas.drawBitmap(layer, 0, 0, null);
		for (int i = 0; i < paths.size(); i++) {
			erase.setStrokeWidth(widths.get(i));
			canvas.drawPath(paths.get(i), erase);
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
			Path path = new Path();
			path.moveTo(x, y);
			paths.add(path);
			widths.add(stroke);
			undone.clear();
			undoneWidths.clear();
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (!paths.isEmpty())
				paths.get(paths.size() - 1).lineTo(x, y);
			break;
		}
		invalidate();
		return true;
	}

	/** Takes the last stroke back; nothing happens when there is none. */
	public void doUndo() {
		move(paths, widths, undone, undoneWidths);
	}

	/** Puts the last undone stroke back; nothing happens when there is none. */
	public void doRedo() {
		move(undone, undoneWidths, paths, widths);
	}

	private void move(ArrayList<Path> from, ArrayList<Integer> fromWidths, ArrayList<Path> to,
			ArrayList<Integer> toWidths) {
		if (from.isEmpty())
			return;
		to.add(from.remove(from.size() - 1));
		toWidths.add(fromWidths.remove(fromWidths.size() - 1));
		invalidate();
	}

	/** Turns finger input on or off; with it off the brush circle is hidden. */
	public void setTouch(boolean on) {
		touch = on;
		invalidate();
	}
}

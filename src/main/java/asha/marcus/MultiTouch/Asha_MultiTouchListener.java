/*
 * Drags the attached view with one finger and scales and turns it with two, measured from where
 * the second finger landed. Each event's points go through inParent first. ACTION_POINTER_DOWN
 * captures the start state that later moves compare against, and lastX/lastY carry the previous
 * point from one event to the next.
 */
package asha.marcus.MultiTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger; two fingers scale it and turn it. Positions are taken
 * in the parent's coordinates, which don't change as the view moves.
 */
public class Asha_MultiTouchListener implements View.OnTouchListener {
	private float lastX, lastY;
	private float startSpan, startAngle, startScale, startRotation;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		float[] p = inParent(view, event, 0);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			float[] q = inParent(view, event, 1);
			startSpan = (float) Math.hypot(q[0] - p[0], q[1] - p[1]);
			startAngle = angle(p, q);
			startScale = view.getScaleX();
			startRotation = view.getRotation();
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				q = inParent(view, event, 1);
				if (startSpan > 0) {
					// Scale follows the span ratio: startScale 1, startSpan 100 and a span now of
					// 150 give 1.5. The guard skips this when both fingers started on the same
					// point.
					float scale = startScale * (float) Math.hypot(q[0] - p[0], q[1] - p[1]) / startSpan;
					view.setScaleX(scale);
					view.setScaleY(scale);
				}
				view.setRotation(startRotation + angle(p, q) - startAngle);
			} else {
				view.setTranslationX(view.getTranslationX() + p[0] - lastX);
				view.setTranslationY(view.getTranslationY() + p[1] - lastY);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays goes on dragging from where it is now.
			p = inParent(view, event, event.getActionIndex() == 0 ? 1 : 0);
			break;
		}
		// Every event, the first down included, stores the point, so the next one-finger move has
		// a delta to add.
		lastX = p[0];
		lastY = p[1];
		return true;
	}

	private static float[] inParent(View view, MotionEvent event, int index) {
		float[] point = { event.getX(index), event.getY(index) };
		view.getMatrix().mapPoints(point);
		point[0] += view.getLeft();
		point[1] += view.getTop();
		return point;
	}

	private static float angle(float[] p, float[] q) {
		return (float) Math.toDegrees(Math.atan2(q[1] - p[1], q[0] - p[0]));
	}
}

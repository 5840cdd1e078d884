/*
 * Splits the view height into 27 equal cells and maps a touch's y to a cell index. The stored
 * chosen index is both the highlight drawn in onDraw and the guard that stops repeat reports.
 * Lifting or cancelling the touch clears it, so touching the same letter again reports it again.
 */
package com.selsatec.medicalbaby.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Side index of the city list: the letters A–Z and "#" top to bottom. Touching or sliding over a
 * letter reports it to the listener once per change of letter.
 */
public class MyLetterAlistView extends View {

	private static final String[] letters = { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z", "#" };

	private LetterChangeListener listener;
	/**
	 * -1 means no letter is held; it is the only value stored outside 0..26.
	 */
	private int chosen = -1;
	private Paint paint = new Paint();

	public MyLetterAlistView(Context context) {
		super(context);
	}

	public MyLetterAlistView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterAlistView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchingLetterChangedListener(LetterChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// Each cell is the view height divided by 27, and the text is 70% of a cell.
		float cellHeight = (float) getHeight() / letters.length;
		paint.setAntiAlias(true);
		paint.setTextSize(cellHeight * 0.7f);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == chosen ? Color.BLUE : Color.GRAY);
			float x = (width - paint.measureText(letters[i])) / 2;
			// The baseline sits 20% of a cell above the cell's bottom. For example, height 540
			// gives cells of 20, so letter 0 is drawn at y 16 and letter 1 at y 36.
			float y = cellHeight * (i + 1) - cellHeight * 0.2f;
			canvas.drawText(letters[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: height 540 and y 110 give 110/540*27 = 5.5, truncated to index 5 ("F"). Touches
		// far enough outside the view give indexes outside 0..26, which the check below drops.
		int index = (int) (event.getY() / getHeight() * letters.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (index != chosen && index >= 0 && index < letters.length) {
				chosen = index;
				if (listener != null) {
					listener.onLetterChanged(letters[index]);
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			chosen = -1;
			invalidate();
			break;
		default:
			break;
		}
		// Always consumes the event, so the MOVE and UP events that follow a DOWN keep arriving
		// here.
		return true;
	}
}

/*
 * Draws a popup bitmap with its bottom centre at (startX, startY) and the value text on top of it.
 * Callers set the position and the value before the view draws. Paints are set up again on every
 * draw, with the text size taken from an AppCore dimension.
 */
package com.selsatec.medicalbaby.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;

public class TrendPopupView extends View {

	private static final String TAG = TrendPopupView.class.getSimpleName();

	private Paint textPaint = new Paint();
	private Paint bgPaint = new Paint();

	private float startX;
	private float startY;
	
	private String value;
	private String refHigh;
	private String refLow;

	public TrendPopupView(Context context) {
		super(context);
	}

	public void initPaints() {
		bgPaint.setColor(Color.BLACK);
		bgPaint.setStyle(Paint.Style.FILL);

		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(AppCore.getDimension(R.dimen.trend_text_size));
		textPaint.setStyle(Paint.Style.FILL);
	}

	public float getStartX() {
		return startX;
	}

	public float getStartY() {
		return startY;
	}

	public String getValue() {
		return value;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Runs on every draw, so the paint settings never go stale, at the cost of resetting them
		// each frame.
		initPaints();

		Bitmap bitmap;

		BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.popup);

		bitmap = drawable.getBitmap();

		// The bitmap is centred on startX and sits entirely above startY. A 100×60 bitmap at (200,
		// 300) is drawn from (150, 240); the halving uses integer division.
		canvas.drawBitmap(bitmap, startX - bitmap.getWidth() / 2, startY - bitmap.getHeight(), null);
		// Text starts a quarter of the bitmap width left of startX, with its baseline halfway up
		// the bitmap. In the same example it is drawn at (175, 270). setValue must be called
		// before drawing, because drawText needs non-null text.
		canvas.drawText(value, startX - bitmap.getWidth() / 4, startY - bitmap.getHeight() * 1 / 2, textPaint);

		super.onDraw(canvas);
	}

	public void setRefHigh(String refHigh) {
		this.refHigh = refHigh;
	}

	public void setRefLow(String refLow) {
		this.refLow = refLow;
	}

	public void setStartX(float startX) {
		this.startX = startX;
	}

	public void setStartY(float startY) {
		this.startY = startY;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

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

		initPaints();

		Bitmap bmpt;

		BitmapDrawable dr = (BitmapDrawable) getResources().getDrawable(R.drawable.popup);

		bmpt = dr.getBitmap();

		canvas.drawBitmap(bmpt, startX - bmpt.getWidth() / 2, startY - bmpt.getHeight(), null);
		canvas.drawText(value, startX - bmpt.getWidth() / 4, startY - bmpt.getHeight() * 1 / 2, textPaint);

		super.onDraw(canvas);
	}

	public void setRefHight(String s) {
		this.refHigh = s;
	}

	public void setRefLow(String s) {
		this.refLow = s;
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

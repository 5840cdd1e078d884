/*
 * Masked image view whose mask is an anti-aliased black oval that fills the view. The image
 * therefore shows as a circle when the view is square, and as an ellipse when width and height
 * differ.
 */
package com.selsatec.medicalbaby.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImageView {
	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called by MaskedImageView.onDraw when no usable mask exists. Under DST_IN only the mask's
	 * alpha counts: the opaque oval keeps the image and the transparent corners clip it away.
	 */
	@Override
	public Bitmap createMaskBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		float width = getWidth();
		float height = getHeight();
		canvas.drawOval(new RectF(0.0F, 0.0F, width, height), paint);
		return bitmap;
	}
}

/*
 * Image view that clips its drawable to a shape supplied by a subclass. It stretches the drawable
 * over the whole view in an offscreen layer, then draws the subclass's mask bitmap over it with
 * DST_IN, so only pixels under the mask's opaque areas stay visible. The mask paint and mask
 * bitmap are created lazily on the first draw and then cached.
 */
package com.selsatec.medicalbaby.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImageView extends ImageView {
		/**
		 * DST_IN keeps the already-drawn image, scaled by the alpha of whatever is drawn on top of
		 * it.
		 */
		private static final Xfermode maskXfermode;
		private Bitmap maskBitmap;
		private Paint maskPaint;

		static {
		        maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
		}

		public MaskedImageView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public MaskedImageView(Context context) {
			super(context);
		}

		public MaskedImageView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public abstract Bitmap createMaskBitmap();

		protected void onDraw(Canvas canvas) {
		        Drawable drawable = getDrawable();
		        // Nothing at all is drawn when no drawable is set.
		        if (drawable != null)
		        {
		        	try {
						if (this.maskPaint == null) {
							this.maskPaint = new Paint();
							this.maskPaint.setFilterBitmap(false);
							this.maskPaint.setXfermode(maskXfermode);
						}

						// The offscreen layer keeps DST_IN from erasing content already behind the
						// view. restoreToCount then composites the masked result back onto the
						// canvas.
						int saveCount = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
						// The bounds cover the full view and super.onDraw is not called, so the
						// drawable fills the view regardless of scaleType.
						drawable.setBounds(0, 0, getWidth(), getHeight());
						drawable.draw(canvas);

						
						// The mask is rebuilt only when it is missing or recycled, not when the
						// view changes size.
						if ((this.maskBitmap == null) || (this.maskBitmap.isRecycled())) {
							this.maskBitmap = this.createMaskBitmap();
						}
						
				        canvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, this.maskPaint);
				        canvas.restoreToCount(saveCount);
					} catch (Exception e) {
						System.out.println("localStringBuilder==" + "Attempting to draw with recycled bitmap. View ID = ");
					}
		        }
		}
}

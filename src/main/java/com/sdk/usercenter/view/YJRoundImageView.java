/*
 * onDraw scales the bitmap so it covers a square whose side is the smaller of the padded width and
 * height, centres it in the padded area, and paints a circle through a clamped bitmap shader. The
 * paint and matrix are reused across draws, while a new shader is built on each draw.
 */
package com.sdk.usercenter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its bitmap as a circle (the avatar), scaled to fill it and centred.
 * Drawables that are not bitmaps are drawn as a plain ImageView would.
 */
public class YJRoundImageView extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();

	public YJRoundImageView(Context context) {
		super(context);
	}

	public YJRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Also falls back when the bitmap or the padded area has no size, which keeps the scale
		// below from dividing by zero.
		if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0 || width <= 0 || height <= 0) {
			super.onDraw(canvas);
			return;
		}
		float diameter = Math.min(width, height);
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		// The larger factor makes the bitmap cover the whole circle: a 200x100 bitmap in a 100 px
		// circle gets max(0.5, 1.0) = 1.0, stays 200x100, and its left and right are cut off.
		float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
		matrix.setScale(scale, scale);
		// Moves the scaled bitmap's centre onto (cx, cy): in that example with cx = 50, the x
		// offset is 50 - 200 * 1.0 / 2 = -50.
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(cx, cy, diameter / 2f, paint);
	}
}

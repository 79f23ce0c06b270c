/*
 * Draws an image captcha and remembers its text. Each getBitmap call picks four new random
 * characters, stores them in code and renders them on a white bitmap with three noise lines.
 * getCode must therefore be read after the bitmap that is on screen was made, since each new
 * bitmap replaces the expected answer. All callers share one lazily created instance.
 */
package com.example.financialplanning_liguo.photoautocode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：每次 getBitmap() 生成新的验证码图片，getCode() 返回其文字
 */
public class Code {

	/**
	 * The alphabet leaves out characters such as 0, 1, i, l, o and O, so every code is built only
	 * from the characters listed here.
	 */
	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	/**
	 * The four characters sit 40 px apart, which fits within the 180 px width: their x positions
	 * are 15, 55, 95 and 135.
	 */
	private static final int WIDTH = 180, HEIGHT = 60, LENGTH = 4;
	private static Code bmpCode;

	private final Random random = new Random();
	private String code;

	/**
	 * The instance is created on the first call and returned on every later one, so getCode
	 * reflects whatever getBitmap call any caller made last.
	 */
	public static Code getInstance() {
		if (bmpCode == null) {
			bmpCode = new Code();
		}
		return bmpCode;
	}

	public Bitmap getBitmap() {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			buffer.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = buffer.toString();
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The text size is 60 * 0.6 = 36 px.
		paint.setTextSize(HEIGHT * 0.6f);
		for (int i = 0; i < LENGTH; i++) {
			// Text colour channels are limited to 0 to 149, which keeps the characters dark
			// against the white background.
			paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			paint.setFakeBoldText(random.nextBoolean());
			// The baseline varies from 40 to 49 so the characters do not line up evenly.
			canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * 40, 40 + random.nextInt(10), paint);
		}
		// Each noise line joins two random points inside the bitmap, with colour channels from 0
		// to 254.
		for (int i = 0; i < 3; i++) {
			paint.setColor(Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255)));
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
					random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	/**
	 * This returns null until getBitmap has run at least once.
	 */
	public String getCode() {
		return code;
	}
}

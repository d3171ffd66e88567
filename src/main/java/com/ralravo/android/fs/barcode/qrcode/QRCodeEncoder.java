/*
 * Turns a string into a black and white bitmap with zxing: MultiFormatWriter builds a bit matrix
 * of the requested size, and each set module becomes a black pixel. The bundle and type arguments
 * are accepted but not used.
 */
package com.ralravo.android.fs.barcode.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a barcode of the named format (a BarcodeFormat name, QR_CODE when null), dimension pixels wide.
 * Only the text type ("TEXT_TYPE") is used, so the data is encoded as it is and the bundle is not read.
 */
public class QRCodeEncoder {
	private final String contents;
	private final BarcodeFormat format;
	private final int dimension;

	public QRCodeEncoder(String data, Bundle bundle, String type, String format, int dimension) {
		this.contents = data;
		// An unknown format name makes valueOf throw IllegalArgumentException here, in the
		// constructor.
		this.format = format == null ? BarcodeFormat.QR_CODE : BarcodeFormat.valueOf(format);
		this.dimension = dimension;
	}

	public Bitmap encodeAsBitmap() throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		for (int i = 0; i < contents.length(); i++) {
			// A character above 0xFF cannot be written in the writer's default ISO-8859-1, so
			// UTF-8 is requested; pure Latin-1 text gets no hint.
			if (contents.charAt(i) > 0xFF) {
				hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
				break;
			}
		}
		BitMatrix matrix = new MultiFormatWriter().encode(contents, format, dimension, dimension, hints);
		// The matrix can be larger than dimension when the barcode needs more room, so the bitmap
		// takes its size from the matrix.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major: pixel (x, y) sits at y * width + x; set bits are opaque black, others
				// opaque white.
				pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}

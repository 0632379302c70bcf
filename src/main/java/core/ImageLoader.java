/*
 * Loads image and byte resources whose leading and trailing bytes are stored swapped, undoes the
 * swap, and can rescale images from a 176 by 220 reference screen to the real one. setScreen must
 * run first, because it sets the static sizes and factors that scaleWidth, scaleHeight and
 * loadImage read. Each loader catches its own failures and then returns null or the data as far as
 * it got.
 */
package core;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class ImageLoader {
	private static float scaleX;
	private static float scaleY;
	private static int screenWidth;
	private static int screenHeight;

	public static void setScreen(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		// For example, a 240 by 320 screen gives factors of about 1.36 and 1.45, so
		// scaleWidth(176) returns 240.
		scaleX = screenWidth / 176.0F;
		scaleY = screenHeight / 220.0F;
	}

	public static int scaleWidth(int width) {
		return (int) (scaleX * width);
	}

	public static int scaleHeight(int height) {
		return (int) (scaleY * height);
	}

	/**
	 * One read fills at most bytes.length bytes. A missing resource or any exception returns null;
	 * otherwise the same array is returned.
	 */
	public byte[] loadBytes(byte[] bytes, String name) {
		try {
			InputStream is = getClass().getResourceAsStream(name);
			DataInputStream is2 = new DataInputStream(is);
			is2.read(bytes, 0, bytes.length);
			is2.close();
		} catch (Exception e) {
			return null;
		}
		return bytes;
	}

	public static Image loadImage(String filename) {
		Image currImage = null;

		try {
			// If this returns null, getWidth throws and the method returns null.
			currImage = loadDecryptedImage(filename);
			float scaleWidth = screenWidth / 176.0F;
			float scaleHeight = screenHeight / 220.0F;
			int originalWidth = currImage.getWidth();
			int originalHeight = currImage.getHeight();
			int[] oldPixels = new int[originalWidth * originalHeight];
			// Before setScreen both factors are 0, so the arrays are empty and scalePixels divides
			// by zero; the exception is caught and the unscaled image is returned.
			int[] newPixels = new int[(int) (originalWidth * scaleWidth)
			    * (int) (originalHeight * scaleHeight)];
			currImage.getRGB(oldPixels, 0, originalWidth, 0, 0, originalWidth,
			    originalHeight);
			newPixels = scalePixels(oldPixels, newPixels, originalWidth,
			    (int) (originalWidth * scaleWidth));
			// true keeps the alpha channel of the copied pixels.
			currImage = Image.createRGBImage(newPixels, (int) (originalWidth * scaleWidth),
			    (int) (originalHeight * scaleHeight), true);
			oldPixels = null;
			newPixels = null;
			// Clearing both arrays before System.gc lets the collector reclaim the two pixel
			// buffers.
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currImage;
	}

	public static int[] scalePixels(int oldPixels[], int newPixels[],
	    int oldWidth, int newWidth) {
		// Heights come from array lengths, so each array must hold whole rows.
		int oldHeight = oldPixels.length / oldWidth;
		int newHeight = newPixels.length / newWidth;

		// Nearest-neighbour resampling
		for (int x = 0; x < newWidth; x++) {
			for (int y = 0; y < newHeight; y++) {
				// Integer division maps the first and last columns and rows onto the source's
				// first and last; with old width 4 and new width 8, x 3 reads column 9/7 = 1 and x
				// 7 reads column 3. A new width or height of 1 divides by zero and throws.
				newPixels[x + y * newWidth] = oldPixels[(int) Math
				    .floor(x * (oldWidth - 1) / (newWidth - 1))
				    + (int) Math.floor(y * (oldHeight - 1) / (newHeight - 1)) * oldWidth];
			}
		}
		return newPixels;
	}

	public static Image loadDecryptedImage(String filename) {
		Image resultImage = null;

		try {
			// The Class object for java.lang.Class is looked up once and cached in classRef.
			classRef = classRef == null ? classForName("java.lang.Class") : classRef;
			InputStream is = classRef.getResourceAsStream(filename);
			DataInputStream dataInputStream = new DataInputStream(is);
			byte[] imageData = readAll(dataInputStream);
			int byteLength = imageData.length;
			dataInputStream.close();
			int k = 0;

			// The first k bytes are swapped with the last k bytes
			if (byteLength < 100) {
				// For example, 57 bytes give k = 17, and 350 bytes give 100 + 0 = 100.
				k = 10 + byteLength % 10;
			} else if (byteLength < 200) {
				k = 50 + byteLength % 20;
			} else if (byteLength < 300) {
				k = 80 + byteLength % 20;
			} else {
				k = 100 + byteLength % 50;
			}

			// Swapping each position with its mirror is its own inverse, so applying it twice
			// restores the input. Data shorter than k runs the index past the end, and the catch
			// then leaves the result null.
			for (int i = 0; i < k; i++) {
				byte temp = imageData[i];
				imageData[i] = imageData[byteLength - i - 1];
				imageData[byteLength - i - 1] = temp;
			}

			resultImage = Image.createImage(imageData, 0, byteLength);
			imageData = null;
			System.gc();
		} catch (Exception e) {
			// Any failure ends here and yields null, including a missing resource or data that
			// Image.createImage rejects.
			System.out.println("Image " + filename + " ist nicht verschl\u00fcsselt!");
		}
		return resultImage;
	}

	public static byte[] loadDecryptedBytes(String filename) {
		byte[] resultBytes = null;
		try {
			classRef = classRef == null ? classForName("java.lang.Class") : classRef;
			InputStream is = classRef.getResourceAsStream(filename);
			DataInputStream dataInputStream = new DataInputStream(is);
			// The array is assigned before the swap. A resource shorter than k therefore comes
			// back exactly as read, because each pair is swapped twice before the index runs off
			// the end.
			resultBytes = readAll(dataInputStream);
			int byteLength = resultBytes.length;
			dataInputStream.close();
			int k = 0;
			if (byteLength < 100) {
				k = 10 + byteLength % 10;
			} else if (byteLength < 200) {
				k = 50 + byteLength % 20;
			} else if (byteLength < 300) {
				k = 80 + byteLength % 20;
			} else {
				k = 100 + byteLength % 50;
			}
			for (int i = 0; i < k; i++) {
				byte temp = resultBytes[i];
				resultBytes[i] = resultBytes[byteLength - i - 1];
				resultBytes[byteLength - i - 1] = temp;
			}

		} catch (Exception e) {
			System.out.println("Image " + filename + " ist nicht verschl\u00fcsselt!");
		}
		return resultBytes;
	}

	/**
	 * Reads to the end of the stream: available() may count fewer bytes than the resource holds,
	 * and one read may deliver fewer than it asks for.
	 */
	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n = is.read(buffer); n != -1; n = is.read(buffer)) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers need no
	 * catch.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException completionException) {
			throw new NoClassDefFoundError(completionException.getMessage());
		}
	}

	/**
	 * Null until the first load; either loader sets it.
	 */
	static Class classRef;
}

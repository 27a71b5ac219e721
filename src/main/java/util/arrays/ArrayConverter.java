package util.arrays;

import java.lang.reflect.Array;

/**
 * Array conversion helpers between shorts, bytes and ints.
 */
public class ArrayConverter {

	/**
	 * Serialize an array of shorts into an array of bytes
	 */
	public static byte[] shortsToBytes(short[] shorts) {
		// Each short is narrowed to its low 8 bits. For example, 200 becomes -56 and 300 becomes
		// 44. Round trips through bytesToShorts give back the same value only for inputs in
		// 0..255.
		final int length = shorts.length;

		byte[] bytes;
		bytes = new byte[length];

		for (int i = 0; i < shorts.length; i++) {
			bytes[i] = (byte) shorts[i];
		}

		return bytes;
	} // shortsToBytes

	public static short[] bytesToShorts(byte[] bytes) {
		short[] shorts;

		shorts = new short[bytes.length];

		for (int i = 0; i < bytes.length; i++) {
			// The 0xff mask reads each byte as unsigned 0..255, so -56 becomes 200 rather than
			// -56.
			shorts[i] = (short) (bytes[i] & 0xff);
		}

		return shorts;
	} // bytesToShorts

	/**
	 * Serialize a 2D array of shorts into a 2D array of bytes
	 */
	public static byte[][] shortMatrixToBytes(short[][] shorts) {
		// The shape comes from row 0. An empty outer array throws ArrayIndexOutOfBoundsException.
		// Rows longer than row 0 are cut off, and shorter rows throw.
		byte[][] bytes;

		// Need to declare bytes 2 dimensions
		int[] dims = {shorts.length, shorts[0].length};
		bytes = (byte[][]) Array.newInstance(byte.class, dims);

		for (int i = 0; i < shorts.length; i++) {
			for (int j = 0; j < shorts[0].length; j++) {
				bytes[i][j] = (byte) shorts[i][j];
			}
		}

		return bytes;
	} // shortMatrixToBytes

	/**
	 * Deserialize a 2D array of bytes into a 2D array of shorts
	 */
	public static short[][] bytesToShortMatrix(byte[][] bytes) {
		short[][] shorts;

		// Need to declare shorts 2 dimensions
		int[] dims = {bytes.length, bytes[0].length};
		// The shape comes from row 0, and values are read as unsigned 0..255, as in bytesToShorts.
		shorts = (short[][]) Array.newInstance(short.class, dims);

		for (int i = 0; i < bytes.length; i++) {
			for (int j = 0; j < bytes[0].length; j++) {
				shorts[i][j] = (short) (bytes[i][j] & 0xff);
			}
		}

		return shorts;
	} // bytesToShortMatrix

	/**
	 * Copy a 3D array of shorts into a 3D array of bytes
	 */
	public static byte[][][] shortCubeToBytes(short[][][] shorts) {
		byte[][][] bytes;

		// Need to declare bytes 3 dimensions
		int[] dims = {shorts.length, shorts[0].length, shorts[0][0].length};
		// The shape comes from shorts[0][0], so every plane and row must match it. An empty array
		// at any level throws.
		bytes = (byte[][][]) Array.newInstance(byte.class, dims);

		for (int i = 0; i < shorts.length; i++) {
			for (int j = 0; j < shorts[0].length; j++) {
				for (int k = 0; k < shorts[0][0].length; k++) {
					bytes[i][j][k] = (byte) shorts[i][j][k];
				}
			}
		}

		return bytes;
	} // shortCubeToBytes

	/**
	 * Copy a 3D array of bytes into a 3D array of shorts
	 */
	public static short[][][] bytesToShortCube(byte[][][] bytes) {
		short[][][] shorts;

		// Need to declare shorts 3 dimensions
		int[] dims = {bytes.length, bytes[0].length, bytes[0][0].length};
		shorts = (short[][][]) Array.newInstance(short.class, dims);

		for (int i = 0; i < bytes.length; i++) {
			for (int j = 0; j < bytes[0].length; j++) {
				for (int k = 0; k < bytes[0][0].length; k++) {
					shorts[i][j][k] = (short) (bytes[i][j][k] & 0xff);
				}
			}
		}

		return shorts;
	} // bytesToShortCube

	/**
	 * Copy an array of bytes into an array of integers
	 */
	public static int[] bytesToInts(byte[] bytes) {
		int[] ints;

		// Need to declare ints single dimension
		ints = new int[bytes.length];

		for (int i = 0; i < bytes.length; i++) {
			// The mask keeps results in 0..255, never negative.
			ints[i] = bytes[i] & 0xff;
		}

		return ints;
	} // bytesToInts

	/**
	 * Convert an array of integers into an array of bytes
	 */
	public static byte[] intsToBytes(int[] ints) {
		byte[] bytes;

		bytes = new byte[ints.length];

		for (int i = 0; i < ints.length; i++) {
			// Only the low 8 bits are kept. For example, 256 becomes 0 and 255 becomes -1.
			bytes[i] = (byte) ints[i];
		}

		return bytes;
	} // intsToBytes

	/**
	 * Compare two shorts arrays for equal length and element-wise equivalency
	 */
	public static boolean shortArraysEqual(short[] short1, short[] short2) {
		if (short1.length != short2.length) {
			return false;
		}

		boolean result = true;
		// Every element is compared, without stopping at the first mismatch. Walking backwards
		// does not change the result. Null arrays throw NullPointerException.
		for (int i = short1.length-1; i >= 0; i--) {
			result &= short1[i] == short2[i];
		}

		return result;
	} // shortArraysEqual

	/**
	 * Compare two 2D shorts arrays for equal length and element-wise equivalency
	 */
	public static boolean shortMatricesEqual(short[][] arr1, short[][] arr2) {
		if (arr1.length != arr2.length) {
			return false;
		}

		boolean result = true;
		for (int i = arr1.length-1; i >= 0; i--) {
			// Rows of different lengths make shortArraysEqual return false, so uneven shapes
			// compare unequal.
			result &= shortArraysEqual(arr1[i], arr2[i]);
		}

		return result;
	} // shortMatricesEqual

	/**
	 * Compare two 3D shorts arrays for equal length and element-wise equivalency
	 */
	public static boolean shortCubesEqual(short[][][] arr1, short[][][] arr2) {
		if (arr1.length != arr2.length) {
			return false;
		}

		boolean result = true;
		for (int i = arr1.length-1; i >= 0; i--) {
			result &= shortMatricesEqual(arr1[i], arr2[i]);
		}

		return result;
	} // shortCubesEqual

} // class ArrayConverter

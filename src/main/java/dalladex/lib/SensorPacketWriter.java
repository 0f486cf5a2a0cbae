/*
 * Packs one sensor sample per call into a fixed packet and copies it into a circular byte buffer.
 * appendSensorPacket writes an 8-byte big-endian uptime, then scaled 16-bit values from three
 * orientation arrays and the speed. It then appends the bytes under lock and wraps the write
 * position at 25500.
 */
package dalladex.lib;

import android.content.Context;

public class SensorPacketWriter {
	public Context context;
	public int index = 0;
	public byte[] ringBuffer = null;
	public byte[] backBuffer = null;
	public short ringWritePos;
	public final Object lock = new Object();

	public byte[] packet = new byte[34];
	public int counter = 0;

	public SensorPacketWriter(
			Context context,
			TripStartParameters params) {
		this.context = context;

		ringBuffer = new byte[25500];
		backBuffer = new byte[25500];
		ringWritePos = 0;
		index = 0;
	}

	public void appendSensorPacket(float[] refMat, float[] arRefMat, float[] extRefMat, float speed) {
		int i = 0;

		// Clamping to ±80 writes into the caller's refMat and keeps the scaled value in short
		// range: 80*204.8+16383 = 32767, and -80 gives -1.
		if (refMat[0] > 80f) {
			refMat[0] = (float)80f;
		}

		if (refMat[0] < -80f) {
			refMat[0] = (float)-80f;
		}

		if (refMat[1] > 80f) {
			refMat[1] = 80f;
		}

		if (refMat[1] < -80f) {
			refMat[1] = -80f;
		}

		if (refMat[2] > 80f) {
			refMat[2] = 80f;
		}

		if (refMat[2] < -80f) {
			refMat[2] = -80f;
		}

		long currUptime = DeviceUtil.getElapsedMillis();
		byte[] array = new byte[8];

		// Fills from the last byte down, so array[0] holds the most significant byte.
		for (i = (array.length - 1); i >= 0; i--) {
			array[i] = (byte) (currUptime & (long) 0xFF);
			currUptime >>= 8;
		}

		int j = 0;

		for (i = 0; i < array.length; i++) {
			packet[j] = array[i];
			j++;
		}

		byte[] result = ByteUtils.toBytes((short)(refMat[0] * 204.8f + (float)16383.0));

		for (i = 0; i < result.length; i++) {
			packet[j] = result[i];
			j++;
		}

		result = ByteUtils.toBytes((short)(refMat[1] * 204.8f + (float)16383.0));

		for (i = 0; i < result.length; i++) {
			packet[j] = result[i];
			j++;
		}

		result = ByteUtils.toBytes((short)(refMat[2] * 204.8f + (float)16383.0));

		for (i = 0; i < result.length; i++) {
			packet[j] = result[i];
			j++;
		}

		result = ByteUtils.toBytes((short)(arRefMat[3]));

		for (i = 0; i < result.length; i++) {
			packet[j] = result[i];
			j++;
		}

		result = ByteUtils.toBytes((short)(extRefMat[6]));

		for (i = 0; i < result.length; i++) {
			packet[j] = result[i];
			j++;
		}

		result = ByteUtils.toBytes((short)(extRefMat[7]));

		for (i = 0; i < result.length; i++) {
			packet[j] = result[i];
			j++;
		}

		result = ByteUtils.toBytes((short)(extRefMat[8]));

		for (i = 0; i < result.length; i++) {
			packet[j] = result[i];
			j++;
		}

		// Uses the same offset scaling as refMat, but these values are not clamped.
		result = ByteUtils.toBytes((short)(extRefMat[12] * 204.8f + (float)16383.0));

		for (i = 0; i < result.length; i++) {
			packet[j] = result[i];
			j++;
		}

		result = ByteUtils.toBytes((short)(extRefMat[13] * 204.8f + (float)16383.0));

		for (i = 0; i < result.length; i++) {
			packet[j] = result[i];
			j++;
		}

		result = ByteUtils.toBytes((short)(extRefMat[14] * 204.8f + (float)16383.0));

		for (i = 0; i < result.length; i++) {
			packet[j] = result[i];
			j++;
		}

		// Converts radians to tenths of a degree, using 3.142 for pi; for example, 1.0 becomes
		// 572.
		result = ByteUtils.toBytes((short)(extRefMat[10] * 180f * 10f / 3.142));

		for (i = 0; i < result.length; i++) {
			packet[j] = result[i];
			j++;
		}

		result = ByteUtils.toBytes((short)(extRefMat[11] * 180f * 10f / 3.142));

		for (i = 0; i < result.length; i++) {
			packet[j] = result[i];
			j++;
		}

		// Stores speed in hundredths; for example, 12.5 becomes 1250.
		result = ByteUtils.toBytes((short)(100.0f * speed));

		for (i = 0; i < result.length; i++) {
			packet[j] = result[i];
			j++;
		}

		// The lock covers only the copy and the wrap. With 34-byte packets, 25500 bytes hold
		// exactly 750 packets, so the position reaches 25500 and wraps to 0.
		synchronized (lock) {
			for (i = 0; i < j; i++) {
				ringBuffer[ringWritePos++] = packet[i];
			}

			ringWritePos %= 25500;
		}
	}
}

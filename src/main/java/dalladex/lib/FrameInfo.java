/*
 * Per-frame metadata passed alongside camera frames: size, frame counter, capture and processing
 * timestamps, location, colour mode and media type.
 */
package dalladex.lib;

public class FrameInfo
{
	/**
	 * New instances start as a 1280x720 YUV "road" frame until copyFrom or direct assignment
	 * overwrites them.
	 */
	public int width = 1280;
	public int height = 720;
	public int frameNum;
	public long timestamp;/*microseconds*/
	public long processTimestamp;
	public LMLocation location = new LMLocation();
	public int colorMode = COLOR_YUV;
	public String mediaType = "road";

	public static final int COLOR_NV21 = 0;
	public static final int COLOR_YUV = 1;
	public static final int COLOR_DEFAULT = 3;

	@Override
	public String toString()
	{
		return "FrameInfo{" + "width=" + width + ", height=" + height + ", frameNum=" + frameNum + ", timestamp=" + timestamp
				+ ", processTimestamp=" + processTimestamp + ", location=" + location + ", colorMode=" + colorMode
				+ ", mediaType=" + mediaType + '}';
	}

	/**
	 * Copies fields into this object rather than sharing the source. The location goes through
	 * LMLocation.copyFrom into this object's own LMLocation instance. A null argument throws
	 * NullPointerException.
	 */
	public void copyFrom(FrameInfo frameInfo)
	{
		this.width = frameInfo.width;
		this.height = frameInfo.height;
		this.frameNum = frameInfo.frameNum;
		this.timestamp = frameInfo.timestamp;
		this.processTimestamp = frameInfo.processTimestamp;
		this.location.copyFrom(frameInfo.location);
		this.colorMode = frameInfo.colorMode;
		this.mediaType = frameInfo.mediaType;
	}

	public long frameTimeInMicro()
	{
		return timestamp;
	}

	public long frameTimeInMillis()
	{
		// Integer division truncates, e.g. 1,234,567 µs gives 1234 ms.
		return timestamp / 1000L;
	}
}

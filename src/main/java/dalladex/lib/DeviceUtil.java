package dalladex.lib;

/**
 * The SDK's static utilities under the name most of its files call them by. Clock defines them
 * (time, device identity, folders, codecs, bitrate math); this name reaches the same members.
 */
public class DeviceUtil extends Clock {
}

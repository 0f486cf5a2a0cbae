package dalladex.lib;

/** The SDK's static utilities under the name part of the SDK calls them by; Clock defines them. */
public class Util extends Clock {
}

package dalladex.lib;

import kotlin.Unit;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

public final class ChannelQueue {
    /**
     * Capacity -1 is Channel.CONFLATED: unread Unit signals merge into one, and sends never
     * suspend.
     */
    public final Channel<Unit> channel = ChannelKt.Channel(-1);
}

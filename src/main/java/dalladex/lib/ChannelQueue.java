package dalladex.lib;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

public final class ChannelQueue<T> {
    /**
     * Capacity -1 is Channel.CONFLATED: unread signals merge into the latest one, and sends never
     * suspend.
     */
    public final Channel<T> channel = ChannelKt.Channel(-1, BufferOverflow.SUSPEND, null);
}

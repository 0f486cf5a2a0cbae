/*
 * RawFrame that reports to an optional callback each time seekTo succeeds.
 */
package dalladex.lib;

import android.content.Context;

public class NotifyingCacheEntry extends RawFrame {
    public final BufferReturnCallback callback;

    public NotifyingCacheEntry(Context context, LinkedQueue<? extends RawFrame> pool, BufferReturnCallback callback) {
        super(context, pool);
        this.callback = callback;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean seekTo(long timeMs) {
        // The callback fires only when the base seekTo returns true, including the restoring seek
        // in LinkedQueue.pollWith.
        if (super.seekTo(timeMs)) {
            if (callback != null) {
                callback.onResult(this);
            }
            return true;
        }
        return false;
    }
}

/*
 * Kinesis Video client subclass that passes the log and the four callback objects straight to
 * NativeKinesisVideoClient.
 */
package dalladex.lib

import android.content.Context
import com.amazonaws.kinesisvideo.common.logging.Log
import com.amazonaws.kinesisvideo.internal.client.NativeKinesisVideoClient
import com.amazonaws.kinesisvideo.internal.producer.ServiceCallbacks
import com.amazonaws.kinesisvideo.producer.AuthCallbacks
import com.amazonaws.kinesisvideo.producer.StorageCallbacks
import com.amazonaws.kinesisvideo.producer.StreamCallbacks

/**
 * Adds only the context property; everything else comes from the superclass.
 */
class VideoStreamClient(val context: Context,
                        log: Log,
                        authCallbacks: AuthCallbacks,
                        storageCallbacks: StorageCallbacks,
                        serviceCallbacks: ServiceCallbacks,
                        streamCallbacks: StreamCallbacks
                        ) : NativeKinesisVideoClient (log, authCallbacks, storageCallbacks, serviceCallbacks, streamCallbacks)

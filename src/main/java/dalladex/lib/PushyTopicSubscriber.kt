/*
 * Keeps Pushy topic subscriptions in step with the two topics taken from the stored LM config. A
 * broadcast receiver reacts to config or provisioning changes by refreshing the engine and, when
 * the saved topic set differs from the wanted one, waking a background IO loop through
 * updateQueue. The loop unsubscribes from the previously saved topics, subscribes to the current
 * ones and saves them under "pushyTopics". On a PushyException it raises retryIndex so the next
 * pass waits on a growing backoff. The receiver is unregistered only once the loop coroutine ends.
 */
package dalladex.lib

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import me.pushy.sdk.Pushy
import me.pushy.sdk.util.exceptions.PushyException

internal class PushyTopicSubscriber(private val dallaDex: DallaDex) {
    val updateQueue = ChannelQueue<Unit>()
    private val context = dallaDex.context
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            dallaDex.engine.refresh()
            if (shouldSubscribe(context)) {
                updateQueue.channel.trySend(Unit)
            }
        }
    }
    /**
     * A value of -1 means no failure is pending; each PushyException adds one, which selects a
     * longer wait before the next attempt.
     */
    private var retryIndex = -1;

    init {
        val filter = IntentFilter()
        filter.addAction("asset_config_changed")
        filter.addAction("action_smartcam_provisioning_changed")
        BroadcastRegistry.get(context).register(receiver, filter)

        CoroutineScope(Job() + Dispatchers.IO).launch {
            try {
                runSubscriptionLoop()
            } finally {
                BroadcastRegistry.get(context).unregister(receiver)
            }
        }
    }

    private suspend fun runSubscriptionLoop() {
        // Backoff steps in milliseconds: 10 s three times, then 30 s, 60 s and 180 s.
        val delays = listOf(10, 10, 10, 30, 60, 180).map { it * 1000 }
        while (true) {
            val topics = getTopics()?.toTypedArray()
            // Wait for conditions to subscribe
            if (!shouldSubscribe(context) || topics == null) {
                // Takes one signal and then carries on without checking the conditions again.
                updateQueue.channel.receive()
            }
            // After conditions met, add delay if previous subscription failed
            if (retryIndex >= 0) {
                // Clamps the index, so the first failure (index 0) waits 10 s, and index 8 becomes
                // 5, which waits 180000 ms.
                val i = retryIndex.coerceAtMost(delays.lastIndex).coerceAtLeast(0)
                val delayFor = delays[i].toLong()
                AppLogger.get(context).log(
                        "Timeout",
                        "runWithTimeout",
                        "delay for ${DurationFormatter.formatDuration(delayFor)}",
                        2)
                // The wait ends at the timeout, or sooner if channelReceive returns first.
                withTimeoutOrNull(delayFor) { channelReceive(this@PushyTopicSubscriber) }
            }
            // Effect subscription to pushy
            val pushyTopics = SharedPrefUtil.getInstance(context).prefs.getStringSet("pushyTopics", HashSet<String>())!!
            val oldTopics = HashSet<String>(pushyTopics)
            try {
                if (!oldTopics.isEmpty()) {
                    AppLogger.get(context).log("PushyTopicSubscriptionC", "subscribeToTopics",
                            "Unsubscribing to topics $oldTopics", 2)
                    Pushy.unsubscribe(oldTopics.toTypedArray(), context)
                }

                // Subscribe to the topic
                val currentTopics = getTopics()
                if (currentTopics != null && currentTopics.isNotEmpty()) {
                    AppLogger.get(context).log("PushyTopicSubscriptionC", "subscribeToTopics",
                            "Subscribing to topics, size:${currentTopics.size}", 2)
                    PushyRegistration.subscribeToTopics(context, currentTopics.toTypedArray())
                }
                // Resets the backoff before saving, so the next pass starts without delay.
                retryIndex = -1
                // Saves the new set only after the subscription succeeds, so shouldSubscribe
                // compares against the topics actually in effect.
                SharedPrefUtil.getInstance(context)
                        .editor
                        .putStringSet("pushyTopics", currentTopics)
                        .commit()
            } catch (e: PushyException) {
                AppLogger.get(context).log("PushyTopicSubscriptionC", "subscribeToTopics",
                        "Failed to subscribe to topics ${getTopics()}. Message : ${e.message}",
                        2, null)
                retryIndex++;
            }
        }
    }

    fun shouldSubscribe(context: Context): Boolean {
        val topics = getTopics() ?: return false
        // Prepare topics
        val pushyTopics = SharedPrefUtil.getInstance(context).prefs.getStringSet("pushyTopics", HashSet<String>())!!
        // HashSet equality ignores order, so an update is needed only when the members differ.
        val shouldSubscribe = HashSet<String>(pushyTopics) != topics
        AppLogger.get(context).log("PushyTopicSubscriptionC", "shouldSubscribe",
                "shouldSubscribe: $shouldSubscribe", 2)
        return shouldSubscribe
    }

    /**
     * Returns null if the config or either topic is missing. If both topics are equal, the set
     * holds a single entry.
     */
    private fun getTopics(): Set<String>? {
        val lmConfig = LMConfig.parse(SharedPrefUtil.getLmConfig(context)) ?: return null
        val topicCommon = lmConfig.stateUpdatesCommon ?: return null
        val topicFleetLevel = lmConfig.stateUpdatesFleetLevel ?: return null
        val sets = linkedSetOf<String>()
        sets.add(topicCommon)
        sets.add(topicFleetLevel)
        return sets
    }
}

/*
 * Suspends until the session's update queue channel yields an element, then drops that element.
 */
package dalladex.lib

internal suspend fun channelReceive(session: PushyTopicSubscriber) {
  with(session) {
    updateQueue.channel.receive()
  }
}

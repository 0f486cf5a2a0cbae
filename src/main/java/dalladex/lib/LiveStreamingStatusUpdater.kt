/*
 * Records status changes for one DVR live-streaming request in the database and announces them.
 * updateDvrStatus runs the update inside a transaction on the DAO's database, then asks the
 * scheduler to start a notification reply and posts a LiveStreamingEvent when an updated request
 * came back; updateStatus always uses status 8.
 */
package dalladex.lib

import android.content.Context

class LiveStreamingStatusUpdater(context: Context, val pendingTaskManager: ComponentScheduler, val dvrRequest: DVRRequest) {
  val dao: EventDao = AppDatabase.getDao(context)
  val logger = AppLogger.getInstance(context)
  val tag = "LiveStreamingStatusUpdater:${dvrRequest.liveStreamingRequestId}"

  fun updateStatus(message: String, internalMessage: String, reason: Int) {
    updateDvrStatus(8, message, internalMessage, reason)
  }

  fun updateDvrStatus(status: Int, message: String? = null, internalMessage: String? = message,
                      reason: Int? = null, startTime: Long? = null, endTime: Long? = null): DVRRequest? {
    logger.log(tag, "updateDVRStatus", "status=$status, message=$message, internalMessage=$internalMessage, reason=$reason, startTime=$startTime", 2)
    var result: DVRRequest? = null
    val notificationId = dvrRequest.notificationId
    // Casting to EventDaoImpl exposes its database for the manual transaction; any other DAO
    // implementation throws ClassCastException here.
    val wrapper = dao as EventDaoImpl
    wrapper.__db.beginTransaction()
    try {
      result = EventDaoImpl.updateTimesAndGetDvrRequest(
          wrapper, notificationId, status, message, internalMessage, reason, startTime, endTime)
      wrapper.__db.setTransactionSuccessful()
    } finally {
      // If the update throws, the transaction ends without being marked successful, so it is
      // rolled back and no reply or event follows.
      wrapper.__db.endTransaction()
    }
    pendingTaskManager.startNotificationReply()
    result?.let {
      EventBus.post(Callback.LiveStreamingEvent(it))
    }
    return result
  }}

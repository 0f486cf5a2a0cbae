/*
 * Each monitor call starts its own chain of checks on one shared background thread. After a
 * one-minute delay, a check posts a task to the watched handler, then blocks the monitor thread
 * until that task runs, and re-arms itself on success. Because the wait happens on the shared
 * thread, one stalled handler also delays the checks for every other monitored handler.
 */
package dalladex.lib

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * Checks every minute that a handler still runs posted work; when it stalls for five minutes,
 * logs a dump of all threads and throws.
 */
object HandlerMonitor {
  @JvmField
  val monitorHandler: Handler

  @JvmStatic
  fun monitor(context: Context, handler: Handler) {
    // Starts with zero permits, so a permit exists only after the posted task has actually run on
    // the watched handler.
    val responded = Semaphore(0)
    scheduleCheck(context, handler, responded)
  }

  @JvmStatic
  fun scheduleCheck(context: Context, handler: Handler, lock: Semaphore) {
    monitorHandler.postDelayed({ checkResponsive(handler, lock, context) }, 60_000L)
  }

  private fun checkResponsive(handler: Handler, lock: Semaphore, context: Context) {
    handler.post { releaseLock(lock) }
    val callback = "monitorHandler: posted to " + handler.getLooper().getThread().getName()
    // Each round posts one release and takes one permit, so permits never build up across rounds.
    val responsive = lock.tryAcquire(5L, TimeUnit.MINUTES)
    val handlerThreadName = handler.getLooper().getThread().getName()
    if (!responsive) {
      val detail = StringBuilder(
        "handler " + handler.looper.thread.name + "[" + handler + "] not responding, dumping all thread info \n"
      )
      val threadSet: Map<Thread, Array<StackTraceElement>> = Thread.getAllStackTraces()
      for ((thread, stacktrace) in threadSet) {
        detail.append("  Thread - ").append(thread).append(", ").append(thread.state).append(" - StackTrace - \n")
        for (element in stacktrace) {
          detail.append("      ").append(element)
          detail.append('\n')
        }
      }
      val logger: AppLogger = AppLogger.forContext(context)
      logger.log("HandlerMonitor", "throwHandlerNotRespondingException", detail.toString(), 2, null)
      // An interrupt during the three-second pause is ignored and the exception is still thrown,
      // out of a task on the monitor thread's looper.
      try {
        Thread.sleep(3000)
      } catch (ignore: InterruptedException) {
      }
      throw Exception("handler " + handler.getLooper().getThread().getName() + "[" + handler + "] not responding")
    }
    scheduleCheck(context, handler, lock)
  }

  private fun releaseLock(responded: Semaphore) {
    responded.release()
  }

  init {
    // Runs once, on first use of the object, so every monitored handler shares this single thread.
    val monitorThread = HandlerThread("MonitorHandler")
    monitorThread.start()
    monitorHandler = Handler(monitorThread.looper)
  }
}

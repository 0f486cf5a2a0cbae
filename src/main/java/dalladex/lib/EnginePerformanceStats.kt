/*
 * Accumulates one engine's per-frame processing times into a running mean, minimum, maximum,
 * variance and a five-bucket histogram, all updated together by updateEngineProcessingTimeStats.
 * Each update reads framesProcessed before incrementing it, because the averages weight their old
 * values by that count.
 */
package dalladex.lib

import com.fasterxml.jackson.annotation.JsonIgnore

class EnginePerformanceStats {
    var avgEngineProcessingTime: Float = 0f

    /**
     * These starting values make the first recorded sample become both the minimum and the
     * maximum.
     */
    var minEngineProcessingTime: Int = Int.MAX_VALUE

    var maxEngineProcessingTime: Int = -1

    var timeHistogram: MutableList<Number> = mutableListOf(0, 0, 0, 0, 0)

    var varOfEngineProcessingTime: Float = 0f

    var zeroMeanVarOfEngineProcessingTime: Float = 0f

    var framesProcessed: Long = 0

    var framesRequired: Long = 0

    lateinit var engineName: String

    @JsonIgnore(true)
    lateinit var tripId: String

    fun updateEngineProcessingTimeStats(processingTime: Long) {
        // Times under 5 are dropped entirely, so they change no statistic and are not counted in
        // framesProcessed.
        if (processingTime < 5) {
            return
        }

        // Running mean: with 2 frames averaging 60, a time of 90 gives (90 + 60*2) / 3 = 70.
        avgEngineProcessingTime =
            (processingTime + avgEngineProcessingTime * framesProcessed.toFloat()) / (framesProcessed + 1).toFloat()

        if (processingTime > maxEngineProcessingTime) {
            maxEngineProcessingTime = processingTime.toInt()
        }

        if (processingTime < minEngineProcessingTime) {
            minEngineProcessingTime = processingTime.toInt()
        }

        zeroMeanVarOfEngineProcessingTime =
            (processingTime * processingTime + zeroMeanVarOfEngineProcessingTime * framesProcessed.toFloat()) / (framesProcessed + 1).toFloat()
        // Variance is the running mean of squares minus the square of the running mean.
        varOfEngineProcessingTime =
            zeroMeanVarOfEngineProcessingTime - (avgEngineProcessingTime * avgEngineProcessingTime)

        framesProcessed++
        timeHistogram[getHistogramIndexForDuration(processingTime)] =
            (timeHistogram[getHistogramIndexForDuration(processingTime)]).toInt() + 1
    }

    private fun getHistogramIndexForDuration(duration: Long): Int {
        if (duration < 50) {
            return 0
        } else if (duration < 100) {
            return 1
        } else if (duration < 150) {
            return 2
        } else if (duration < 200) {
            return 3
        } else {
            return 4
        }
    }
}

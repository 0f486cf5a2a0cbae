/*
 * Reads the names of three native models (hand, why-distraction second stage, smoking classifier)
 * at construction and frees the second-stage native object on release.
 */
package dalladex.lib;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public class WhyDistractionSnpeModel extends WhyDistractionModel {

    public WhyDistractionSnpeModel(Context context) {
        super(context);
        loadModelNames();
    }

    @Override
    public void release() throws nativeException {
        // The native object is freed only when the first element of both handle arrays is nonzero,
        // so nothing is destroyed while either handle is still zero.
        if ((frameTimestamps[0] != 0) && (secondStageHandle[0] != 0)) {
            SnpeDriverFacingJniWrapper.destroyForWhyDistractionDetect(frameTimestamps, secondStageHandle);
            logger.log("SnpeWhyDistractionNativ", "destroyNativeObject", "Destroyed why-distraction native object",
                2);
        }
    }

    /**
     * Each lookup fills a fresh 100-byte buffer and puts the byte count in nItems[0], which
     * becomes the decoded length. nItems is reused across the three calls, so each count
     * overwrites the one before.
     */
    public void loadModelNames() {
        int[] nItems = new int[1];
        byte[] bytes = new byte[100];

        SnpeJniWrapper.getModelFileName(SnpeJniWrapper.modelVersionHandle, "hdmodel",
            bytes, nItems);
        handModelName = new String(bytes, 0, nItems[0], StandardCharsets.UTF_8);
        logger.log("SnpeWhyDistractionNativ", "initModelName",
            "Hand model name obtained: " + handModelName, 2);

        bytes = new byte[100];

        SnpeJniWrapper.getModelFileName(SnpeJniWrapper.modelVersionHandle,
            "wd_second_stage", bytes, nItems);
        secondStageModelName = new String(bytes, 0, nItems[0], StandardCharsets.UTF_8);
        logger.log("SnpeWhyDistractionNativ", "initModelName", "Why " +
            "distraction second stage model name obtained: " + secondStageModelName, 2);

        bytes = new byte[100];
        SnpeJniWrapper.getModelFileName(SnpeJniWrapper.modelVersionHandle,
                "smokingclassifier", bytes, nItems);
        smokingModelName = new String(bytes, 0, nItems[0], StandardCharsets.UTF_8);
        logger.log("SnpeWhyDistractionNativ", "initModelName",
                "smoking classifier model name obtained: " + smokingModelName, 2);
    }
}

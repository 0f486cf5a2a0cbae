/*
 * Gives subclasses a context and logger, plus asset lookup and model loading: loadModelData opens
 * the asset named with an "_enc" suffix, reads it fully and returns what CryptoUtils.decrypt makes
 * of it. Subclasses supply release.
 */
package dalladex.lib;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public abstract class ComponentBase {
    public Context context;
    public AppLogger logger;

    public abstract void release() throws nativeException;

    public ComponentBase(Context context) {
        this.logger = AppLogger.getInstance(context);
        this.context = context;
    }

    public boolean hasAsset(String name) throws IOException {
        boolean foundFile = false;
        // Only the top level of the assets folder is listed, and names must match exactly, so a
        // file in a subfolder is reported as absent.
        String[] assets = this.context.getAssets().list("");
        for (String asset : assets) {
            if (asset.equals(name)) {
                foundFile = true;
                break;
            }
        }
        return foundFile;
    }

    public byte[] loadModelData(String modelName) throws IOException {
        // For example, "face" is looked up as the asset "face_enc"; if it is missing, a level-2
        // log entry is written and IOException is thrown.
        String modelName2 = modelName + "_enc";
        if (!hasAsset(modelName2)) {
            this.logger.log("NativeWrapper", "getModelData", "Model file not found" + modelName, 2);
            throw new IOException("Model file not found");
        }
        InputStream input = this.context.getAssets().open(modelName2);
        byte[] modelData = CryptoUtils.decrypt(FileUtils.readStream(input));
        return modelData;
    }
}

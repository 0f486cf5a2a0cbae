/*
 * Installs a helper app package bundled in the app's assets. It posts an installing event, copies
 * the asset to a randomly named file in the app directory, and hands that file and the server to
 * SmartCamDownloader. It then deletes the copy and waits five seconds. I/O errors are printed and
 * swallowed, so the caller sees no failure.
 */
package dalladex.lib;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SmartCamInstaller {
    public final Context context;
    public final SmartCamSession config;

    public SmartCamInstaller(Context context, SmartCamSession config) {
        this.context = context;
        this.config = config;
    }

    public void installSmartCam(final SmartCamServer server) {
        AppLogger.get(context).log("SmartCamFromAssetsInstaller",
                "installSupportedSmartCamVersion", "Installing smartcam from assets", Log.VERBOSE, null);
        File file = null;
        InputStream input = null;
        try {
            EventDispatcher.post(new Callback.InstallingSmartCamEvent());
            String fileName = "smartcam.apk";
            input = context.getAssets().open(fileName);

            // A ten-character random part gives a name of the form smartcam_ plus ten
            // alphanumerics plus .apk, distinct from earlier copies.
            String suffix = "smartcam_" + DeviceUtil.randomAlphanumeric(10) + ".apk";
            file = new File(DeviceUtil.getDalladexDir(context) + File.separator + suffix);

            copyStream(file, input);

            SmartCamDownloader downloader = new SmartCamDownloader(context);

            // The downloader reports its result by calling setValue on this holder.
            final BlockingValue<Integer> result = new BlockingValue<>();
            AppLogger.get(context).log("SmartCamFromAssetsInstaller",
                    "installSupportedSmartCamVersion", "Installing bundled SmartCam", Log.VERBOSE);
            downloader.download(file, server, result::setValue);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the copy succeeded, so a partly written file from a failed copy
            // is removed too.
            if (file != null) {
                file.delete();
            }
            // Errors while closing the asset stream are ignored.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {

                }
            }
        }
        try {
            // A fixed five-second pause taken after every attempt, even after a caught
            // IOException; it blocks the calling thread.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * The target file is created before copying, so it exists even if the copy throws. Copying
     * stops as soon as available() reports no bytes ready, and each chunk of up to 8192 bytes is
     * flushed at once. The output is closed in finally, but the input stream is left for the
     * caller to close.
     */
    public final void copyStream(File file, InputStream input) throws IOException {
        FileOutputStream output = null;
        file.createNewFile();
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            while(true) {
                int asize = input.available();
                if (asize <= 0) {
                    break;
                }
                // read may return fewer bytes than the buffer holds; only the count actually read
                // is written.
                int size = input.read(buffer);
                if (size > 0) {
                    output.write(buffer, 0, size);
                    output.flush();
                }
            }
        } finally {
            if (output != null) {
                output.close();
            }
        }
    }
}

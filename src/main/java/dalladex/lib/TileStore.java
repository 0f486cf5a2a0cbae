package dalladex.lib;

import android.content.Context;
import android.util.LongSparseArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class TileStore {
    public static final Object lock = new Object();

    public static <T extends TilePoint> T[] mergePoints(T[] newPoints, T[] oldPoints, ArrayCreator<T> creator) {
        LongSparseArray<T> pointMap = new LongSparseArray<>(oldPoints.length);
        LongSparseArray<T> deletedPoints = new LongSparseArray<>(newPoints.length);
        LongSparseArray<T> activePoints = new LongSparseArray<>(newPoints.length);

        for (T rp : oldPoints)
            pointMap.put(rp.id(), rp);
        for (T rp : newPoints) {
            if (rp.deleted)
                deletedPoints.put(rp.id(), rp);
            else
                activePoints.put(rp.id(), rp);
        }

        for (int idx = 0; idx < activePoints.size(); ++idx) {
            long id = activePoints.keyAt(idx);
            T value = activePoints.valueAt(idx);
            pointMap.put(id, value);
        }
        for (int idx = 0; idx < deletedPoints.size(); ++idx) {
            long id = deletedPoints.keyAt(idx);
            pointMap.delete(id);
        }
        T[] roadPointArray = creator.newArray(pointMap.size());
        for (int i = 0; i < roadPointArray.length; ++i)
            roadPointArray[i] = pointMap.valueAt(i);
        return roadPointArray;
    }

    public interface ArrayCreator<T> {
        T[] newArray(int size);
    }

    public static String readAndDecrypt(String path) throws IOException {
        File file = new File(path);
        FileInputStream is = new FileInputStream(file);
        try {
            int encryptedDataLen = is.available();
            byte[] encryptedData = new byte[encryptedDataLen];
            int readLen = 0;

            while (readLen != encryptedDataLen)
                readLen += is.read(encryptedData, readLen, encryptedDataLen - readLen);
            return readAndDecryptNative(encryptedData, encryptedDataLen, path);
        } finally {
            is.close();
        }
    }

    private static String readAndDecryptNative(byte[] encryptedData, int encryptedDataLen,
                                               String path) throws IOException {
        String JSONString = null;
        String JSONStringTag = "ENCDEC";
        String JSONStringHead = "readAndDecryptNative";
        if (encryptedDataLen < 20) {
            AppLogger.logMessage(JSONStringTag, JSONStringHead, "encryptedData is less than 20");
            return JSONString;
        }
        int decryptedDataLen = NativeLMLibFunc.getDecryptFileSize(encryptedData);
        if (decryptedDataLen < 0 || decryptedDataLen > 52428800) {
            AppLogger.logMessage(JSONStringTag, JSONStringHead, "Decrypted length is improper: " +
                    decryptedDataLen + ", encryptedData length: " + encryptedDataLen);
            return JSONString;
        }
        byte[] decryptedData = new byte[decryptedDataLen];
        int retDecryptedLen = NativeLMLibFunc.performDecrypt(encryptedData, encryptedDataLen,
                decryptedData, decryptedDataLen, '\u0001');
        if (retDecryptedLen != decryptedDataLen) {
            String msg = "decrypted data is not of expected length";
            throw new IOException(msg);
        }
        JSONString = new String(decryptedData);
        return JSONString;
    }

    public static void saveTile(Cluster[] tiles, LoceeOverride[] overrides, LMTileInfo tileInfo, Context context)
            throws IOException {
        synchronized (lock) {
            String oldTileFile = tileInfo.filePath;
            String oldOverridesFile = tileInfo.overridesFilePath;

            String timestamp =
                    TimestampFormatter.formatCompactNow() + DeviceUtil.randomAlphanumeric(20);
            File baseDir = new File(DeviceUtil.getFilesBaseDir(context) + File.separator + "tileData");
            baseDir.mkdirs();
            String basePath = baseDir.getAbsolutePath() + File.separator + timestamp;
            if (tiles != null) {
                String tileFile = basePath;
                CryptoUtils.writeEncryptedFile(JsonCodec.toJson(tiles),
                        new File(tileFile));

                tileInfo.filePath = tileFile;
            }
            if (overrides != null && overrides.length > 0) {
                String overridesFile = basePath + "_overrides";
                CryptoUtils.writeEncryptedFile(JsonCodec.toJson(overrides),
                        new File(overridesFile));

                tileInfo.overridesFilePath = overridesFile;
            }

            // next update check in one day
            tileInfo.nextUpdateTimestamp =
                    DeviceUtil.getElapsedMillis() + 86400000L;
            AppDatabase.getDao(context).insertLmRouteFileInfo(tileInfo);

            if (oldTileFile != null && !oldTileFile.equals(tileInfo.filePath))
                new File(oldTileFile).delete();
            if (oldOverridesFile != null &&
                    !oldOverridesFile.equals(tileInfo.overridesFilePath))
                new File(oldOverridesFile).delete();
        }

        trimOldTiles(context);
    }

    public static void trimOldTiles(Context context) {
        synchronized (lock) {
            int oldTileCount = AppDatabase.getDao(context).getCount();

            if (oldTileCount > 1000) {
                int tilesToDelete = oldTileCount - 1000;
                List<LMTileInfo> filesToDelete =
                        AppDatabase.getDao(context).getTilesByStatus(tilesToDelete);
                for (LMTileInfo tile : filesToDelete)
                    deleteTile(context, tile);
            }
        }
    }

    public static void updateTile(LMTileInfo dbTile, Cluster[] tiles, LoceeOverride[] overrides
            , Context context) throws IOException {
        synchronized (lock) {
            Cluster[] mergedTiles = null;
            if (tiles.length != 0) {
                Cluster[] oldTiles = JsonCodec.fromJson(
                        readAndDecrypt(dbTile.filePath),
                        new Cluster[0]);
                mergedTiles = mergePoints(tiles, oldTiles, Cluster[]::new);
            }
            if (overrides.length != 0) {
                // merge with the stored overrides only if an overrides file exists
                if (dbTile.overridesFilePath != null) {
                    LoceeOverride[] oldOverrides = JsonCodec.fromJson(
                            readAndDecrypt(dbTile.overridesFilePath),
                            new LoceeOverride[0]);
                    overrides = mergePoints(overrides, oldOverrides, LoceeOverride[]::new);
                }
            } else
                overrides = null;
            saveTile(mergedTiles, overrides, dbTile, context);
        }
    }

    public static void deleteTile(Context context, LMTileInfo tileDbInfo) {
        synchronized (lock) {
            AppLogger.getInstance(context).log("TileDatabase", "deleteTile", "Tile :" +
                    tileDbInfo, 2);
            File file = new File(tileDbInfo.filePath);
            if (file.exists())
                file.delete();
            AppDatabase.getDao(context).deleteTilesByStatus(tileDbInfo.tileId);
        }
    }
}

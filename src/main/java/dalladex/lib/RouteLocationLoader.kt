/*
 * Turns recorded route files into a list of LMLocation sorted by timestamp. For each Uri,
 * loadLocations reads all bytes, picks a format version from the file name and calls
 * inflateLocations. That method zlib-inflates the bytes and decodes either delimited protobuf
 * messages (version 5) or fixed-size binary records (versions 3 and 4) into JSON objects keyed
 * timeStamp, lat, lon, speed, bearing and accuracy. loadLocations reads those keys back into
 * LMLocation objects and sorts the combined list with TimestampComparator.
 */
package dalladex.lib

import android.content.Context
import android.net.Uri
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.zip.DataFormatException
import java.util.zip.Inflater

/**
 * Load route locations from a JSONArray from given list of Uris
 * The locations are always sorted with timestamp.
 */
class RouteLocationLoader {

    fun loadLocations(context: Context, routeFilesUriList: List<Uri>): List<LMLocation> {
        val ret: MutableList<LMLocation> = ArrayList()
        var inputStream: InputStream? = null
        try {
            var version: Int
            for (currentUriPath in routeFilesUriList) {
                val path = currentUriPath.path
                if (path != null) {
                    val file = File(path)
                    // The format is chosen from the name alone, and the file contents are not
                    // checked.
                    version = formatVersionOf(file.name)
                    val routeArray = JSONArray()
                    inputStream = context.contentResolver.openInputStream(currentUriPath)
                    // The buffer is sized from the bytes actually read from the Uri content.
                    val routeBytes = inputStream?.readBytes() ?: ByteArray(0)
                    // Passing the real byte count lets readFully consume exactly this buffer. A
                    // stream that is empty or could not be opened gives zero bytes, which
                    // inflateLocations rejects with DataFormatException.
                    inflateLocations(routeArray, routeBytes.inputStream(), routeBytes.size, version)
                    if (routeArray.length() > 0) {
                        for (i in 0 until routeArray.length()) {
                            val location = LMLocation()
                            val locationObj = routeArray.getJSONObject(i)
                            location.timestamp = locationObj.getLong("timeStamp")
                            // lat and lon are read with getString and then parsed; this works
                            // because org.json turns stored numbers into their string form.
                            location.latitude = locationObj.getString("lat").toDouble()
                            location.longitude = locationObj.getString("lon").toDouble()
                            // getInt also accepts fractional numbers and drops the fraction, so a
                            // stored speed of 12.7 becomes 12.
                            location.speed = locationObj.getInt("speed").toFloat()
                            location.bearing = locationObj.getInt("bearing").toFloat()
                            location.accuracy = locationObj.getInt("accuracy").toFloat()
                            ret.add(location)
                        }
                    }
                } else {
                    // A Uri with a null path ends the loop: later Uris are skipped, and locations
                    // from earlier ones are kept.
                    break
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: DataFormatException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // The sort is stable, so equal timestamps keep the order in which files and records were
        // read.
        if (ret.size > 1) {
            ret.sortWith(TimestampComparator())
        }
        return ret
    }

    /**
     * Read location data recorded from InputStream [stream]
     * @param jsonArray populated JSONArray with locations
     * @param fileSize kind of size of locations data
     * @param version version of locations data
     */
    @Throws(IOException::class, DataFormatException::class)
    fun inflateLocations(
        jsonArray: JSONArray,
        stream: InputStream?,
        fileSize: Int,
        version: Int
    ) {
        // fileSize must not exceed what the stream holds, or readFully throws EOFException. The
        // stream passed in is closed here.
        val compressedData = ByteArray(fileSize)
        val inputStream = DataInputStream(stream)
        inputStream.readFully(compressedData)
        inputStream.close()
        val decompressor = Inflater()
        decompressor.setInput(compressedData)
        val byteArrayOutputStream = ByteArrayOutputStream(fileSize)
        val buf = ByteArray(1024)
        // This loop expects one complete zlib stream. Truncated input leaves inflate returning 0
        // without finishing, which is reported as a DataFormatException.
        while (!decompressor.finished()) {
            val count = decompressor.inflate(buf)
            // Zero output together with needsInput or needsDictionary means decoding cannot go on,
            // so it stops with an error instead of looping again.
            if (count == 0 && (decompressor.needsInput() || decompressor.needsDictionary())) {
                decompressor.end()
                throw DataFormatException("Incomplete compressed location data")
            }
            byteArrayOutputStream.write(buf, 0, count)
        }
        val decompressedData = byteArrayOutputStream.toByteArray()
        // deviceRouteIndex only counts bytes per record to end the loop. data[0] is shared with
        // every ByteUtils call and is advanced by hand after each record.
        var deviceRouteIndex = 0
        val data = IntArray(1)

        if (version >= 5) {
            // location data is written as protobuf delimited message
            val inputStream1 = ByteArrayInputStream(decompressedData)
            do {
                var loc: `LocationOuterClass$Location`?
                loc = `LocationOuterClass$Location`.parseDelimitedFrom(inputStream1)
                if (loc == null) {
                    break
                }
                val locObj = JSONObject()
                locObj.put("lat", loc.latitude)
                locObj.put("lon", loc.longitude)
                locObj.put("speed", loc.speed)
                locObj.put("bearing", loc.bearing)
                locObj.put("accuracy", loc.accuracy)
                locObj.put("timeStamp", loc.timestamp)
                jsonArray.put(locObj)
            } while (true)
        } else {
            // old code path, older files
            while (deviceRouteIndex < decompressedData.size) {
                val timestamp = ByteUtils.readLong(decompressedData, data)
                val lat = ByteUtils.readInt(decompressedData, data)
                val lon = ByteUtils.readInt(decompressedData, data)
                val speed = ByteUtils.readShort(decompressedData, data)
                val bearing = ByteUtils.readShort(decompressedData, data)
                val accuracy = ByteUtils.readShort(decompressedData, data)
                data[0] = data[0] + 29
                // The loop counter advances 51 per record, or 52 for version 4, so a 102-byte
                // version 3 payload runs two iterations.
                deviceRouteIndex += 51
                if (version > 3) {
                    // version 4 records carry one extra byte
                    data[0] = data[0] + 1
                    deviceRouteIndex++
                }
                // Coordinates are stored as integers and divided by one million in float. For
                // example, 47123456 gives about 47.12346, since a float keeps roughly seven
                // significant digits.
                val latitude = lat / 1000000.0f
                val longitude = lon / 1000000.0f
                val locationObj = JSONObject()
                try {
                    locationObj.put("timeStamp", timestamp)
                    locationObj.put("lat", latitude)
                    locationObj.put("lon", longitude)
                    locationObj.put("speed", speed)
                    locationObj.put("bearing", bearing)
                    locationObj.put("accuracy", accuracy)
                    jsonArray.put(locationObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        // end releases the inflater's native resources; this line is reached only when decoding
        // succeeds.
        byteArrayOutputStream.close()
        decompressor.end()
    }

    /**
     * Get recorded location format version.
     * @param fileName name of location file
     */
    fun formatVersionOf(fileName: String) : Int =
        if (fileName.endsWith("_v4.bin")) {
            // Matching is case-sensitive: route_v4.bin gives 4 and route.pbf gives 5, while
            // route.bin or ROUTE.PBF fall through to 3.
            4
        } else if (fileName.endsWith(".pbf")) {
            5
        } else {
            3
        }
}

package dalladex.lib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import java.nio.ByteBuffer

class TextBitmapRenderer(val width: Int, val height: Int, sampleText: String) {
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val bitmapHeight: Int
    var bitmap: Bitmap
    val canvas: Canvas
    val frameBuffer: ByteBuffer

    init {
        textPaint.apply {
            isFakeBoldText = true
            color = Color.rgb(255, 255, 255)
            typeface = Typeface.MONOSPACE
            isAntiAlias = true
            strokeWidth = 11f
        }

        val rect = Rect()
        // Sized for the longest text line: sampleText followed by six digits
        val longestText = "$sampleText" + "000000"
        fitTextSize(textPaint, (width * 0.98f).toInt().toFloat(), longestText)
        textPaint.getTextBounds(longestText, 0, longestText.length, rect)

        // Allow for space around texts
        bitmapHeight = (rect.height() * 1.25f).toInt()

        bitmap = Bitmap.createBitmap(width, bitmapHeight, Bitmap.Config.ARGB_8888)

        canvas = Canvas(bitmap)
        // Pre-allocate frame buffer for bitmap
        frameBuffer = ByteBuffer.allocate(bitmap.byteCount)
    }

    /**
     * Draws text into the bottom rows of a YUV420 frame of width x height: each text pixel sets the
     * luma to the text's brightness, blended by its alpha; chroma and the rest of the frame stay as
     * they are.
     */
    fun overlayText(frame: ByteArray, text: String) {
        bitmap.eraseColor(Color.TRANSPARENT)
        canvas.drawText(text, width * 0.01f, bitmapHeight * 0.8f, textPaint)
        frameBuffer.clear()
        bitmap.copyPixelsToBuffer(frameBuffer)
        val pixels = frameBuffer.array()
        val top = maxOf(0, height - bitmapHeight)
        for (row in 0 until minOf(bitmapHeight, height)) {
            val rowStart = (top + row) * width
            for (col in 0 until width) {
                // ARGB_8888 pixels are copied out as R, G, B, A bytes
                val i = (row * width + col) * 4
                val alpha = pixels[i + 3].toInt() and 0xff
                if (alpha != 0) {
                    val textLuma = pixels[i].toInt() and 0xff
                    val frameLuma = frame[rowStart + col].toInt() and 0xff
                    frame[rowStart + col] = ((textLuma * alpha + frameLuma * (255 - alpha)) / 255).toByte()
                }
            }
        }
    }

    fun fitTextSize(paint: Paint, width: Float, text: String) {
        // We are sizing text for 48 pixels and then resize as needed based on other inputs, just an arbitrary fixed size of 48
        paint.textSize = 48f
        val textBounds = Rect()
        paint.getTextBounds(text, 0, text.length, textBounds)
        // Size to fit bounds
        paint.textSize = width * 48f / textBounds.width()
    }
}

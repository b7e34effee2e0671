/*
 * Turns Base64 text into a Bitmap and supplies two Simple XML converters that read element values
 * with defaults instead of failing. The three helpers share no state.
 */
package com.example.bioalarm_new.Utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import org.simpleframework.xml.convert.Converter
import org.simpleframework.xml.stream.InputNode
import org.simpleframework.xml.stream.OutputNode

object MqttUtils {

    // Función para decodificar Base64 a Bitmap
    fun decodeBase64ToBitmap(base64Str: String): Bitmap? {
        // Any exception, such as malformed Base64, makes the result null; decodeByteArray also
        // returns null when the bytes are not an image.
        return try {
            val decodedBytes = Base64.decode(base64Str, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        } catch (e: Exception) {
            null
        }
    }

    class SafeDoubleConverter : Converter<Double> {
        override fun read(node: InputNode): Double {
            // A missing value and non-numeric text like "abc" both read as 0.0, while "3.5" reads
            // as 3.5.
            return node.value?.let { value ->
                try {
                    value.toDouble()
                } catch (e: NumberFormatException) {
                    // Valor no numérico: se usa 0.0
                    0.0
                }
            } ?: 0.0
        }

        override fun write(node: OutputNode, value: Double) {
            node.value = value.toString()
        }
    }

    class StringConverter : Converter<String> {
        override fun read(node: InputNode): String {
            // A missing value reads as an empty string rather than null.
            return node.value ?: ""
        }

        override fun write(node: OutputNode, value: String) {
            node.value = value
        }
    }
}

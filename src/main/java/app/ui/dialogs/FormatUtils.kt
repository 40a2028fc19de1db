/*
 * Formats file sizes, millisecond durations and modification dates for display and totals
 * directory sizes, using ActivationData to format and parse numbers.
 */
package app.ui.dialogs

import android.annotation.SuppressLint
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import utils.ActivationData

object FormatUtils
{
    // Method to format file sizes
    fun formatFileSize(size: Float): String
    {
        // size is in bytes and is turned into megabytes; anything above 1024 MB switches to
        // gigabytes, and both are rounded to two decimals. For example, 3221225472 bytes is 3072
        // MB, which is over 1024 and so becomes 3.0 GB, while exactly 1024 MB stays in MB.
        var fileSize = size
        fileSize = fileSize / 1024 / 1024
        val gbSize = 1024
        return if (fileSize > gbSize)
        {
            fileSize /= gbSize
            val gb = ActivationData.formatNumber(Math.round(fileSize * 100.0) / 100.0)
            "$gb GB"
        } else
        {
            val mb = ActivationData.formatNumber(Math.round(fileSize * 100.0) / 100.0)
            "$mb MB"
        }
    }

    // Sums the lengths of all files under file, recursing into subdirectories. A missing path, a
    // plain file or a directory whose listing is null contributes 0.
    fun getFolderSize(file: File): Long
    {
        var size: Long = 0
        if (file.exists())
        {
            val files: Array<File>? = file.listFiles()
            if (files != null)
            {
                for (subFile in files)
                {
                    size += if (subFile.isDirectory)
                    {
                        getFolderSize(subFile)
                    } else
                    {
                        subFile.length()
                    }
                }
            }
        }
        return size
    }

    @SuppressLint("DefaultLocale")
    fun formatDuration(millis: String?): String
    {
        // Null or empty input gives an empty string.
        if (millis == null || millis.isEmpty()) return ""
        val timeInMilliseconds = ActivationData.parseInt(millis)
        // Hours are not wrapped at 24, while minutes and seconds are taken within the larger unit:
        // 3723000 ms gives 01:02:03, and 90000000 ms gives 25:00:00.
        return String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(timeInMilliseconds.toLong()),
            TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds.toLong()) -
                    TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(
                            timeInMilliseconds.toLong()
                        )
                    ),
            TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds.toLong()) -
                    TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds.toLong())
                    )
        )
    }

    fun getLastModifiedDate(filePath: String): String
    {
        try
        {
            val file = File(filePath)
            // A missing file has lastModified 0 and so formats as the epoch in the default time
            // zone; only a thrown exception gives the empty string.
            val dateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault())
            return dateFormat.format(file.lastModified())
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
        return ""
    }
}

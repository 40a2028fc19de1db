/*
 * Acts as an ExoPlayer extractor that accepts any input, publishes a single unseekable text track
 * of unknown duration, and discards every byte it is given. The player calls sniff, then init once
 * with its output, then read until the end of input. seek and release have no state to touch.
 */
package app.dispatch

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.ExtractorOutput
import com.google.android.exoplayer2.extractor.PositionHolder
import com.google.android.exoplayer2.extractor.SeekMap
import com.google.android.exoplayer2.util.MimeTypes

/**
 * Reads a subtitle file no decoder supports: it declares one text track of the given format, marked
 * unknown, so the player lists it without rendering it, and skips the data.
 */
class UnknownSubtitlesExtractor(private val format: Format) : Extractor
{
    override fun sniff(input: ExtractorInput): Boolean = true

    override fun init(output: ExtractorOutput)
    {
        val track = output.track(0, C.TRACK_TYPE_TEXT)
        output.seekMap(SeekMap.Unseekable(C.TIME_UNSET))
        output.endTracks()
        // The original sample MIME type moves into codecs, so the real type stays visible on the
        // track.
        track.format(format.buildUpon().setSampleMimeType(MimeTypes.TEXT_UNKNOWN).setCodecs(format.sampleMimeType).build())
    }

    override fun read(input: ExtractorInput, seekPosition: PositionHolder): Int =
        if (input.skip(Int.MAX_VALUE) == C.RESULT_END_OF_INPUT) Extractor.RESULT_END_OF_INPUT else Extractor.RESULT_CONTINUE

    override fun seek(position: Long, timeUs: Long) {}

    override fun release() {}
}

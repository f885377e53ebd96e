// Stands in for the backend's media hosts (image CDN, video files, subtitles): makes small images,
// playable H.264/MP4 clips and WebVTT subtitles in code, so nothing binary is checked in.
package com.tallenex.digitoon.stubs.backend

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.zip.CRC32
import java.util.zip.Deflater

/**
 * Builds bytes in memory: png deflates raw filter-0 RGB scanlines into an IDAT and frames IHDR,
 * IDAT and IEND with length, type and CRC32; vtt writes two-second cues, the last cut at the end.
 * mp4 clamps seconds to 1..600, draws ten frames a second, and codes the first frame of each
 * second as an IDR slice of I_PCM macroblocks, the rest as P slices that resend only changed
 * macroblocks. Bits packs syntax elements most significant bit first; nal escapes zero pairs with
 * 0x03. moov is built twice: the first pass only sizes it so stco can point past the mdat header.
 */
object StubMedia {

    /** An RGB PNG of w x h: a diagonal gradient of a colour picked by [seed], dark enough for white text on it. */
    fun png(w: Int, h: Int, seed: Int): ByteArray {
        val (r0, g0, b0) = hsv(Math.floorMod(seed, 360).toFloat(), 0.65f, 0.6f)
        val raw = ByteArrayOutputStream(h * (w * 3 + 1))
        for (y in 0 until h) {
            raw.write(0) // filter: none
            for (x in 0 until w) {
                val shade = 0.55f + 0.45f * (x + y).toFloat() / (w + h).coerceAtLeast(1)
                raw.write((r0 * shade).toInt())
                raw.write((g0 * shade).toInt())
                raw.write((b0 * shade).toInt())
            }
        }
        val deflater = Deflater(Deflater.BEST_COMPRESSION)
        deflater.setInput(raw.toByteArray())
        deflater.finish()
        val idat = ByteArrayOutputStream()
        val buf = ByteArray(8192)
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf))
        deflater.end()

        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        val ihdr = ByteArrayOutputStream().also {
            DataOutputStream(it).apply { writeInt(w); writeInt(h); write(8); write(2); write(0); write(0); write(0) }
        }
        pngChunk(out, "IHDR", ihdr.toByteArray())
        pngChunk(out, "IDAT", idat.toByteArray())
        pngChunk(out, "IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun pngChunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
        val d = DataOutputStream(out)
        d.writeInt(data.size)
        val typeBytes = type.toByteArray(Charsets.US_ASCII)
        d.write(typeBytes)
        d.write(data)
        val crc = CRC32().apply { update(typeBytes); update(data) }
        d.writeInt(crc.value.toInt())
    }

    /** A WebVTT file with one cue every two seconds for [seconds] seconds. */
    fun vtt(seconds: Int, text: String): ByteArray {
        val sb = StringBuilder("WEBVTT\n\n")
        var t = 0
        while (t < seconds) {
            sb.append(vttTime(t)).append(" --> ").append(vttTime(minOf(t + 2, seconds))).append('\n')
            sb.append(text).append(' ').append(t / 2 + 1).append("\n\n")
            t += 2
        }
        return sb.toString().toByteArray(Charsets.UTF_8)
    }

    private fun vttTime(s: Int) = "%02d:%02d:%02d.000".format(s / 3600, s / 60 % 60, s % 60)

    // region H.264 / MP4

    private const val W = 96
    private const val H = 64
    private const val MBW = W / 16
    private const val MBH = H / 16
    private const val FPS = 10

    /**
     * A progressive MP4 (moov before mdat) with one H.264 Baseline video track of 96x64 at
     * 10 fps lasting [seconds]. Each second starts with an IDR frame in a new colour; a white
     * square moves one macroblock per frame. Macroblocks are sent uncompressed (I_PCM) where the
     * picture changed and skipped elsewhere, so no real encoder is needed and the decoded frames
     * equal the drawn ones.
     */
    fun mp4(seconds: Int, seed: Int): ByteArray {
        val frameCount = seconds.coerceIn(1, 600) * FPS
        val sps = nal(0x67, spsRbsp())
        val pps = nal(0x68, ppsRbsp())
        val samples = ArrayList<ByteArray>(frameCount)
        val syncSamples = ArrayList<Int>()
        var previous: Frame? = null
        var idrId = 0
        var frameNum = 0
        for (i in 0 until frameCount) {
            val frame = drawFrame(i, seed)
            val nalUnit = if (i % FPS == 0 || previous == null) {
                syncSamples.add(i + 1)
                frameNum = 0
                nal(0x65, idrSliceRbsp(frame, idrId++ % 2))
            } else {
                frameNum = (frameNum + 1) % 256
                nal(0x41, pSliceRbsp(frame, previous, frameNum))
            }
            samples.add(ByteArrayOutputStream().also {
                DataOutputStream(it).apply { writeInt(nalUnit.size); write(nalUnit) }
            }.toByteArray())
            previous = frame
        }
        val delta = 1000 / FPS
        val ftyp = box("ftyp") {
            writeBytes("isom"); writeInt(0x200); writeBytes("isom"); writeBytes("iso2"); writeBytes("avc1"); writeBytes("mp41")
        }
        var moov = moov(sps, pps, samples, syncSamples, delta, 0)
        moov = moov(sps, pps, samples, syncSamples, delta, ftyp.size + moov.size + 8)
        val out = ByteArrayOutputStream()
        out.write(ftyp)
        out.write(moov)
        DataOutputStream(out).apply { writeInt(8 + samples.sumOf { it.size }); writeBytes("mdat") }
        samples.forEach { out.write(it) }
        return out.toByteArray()
    }

    private class Frame(val y: ByteArray, val cb: ByteArray, val cr: ByteArray)

    private fun drawFrame(index: Int, seed: Int): Frame {
        val second = index / FPS
        val (r, g, b) = hsv(Math.floorMod(seed + second * 67, 360).toFloat(), 0.7f, 0.85f)
        val (by, bcb, bcr) = ycbcr(r, g, b)
        val square = index % (MBW * MBH)
        val sqX = square % MBW * 16
        val sqY = square / MBW * 16
        val y = ByteArray(W * H)
        val cb = ByteArray(W * H / 4)
        val cr = ByteArray(W * H / 4)
        for (py in 0 until H) for (px in 0 until W) {
            val inSquare = px - sqX in 0 until 16 && py - sqY in 0 until 16
            y[py * W + px] = (if (inSquare) 235 else by).toByte()
        }
        for (py in 0 until H / 2) for (px in 0 until W / 2) {
            val inSquare = px * 2 - sqX in 0 until 16 && py * 2 - sqY in 0 until 16
            cb[py * W / 2 + px] = (if (inSquare) 128 else bcb).toByte()
            cr[py * W / 2 + px] = (if (inSquare) 128 else bcr).toByte()
        }
        return Frame(y, cb, cr)
    }

    private fun spsRbsp() = Bits().apply {
        u(8, 66)          // profile_idc: Baseline
        u(8, 0xC0)        // constraint_set0 and constraint_set1
        u(8, 20)          // level_idc 2.0
        ue(0)             // seq_parameter_set_id
        ue(4)             // log2_max_frame_num_minus4: frame_num has 8 bits
        ue(2)             // pic_order_cnt_type 2: output order is decoding order
        ue(1)             // max_num_ref_frames
        u(1, 0)           // gaps_in_frame_num_value_allowed_flag
        ue(MBW - 1)       // pic_width_in_mbs_minus1
        ue(MBH - 1)       // pic_height_in_map_units_minus1
        u(1, 1)           // frame_mbs_only_flag
        u(1, 1)           // direct_8x8_inference_flag
        u(1, 0)           // frame_cropping_flag
        u(1, 0)           // vui_parameters_present_flag
        trailing()
    }.bytes()

    private fun ppsRbsp() = Bits().apply {
        ue(0); ue(0)      // pic_parameter_set_id, seq_parameter_set_id
        u(1, 0)           // entropy_coding_mode_flag: CAVLC
        u(1, 0)           // bottom_field_pic_order_in_frame_present_flag
        ue(0)             // num_slice_groups_minus1
        ue(0); ue(0)      // num_ref_idx_l0/l1_default_active_minus1
        u(1, 0); u(2, 0)  // weighted_pred_flag, weighted_bipred_idc
        se(0); se(0); se(0) // pic_init_qp_minus26, pic_init_qs_minus26, chroma_qp_index_offset
        u(1, 1)           // deblocking_filter_control_present_flag
        u(1, 0)           // constrained_intra_pred_flag
        u(1, 0)           // redundant_pic_cnt_present_flag
        trailing()
    }.bytes()

    private fun idrSliceRbsp(frame: Frame, idrPicId: Int) = Bits().apply {
        ue(0)             // first_mb_in_slice
        ue(7)             // slice_type: I (all slices)
        ue(0)             // pic_parameter_set_id
        u(8, 0)           // frame_num
        ue(idrPicId)      // idr_pic_id
        u(1, 0); u(1, 0)  // no_output_of_prior_pics_flag, long_term_reference_flag
        se(0)             // slice_qp_delta
        ue(1)             // disable_deblocking_filter_idc: off
        for (mb in 0 until MBW * MBH) {
            ue(25)        // mb_type I_PCM
            pcm(frame, mb)
        }
        trailing()
    }.bytes()

    private fun pSliceRbsp(frame: Frame, previous: Frame, frameNum: Int) = Bits().apply {
        ue(0)             // first_mb_in_slice
        ue(5)             // slice_type: P (all slices)
        ue(0)             // pic_parameter_set_id
        u(8, frameNum)    // frame_num
        u(1, 0)           // num_ref_idx_active_override_flag
        u(1, 0)           // ref_pic_list_modification_flag_l0
        u(1, 0)           // adaptive_ref_pic_marking_mode_flag
        se(0)             // slice_qp_delta
        ue(1)             // disable_deblocking_filter_idc: off
        var skipRun = 0
        for (mb in 0 until MBW * MBH) {
            if (sameMb(frame, previous, mb)) {
                skipRun++
            } else {
                ue(skipRun)   // mb_skip_run before this macroblock
                skipRun = 0
                ue(30)        // mb_type I_PCM in a P slice (5 + 25)
                pcm(frame, mb)
            }
        }
        if (skipRun > 0) ue(skipRun)
        trailing()
    }.bytes()

    private fun Bits.pcm(frame: Frame, mb: Int) {
        align0() // pcm_alignment_zero_bit
        val x0 = mb % MBW * 16
        val y0 = mb / MBW * 16
        for (y in 0 until 16) for (x in 0 until 16) u(8, frame.y[(y0 + y) * W + x0 + x].toInt() and 0xFF)
        for (plane in listOf(frame.cb, frame.cr)) {
            for (y in 0 until 8) for (x in 0 until 8) u(8, plane[(y0 / 2 + y) * W / 2 + x0 / 2 + x].toInt() and 0xFF)
        }
    }

    private fun sameMb(a: Frame, b: Frame, mb: Int): Boolean {
        val x0 = mb % MBW * 16
        val y0 = mb / MBW * 16
        for (y in 0 until 16) for (x in 0 until 16) {
            val i = (y0 + y) * W + x0 + x
            if (a.y[i] != b.y[i]) return false
        }
        for (y in 0 until 8) for (x in 0 until 8) {
            val i = (y0 / 2 + y) * W / 2 + x0 / 2 + x
            if (a.cb[i] != b.cb[i] || a.cr[i] != b.cr[i]) return false
        }
        return true
    }

    /** NAL unit: header byte, then the RBSP with emulation prevention bytes inserted. */
    private fun nal(header: Int, rbsp: ByteArray): ByteArray {
        val out = ByteArrayOutputStream(rbsp.size + rbsp.size / 64 + 1)
        out.write(header)
        var zeros = 0
        for (b in rbsp) {
            val v = b.toInt() and 0xFF
            if (zeros >= 2 && v <= 3) {
                out.write(3)
                zeros = 0
            }
            out.write(v)
            zeros = if (v == 0) zeros + 1 else 0
        }
        return out.toByteArray()
    }

    private fun moov(
        sps: ByteArray,
        pps: ByteArray,
        samples: List<ByteArray>,
        syncSamples: List<Int>,
        delta: Int,
        dataOffset: Int
    ): ByteArray {
        val duration = samples.size * delta
        val matrix = intArrayOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
        val mvhd = box("mvhd") {
            writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(duration)
            writeInt(0x10000); writeShort(0x100); writeShort(0); writeLong(0)
            matrix.forEach { writeInt(it) }
            repeat(6) { writeInt(0) }
            writeInt(2)
        }
        val tkhd = box("tkhd") {
            writeInt(3); writeInt(0); writeInt(0); writeInt(1); writeInt(0); writeInt(duration)
            writeLong(0); writeShort(0); writeShort(0); writeShort(0); writeShort(0)
            matrix.forEach { writeInt(it) }
            writeInt(W shl 16); writeInt(H shl 16)
        }
        val mdhd = box("mdhd") {
            writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(duration)
            writeShort(0x55C4); writeShort(0)
        }
        val hdlr = box("hdlr") {
            writeInt(0); writeInt(0); writeBytes("vide"); writeInt(0); writeInt(0); writeInt(0)
            writeBytes("VideoHandler"); write(0)
        }
        val vmhd = box("vmhd") { writeInt(1); writeShort(0); writeShort(0); writeShort(0); writeShort(0) }
        val dinf = box("dinf") {
            write(box("dref") { writeInt(0); writeInt(1); write(box("url ") { writeInt(1) }) })
        }
        val avcC = box("avcC") {
            write(1); write(sps[1].toInt()); write(sps[2].toInt()); write(sps[3].toInt())
            write(0xFF); write(0xE1)
            writeShort(sps.size); write(sps)
            write(1); writeShort(pps.size); write(pps)
        }
        val avc1 = box("avc1") {
            write(ByteArray(6)); writeShort(1)
            writeShort(0); writeShort(0); write(ByteArray(12))
            writeShort(W); writeShort(H)
            writeInt(0x480000); writeInt(0x480000); writeInt(0); writeShort(1)
            write(ByteArray(32)); writeShort(0x18); writeShort(0xFFFF)
            write(avcC)
        }
        val stbl = box("stbl") {
            write(box("stsd") { writeInt(0); writeInt(1); write(avc1) })
            write(box("stts") { writeInt(0); writeInt(1); writeInt(samples.size); writeInt(delta) })
            write(box("stss") { writeInt(0); writeInt(syncSamples.size); syncSamples.forEach { writeInt(it) } })
            write(box("stsc") { writeInt(0); writeInt(1); writeInt(1); writeInt(samples.size); writeInt(1) })
            write(box("stsz") { writeInt(0); writeInt(0); writeInt(samples.size); samples.forEach { writeInt(it.size) } })
            write(box("stco") { writeInt(0); writeInt(1); writeInt(dataOffset) })
        }
        val minf = box("minf") { write(vmhd); write(dinf); write(stbl) }
        val mdia = box("mdia") { write(mdhd); write(hdlr); write(minf) }
        val trak = box("trak") { write(tkhd); write(mdia) }
        return box("moov") { write(mvhd); write(trak) }
    }

    private fun box(type: String, body: DataOutputStream.() -> Unit): ByteArray {
        val content = ByteArrayOutputStream().also { DataOutputStream(it).body() }.toByteArray()
        return ByteArrayOutputStream(content.size + 8).also {
            DataOutputStream(it).apply { writeInt(content.size + 8); writeBytes(type); write(content) }
        }.toByteArray()
    }

    /** Bit writer for RBSP syntax: fixed-width, Exp-Golomb, alignment and trailing bits. */
    private class Bits {
        private val out = ByteArrayOutputStream()
        private var current = 0
        private var count = 0

        fun u(bits: Int, value: Int) {
            for (i in bits - 1 downTo 0) bit((value ushr i) and 1)
        }

        fun ue(value: Int) {
            val x = value + 1
            val length = 32 - Integer.numberOfLeadingZeros(x)
            u(length - 1, 0)
            u(length, x)
        }

        fun se(value: Int) = ue(if (value <= 0) -2 * value else 2 * value - 1)

        fun align0() {
            while (count != 0) bit(0)
        }

        fun trailing() {
            bit(1)
            align0()
        }

        fun bytes(): ByteArray = out.toByteArray()

        private fun bit(b: Int) {
            current = (current shl 1) or b
            if (++count == 8) {
                out.write(current)
                current = 0
                count = 0
            }
        }
    }

    // endregion

    private fun hsv(h: Float, s: Float, v: Float): Triple<Int, Int, Int> {
        val c = v * s
        val x = c * (1 - Math.abs(h / 60f % 2 - 1))
        val m = v - c
        val (r, g, b) = when ((h / 60).toInt()) {
            0 -> Triple(c, x, 0f)
            1 -> Triple(x, c, 0f)
            2 -> Triple(0f, c, x)
            3 -> Triple(0f, x, c)
            4 -> Triple(x, 0f, c)
            else -> Triple(c, 0f, x)
        }
        return Triple(((r + m) * 255).toInt(), ((g + m) * 255).toInt(), ((b + m) * 255).toInt())
    }

    private fun ycbcr(r: Int, g: Int, b: Int): Triple<Int, Int, Int> {
        val y = 16 + (65.481 * r + 128.553 * g + 24.966 * b) / 255
        val cb = 128 + (-37.797 * r - 74.203 * g + 112.0 * b) / 255
        val cr = 128 + (112.0 * r - 93.786 * g - 18.214 * b) / 255
        return Triple(y.toInt().coerceIn(16, 235), cb.toInt().coerceIn(16, 240), cr.toInt().coerceIn(16, 240))
    }
}

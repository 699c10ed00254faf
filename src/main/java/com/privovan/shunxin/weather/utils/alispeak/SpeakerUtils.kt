/*
 * Streams 16 kHz mono 16-bit PCM chunks for one code at a time through a shared AudioTrack as they
 * arrive, and caches the full recording per code so it can be replayed later. appendAudio queues
 * chunks and collects them in pcmBuffer, starting the playStream loop on the first queued chunk.
 * finishStream then stores the collected bytes and lets the loop drain the queue and stop itself.
 * speak replays a cached recording through playPcm, and stop resets all shared state.
 */
package com.privovan.shunxin.weather.utils.alispeak

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack

import com.melrivik.baselibrary.ext.runAction
import com.melrivik.baselibrary.ext.toast

import java.util.concurrent.LinkedBlockingQueue

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 语音播放工具类，处理语音播放
 */
object SpeakerUtils {
    /**
     * True from the first queued chunk until finishStream has received all data, so false while
     * streaming tells the loop that no more chunks will come.
     */
    private var playing = false
    private const val sampleRate = 16000
    private var audioTrack: AudioTrack? = null
    private var streaming = false //正在播放
    private var preparing = false //正在准备
    /**
     * "-1" means no code is active; stop restores it.
     */
    private var currentCode = "-1" //正在播放的
    /**
     * clearCached stores null instead of removing the entry, and isCached treats that the same as
     * a missing entry.
     */
    private val audioCache = HashMap<String, ByteArray?>() //暂存音频文件
    private val minBufferSize =
        AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
    private var pcmBuffer = byteArrayOf()
    private var currentChunk: ByteArray? = byteArrayOf()
    private val chunkQueue = LinkedBlockingQueue<ByteArray>()
    private var speakListener: (Boolean) -> Unit = {}


    /**
     * Runs until stop clears streaming; the coroutine polls the queue rather than blocking on it,
     * so it can notice when the stream has ended.
     */
    private fun playStream() {
        streaming = true
        speakListener.invoke(true)
        playing = true
        if (audioTrack == null) {
            audioTrack = AudioTrack(
                AudioManager.STREAM_MUSIC,
                sampleRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize * 10,
                AudioTrack.MODE_STREAM
            )
        }
        GlobalScope.launch {
            try {
                while (streaming) {
                    currentChunk = chunkQueue.poll()
                    // An empty queue with playing still true means more chunks may arrive, so it
                    // keeps polling every 20 ms; once finishStream clears playing, it waits 800 ms
                    // and then stops on the main thread.
                    if (currentChunk == null) {
                        delay(20)
                        //队列为空且数据已接收完毕，稍后停止
                        if (!playing) {
                            delay(800)
                            withContext(Dispatchers.Main) {
                                stop()
                            }
                        }
                        continue
                    }

                    // The track is started lazily, so it stays paused until real data arrives,
                    // including after stop has paused it.
                    if (audioTrack!!.playState != AudioTrack.PLAYSTATE_PLAYING) {
                        audioTrack!!.play()
                    }
                    audioTrack!!.write(currentChunk!!, 0, currentChunk!!.size)

                }
            } catch (exc: Exception) {
                withContext(Dispatchers.Main) {
                    toast("播放错误，请重试")
                    stop()
                }
            }
        }
    }

    fun isCached(code: String): Boolean {
        return audioCache[code] != null
    }

    /**
     * A matching code caches the collected bytes only if any arrived; a different code drops the
     * active code's cache and stops playback.
     */
    fun finishStream(code: String) {
        if (code == currentCode) {
            if (pcmBuffer.isNotEmpty()) {
                audioCache[code] = pcmBuffer
                playing = false
                pcmBuffer = byteArrayOf()
            }
        } else {
            clearCached(currentCode)
            stop()
        }
    }

    /**
     * Calls func after timeOut only if no stream has started by then and clearPreparing has not
     * been called in the meantime.
     */
    fun requestPrepareListener(timeOut: Long, func: () -> Unit) {
        preparing = true
        GlobalScope.launch {
            delay(timeOut)
            withContext(Dispatchers.Main) {
                if (playing || streaming || !preparing) return@withContext
                func.invoke()
            }
        }
    }

    /**
     * A call while no code is active only records the code; its bytes are neither queued nor
     * buffered. Chunks for any other code are ignored.
     */
    fun appendAudio(byteArray: ByteArray?, code: String) {
        if (currentCode == "-1") {
            currentCode = code
        } else if (currentCode == code && byteArray != null) {
            chunkQueue.offer(byteArray)
            pcmBuffer += byteArray
            if (!playing) {
                playStream()
            }
        }
    }


    fun isAudioPlaying(): Boolean {
        return audioTrack?.playState == AudioTrack.PLAYSTATE_PLAYING
    }

    /**
     * pause and flush discard audio already written to the track, but the track is kept for reuse.
     */
    fun stop() {
        runAction {
            speakListener.invoke(false)
            streaming = false
            playing = false

            currentCode = "-1"
            chunkQueue.clear()
            currentChunk = byteArrayOf()
            pcmBuffer = byteArrayOf()
            audioTrack?.pause()
            audioTrack?.flush()
        }
    }

    fun clearCached(code: String) {
        pcmBuffer = byteArrayOf()
        if (audioCache[code] != null) audioCache[code] = null
    }

    fun setSpeakListener(func: (Boolean) -> Unit) {
        speakListener = func
    }

    /**
     * Works as a toggle: while audio is playing it stops; otherwise it replays the cache or
     * reports false when nothing is cached.
     */
    fun speak(context: Context, code: String) {
        if (isAudioPlaying()) {
            stop()
            return
        }
        speakListener.invoke(true)
        val byteArray = audioCache[code]
        byteArray?.let {
            playPcm(context, it, code)
        } ?: speakListener.invoke(false)
    }

    fun clearPreparing() {
        preparing = false
    }

    private fun playPcm(context: Context, byteArray: ByteArray, code: String) {
        GlobalScope.launch {
            try {
                if (audioTrack == null) {
                    audioTrack = AudioTrack(
                        AudioManager.STREAM_MUSIC,
                        sampleRate,
                        AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        minBufferSize * 10,
                        AudioTrack.MODE_STREAM
                    )
                }

                audioTrack?.play()
                audioTrack?.write(byteArray, 0, byteArray.size)

                // write returns once the bytes are handed to the track, so the delay gives the
                // buffered tail time to play before stop pauses and flushes it.
                withContext(Dispatchers.Main) {
                    delay(800)
                    stop()
                }
            } catch (exc: Exception) {
                withContext(Dispatchers.Main) {
                    clearCached(code)
                    stop()
                    toast("播放失败")
                }
            }
        }
    }

}

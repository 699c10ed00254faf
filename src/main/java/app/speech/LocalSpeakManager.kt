/*
 * Turns text requests into speech on a single engine and manages audio focus around it. Public
 * calls go through speakWithEngine into enqueueOrSpeak, which either interrupts and speaks at once
 * or collects queue-type text and flushes it through the handler after a 500 ms pause. If the
 * engine is busy when the flush runs, the text is held in pendingText until engineCallback reports
 * onDone or onReady and retryPending starts it. Engine events arrive through engineCallback and
 * are passed to the caller's SpeakStateListener on the main dispatcher. On an error with the cloud
 * engine, engineType switches to the system engine and the current text is spoken again.
 */
package app.speech

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object LocalSpeakManager {

    const val TAG = "LocalSpeakManage"

    /**
     * 合成的类型区分
     */
    const val TYPE_QUEUE = 1
    /**
     * TYPE_IMMEDIATE always interrupts whatever is speaking and starts at once. TYPE_QUEUE text is
     * merged with other queue text and spoken after a 500 ms delay.
     */
    const val TYPE_IMMEDIATE = 2

    /**
     * 引擎类型区分
     */
    const val ENGINE_CLOUD = 0
    /**
     * createEngine checks only for ENGINE_SYSTEM; ENGINE_CLOUD, ENGINE_SYSTEM_DEFAULT and any
     * other value all select the cloud factory.
     */
    const val ENGINE_SYSTEM = 1
    const val ENGINE_SYSTEM_DEFAULT = 2

    /**
     * 音频焦点控制类
     */
    private var audioManager: AudioManager? = null

    /**
     * 语音合成引擎
     */
    private var engine: SpeechEngine? = null

    /**
     * 待播报文案
     */
    private var pendingText = ""

    /**
     * 待播报对应类型
     */
    private var pendingType = -1

    /**
     * 待播报文案对应的监听回调
     */
    private var pendingListener: SpeakStateListener? = null

    /**
     * 界面播报状态
     */
    const val STATUS_ACTIVE = 1
    /**
     * Set to true by startSpeak before the engine reports onStart, so a request arriving in
     * between is already treated as busy.
     */
    private var speaking = false

    /**
     * TTS状态监听
     */
    private var stateListener: SpeakStateListener? = null

    /**
     * 待播报文案缓存
     */
    private var queuedText = ""

    /**
     * 当前播报文案和类型
     */
    private var currentText: String? = null
    /**
     * -1 means no current utterance; stopAll and interruptions reset it to this value.
     */
    private var currentType = -1
    private var currentPage = ""

    /**
     * 队列合成延时用的Hander和标识
     */
    private var handler = Handler(object : Handler.Callback {
        // Message 1 is posted with a 500 ms delay and removed on every new request, so queue calls
        // that arrive less than 500 ms apart flush once. For example, "A" at 0 ms and "B" at 300
        // ms flush "AB" at 800 ms.
        override fun handleMessage(message: Message): Boolean {
            when (message.what) {
                1 -> flushQueuedText()
                else -> {}
            }
            return true
        }
    })

    /**
     * Read by startSpeak each time it builds an engine, so a change made here takes effect on the
     * next utterance.
     */
    private var engineType = ENGINE_CLOUD

    /**
     * 焦点变化监听
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { }

    /**
     * 引擎状态回调监听
     */
    private var engineCallback: TtsCallback = object : TtsCallback {
        override fun onReady() {
            LogUtil.log(TAG, "播报引擎初始化成功")
            // Replays text that onSpeakFailed saved while the engine was still starting up.
            GlobalScope.launch(Dispatchers.Main) {
                retryPending()
            }
        }

        override fun onStart() {
            LogUtil.log(TAG, "开始播报")
            speaking = true
            GlobalScope.launch(Dispatchers.Main) {
                AudioFocusHelper.startAudioFocusGain()
                stateListener?.onStart()
                requestAudioFocus()
            }
        }

        override fun onPause() {
            LogUtil.log(TAG, "播报暂停")
            GlobalScope.launch(Dispatchers.Main) {
                stateListener?.onPause()
                abandonAudioFocus()
            }
            // Cleared at once on the calling thread, before the posted coroutine tells the
            // listener.
            speaking = false
        }

        override fun onDone() {
            LogUtil.log(TAG, "播报完成")
            speaking = false
            GlobalScope.launch(Dispatchers.Main) {
                AudioFocusHelper.abandonAudioFocusGain()
                stateListener?.onStop()
                stateListener?.onComplete()
                abandonAudioFocus()
                // Starts text that flushQueuedText held back while this utterance was playing.
                retryPending()
            }
        }

        override fun onSpeakFailed() {
            LogUtil.log(TAG, "播报引擎还没初始化完成，等待...")
            // Saves the current request so that onReady can replay it through retryPending.
            pendingText = getCurrentText().toString()
            pendingType = getCurrentType()
            pendingListener = stateListener
            speaking = false
        }

        override fun onError() {
            LogUtil.log(TAG, "播报失败")
            speaking = false
            GlobalScope.launch(Dispatchers.Main) {
                abandonAudioFocus()
                // The fallback to the system engine happens only once: engineType is now
                // ENGINE_SYSTEM, so a second error takes the else branch and reports onError.
                if (engineType == ENGINE_CLOUD) {
                    LogUtil.log(TAG, "转用系统tts引擎进行播报")
                    engineType = ENGINE_SYSTEM
                    startSpeak(getCurrentText().toString(), getCurrentType(), getStateListener())
                } else {
                    AudioFocusHelper.abandonAudioFocusGain()
                    stateListener?.onError()
                }
            }
        }

        override fun onResume() {
            LogUtil.log(TAG, "恢复播报")
            speaking = true
            GlobalScope.launch(Dispatchers.Main) {
                AudioFocusHelper.requestAudioFocusGain()
                stateListener?.onStart()
                requestAudioFocus()
            }
        }
    }

    fun getPendingListener(): SpeakStateListener? {
        return pendingListener
    }

    fun isSpeaking(): Boolean {
        return speaking
    }

    fun getHandler(): Handler {
        return handler
    }

    fun getQueuedText(): String {
        return queuedText
    }

    fun getPendingText(): String {
        return pendingText
    }

    fun getPendingType(): Int {
        return pendingType
    }

    fun getCurrentText(): String? {
        return currentText
    }

    fun getCurrentType(): Int {
        return currentType
    }

    fun getCurrentPage(): String {
        return currentPage
    }

    fun getAudioManager(): AudioManager? {
        return audioManager
    }

    fun getStateListener(): SpeakStateListener? {
        return stateListener
    }

    /**
     * 合成待播文案
     */
    @Synchronized
    fun speakWithEngine(text: String, type: Int, page: String, ttsStateListener: SpeakStateListener? = null, engine: Int) {
        LogUtil.log(TAG, "收到待播报文案：$text")
        // If the SDK is not initialized, the request is dropped and nothing is queued or kept.
        if (!SpeechManager.initialized) {
            LogUtil.log(TAG, "还未初始化SDK，无法播报")
            return
        }
        // The engine argument affects creation only here, when no engine exists yet;
        // enqueueOrSpeak still stores it in engineType, and startSpeak uses that value.
        if (this.engine == null) {
            this.engine = createEngine(SpeechManager.appContext!!, engine)
        }
        enqueueOrSpeak(text, type, page, engine, ttsStateListener)
    }

    @Synchronized
    fun speak(text: String, type: Int, page: String, ttsStateListener: SpeakStateListener? = null) {
        // Always asks for the cloud engine.
        speakWithEngine(text, type, page, ttsStateListener, ENGINE_CLOUD)
    }

    private fun enqueueOrSpeak(text: String, type: Int, page: String, engine: Int, ttsStateListener: SpeakStateListener?) {
        // Cancels any flush already scheduled, so queued text keeps collecting until 500 ms pass
        // with no new request.
        handler.removeMessages(1)
        if (speaking) {
            // Sending the same immediate text twice while it is playing acts as a toggle: the
            // speech stops and nothing new starts.
            if (currentType == TYPE_IMMEDIATE && type == TYPE_IMMEDIATE && text == currentText) {
                stopAll()
                LogUtil.log(TAG, "两次点击相同文本，停止播报")
                return
            }
            // Current speech keeps playing only when both the current and the new text are
            // TYPE_QUEUE. For example, queue text followed by immediate text stops the first
            // before the second starts.
            if (currentType != TYPE_QUEUE || type != TYPE_QUEUE) {
                stopAll()
                currentText = null
                currentType = -1
                speaking = false
            }
        }
        currentPage = page
        engineType = engine
        if (type == TYPE_IMMEDIATE) {
            startSpeak(text, type, ttsStateListener)
        } else {
            // Text is joined with no separator, and each call's listener replaces the one from the
            // call before.
            queuedText += text
            pendingListener = ttsStateListener
            handler.sendEmptyMessageDelayed(1, 500L)
        }
    }

    private fun createEngine(context: Context, engine: Int): SpeechEngine {
        // The AudioManager is fetched only once. If that fails it stays null, and every focus call
        // below does nothing through the safe calls.
        if (audioManager == null) {
            try {
                audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return if (engine == ENGINE_SYSTEM) {
            LogUtil.log(TAG, "使用系统tts引擎")
            TtsPlayer.getInstance(context, engineCallback)
        } else {
            LogUtil.log(TAG, "使用讯飞tts引擎")
            CloudTtsEngineProvider.factory.create(context, engineCallback)
        }
    }

    private fun startSpeak(text: String, type: Int, ttsStateListener: SpeakStateListener?): Boolean {
        // A new engine is built for every utterance, so the switch to the system engine made in
        // onError applies to the next utterance.
        engine?.stopSpeak()
        this.engine = createEngine(SpeechManager.appContext!!, engineType)
        // Clears pending text so that retryPending or a flush does not play it a second time.
        pendingText = ""
        pendingType = -1
        stateListener = ttsStateListener
        speaking = true
        currentText = text
        currentType = type
        LogUtil.log(TAG, "向三方发起播放申请：$text")
        engine?.speak(text)
        return true
    }

    private fun stopAll() {
        // Text queued or waiting to be spoken is dropped with what is speaking.
        handler.removeMessages(1)
        queuedText = ""
        pendingText = ""
        engine?.stopSpeak()
        // The listener hears onStop before the current text and type are cleared.
        stateListener?.onStop()
        currentText = null
        currentType = -1
        speaking = false
        abandonAudioFocus()
        AudioFocusHelper.abandonAudioFocusGain()
    }

    private fun retryPending() {
        if (!TextUtils.isEmpty(pendingText)) {
            // startSpeak always returns true, so the pending state is always cleared after the
            // retry.
            if (startSpeak(pendingText, pendingType, pendingListener)) {
                pendingText = ""
                pendingType = -1
                pendingListener = null
            }
        }
    }

    private fun requestAudioFocus() {
        // Focus is requested only on API 26 and later; abandonAudioFocus runs on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val requestBuilder = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            requestBuilder.setOnAudioFocusChangeListener(focusListener)
            requestBuilder.setFocusGain(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
            audioManager?.requestAudioFocus(requestBuilder.build())
        }
    }

    private fun abandonAudioFocus() {
        audioManager?.abandonAudioFocus(focusListener)
    }

    /**
     * If the engine is busy with queue text, the new text is appended to pending queue text. If it
     * is busy with immediate text, the pending text is replaced. If idle, it speaks now. For
     * example, with "B" pending behind queue speech, a flush of "C" makes the pending text "BC".
     */
    private fun flushQueuedText() {
        if (!TextUtils.isEmpty(queuedText)) {
            if (speaking) {
                if (currentType == TYPE_QUEUE) {
                    if (!TextUtils.isEmpty(pendingText) && pendingType == TYPE_QUEUE) {
                        pendingText += queuedText
                    } else {
                        pendingText = queuedText
                        pendingType = TYPE_QUEUE
                    }
                } else {
                    pendingText = queuedText
                    pendingType = TYPE_QUEUE
                }
                queuedText = ""
            } else {
                pendingText = queuedText
                pendingType = TYPE_QUEUE
                if (startSpeak(pendingText, pendingType, pendingListener)) {
                    pendingText = ""
                    pendingListener = null
                }
                queuedText = ""
            }
        }
    }

    fun pauseSpeak() {
        // Pause and resume do nothing while the system engine is selected.
        if (engineType != ENGINE_SYSTEM) {
            engine?.pauseSpeak()
            abandonAudioFocus()
            AudioFocusHelper.onBackgroundGain()
        }
    }

    fun resumeSpeak() {
        if (engineType != ENGINE_SYSTEM) {
            engine?.resumeSpeak()
            requestAudioFocus()
            AudioFocusHelper.requestAudioFocusGain()
        }
    }

    fun stop() {
        stopAll()
    }

    fun stopIfPage(page: String) {
        // Compares with the page of the most recent request only.
        if (page == currentPage) {
            stopAll()
        }
    }

    fun stopIfType(type: Int) {
        if (currentType == type) {
            stopAll()
        }
    }

    fun setCurrentType(value: Int) {
        // The setters below change fields directly; they neither cancel the scheduled flush nor
        // touch the engine or audio focus.
        currentType = value
    }

    fun setCurrentText(value: String?) {
        currentText = value
    }

    fun setCurrentPage(value: String) {
        currentPage = value
    }

    fun setPendingText(value: String) {
        pendingText = value
    }

    fun setPendingType(value: Int) {
        pendingType = value
    }

    fun setPendingListener(value: SpeakStateListener?) {
        pendingListener = value
    }

    fun setSpeaking(value: Boolean) {
        speaking = value
    }

    fun setStateListener(value: SpeakStateListener?) {
        stateListener = value
    }

    fun setQueuedText(value: String) {
        queuedText = value
    }

    fun setHandler(value: Handler) {
        handler = value
    }

    fun setAudioManager(value: AudioManager?) {
        audioManager = value
    }

}

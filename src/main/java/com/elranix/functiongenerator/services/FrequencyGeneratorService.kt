/*
 * Runs a shared ToneGenerator in one of two modes, a steady tone or a timed frequency sweep,
 * chosen by the intent action passed to onStartCommand. onCreate starts a coroutine that copies
 * each repository frequency into the generator. onStartCommand sets the waveform and listener,
 * then runs the generator on its own thread; for a sweep it also starts a Timer that runs a sweep
 * task every 40 ms. The generator reports back through the ToneListener and SweepListener methods,
 * which update repository state and show or cancel the ongoing notification. onCreate must run
 * before any callback, because it sets notificationManager.
 */
package com.elranix.functiongenerator.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.generator.GeneratorState
import app.control.FloatLongPair
import app.prefs.SettingsStore
import app.tone.SweepListener
import app.tone.SweepStopTask
import app.tone.SweepSwapTask
import app.tone.ToneGenerator
import app.tone.ToneListener
import com.elranix.functiongenerator.FrequencyGeneratorApplication
import com.elranix.functiongenerator.MainActivity
import com.elranix.functiongenerator.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.Timer
import kotlin.math.ln

class FrequencyGeneratorService : Service(), ToneListener, SweepListener {
    /**
     * Parent of every coroutine launched on scope, so the job.cancel() in onDestroy ends the
     * frequency collector and any notification work still pending.
     */
    private val job = Job()
    /**
     * Main dispatcher, so repository updates and notification calls launched here run on the main
     * thread whatever thread the generator calls back from.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    private lateinit var functionGenerator: ToneGenerator

    private lateinit var notificationManager: NotificationManager
    private lateinit var notifBuilder: NotificationCompat.Builder
    private lateinit var mRemoteViewSmall: RemoteViews

    /**
     * Tone and sweep use separate channel and notification ids, but cancelAll elsewhere removes
     * both notifications together.
     */
    private val frequencyNotificationChannelId = "1"
    private val frequencyNotificationId = 1

    private val sweepNotificationChannelId = "2"
    private val sweepNotificationId = 2

    private lateinit var preferencesUtil: SettingsStore

    private val repository: GeneratorState = FrequencyGeneratorApplication.getRepository()

    private val binder: IBinder = LocalBinder()

    /**
     * Has no members, so a bound client gets a plain Binder and cannot reach the service through
     * it.
     */
    inner class LocalBinder : Binder()

    override fun onCreate() {
        super.onCreate()
        this.functionGenerator = FrequencyGeneratorApplication.getFrequencyGenerator()
        this.preferencesUtil = SettingsStore.getInstance(this)

        // Each new repository frequency is written into the generator and passed to its current
        // listener; once a tone is started that listener is this service, whose onFrequencyChanged
        // ignores it.
        scope.launch {
            repository.frequency.collect {
                functionGenerator.frequency = it
                functionGenerator.toneListener?.onFrequencyChanged(it)
            }
        }

        mRemoteViewSmall = RemoteViews(
            applicationContext.packageName,
            R.layout.notification_small
        )

        notificationManager =
            applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        when (intent.action) {
            "ACTION_START_FUNC_GEN" -> {
                // The !! throws if the repository has no frequency yet, so a tone cannot start
                // before one is set.
                val frequency = repository.frequency.value!!
                functionGenerator.frequency = frequency
                // The previous listener is told of the frequency before this service replaces it.
                functionGenerator.toneListener?.onFrequencyChanged(frequency)
                functionGenerator.toneListener = this

                functionGenerator.waveform = preferencesUtil.prefs.getInt(
                    "WAVE_TYPE",
                    DEFAULT_CODE
                )

                // The tone path sets this true and the sweep path sets it false.
                functionGenerator.listenerMode = true

                // The generator is the Runnable; it plays on a new named thread, and the thread is
                // stored on the generator.
                val thread = Thread(
                    functionGenerator,
                    "Frequency generator"
                )
                functionGenerator.playThread = thread
                thread.start()
            }
            "ACTION_STOP_FUNC_GEN" -> {
                functionGenerator.stopTone()
                // With the listener cleared, later repository frequencies still reach the
                // generator but no listener.
                functionGenerator.toneListener = null
            }
            "ACTION_START_SWEEP_GEN" -> {
                // Only a stored value of 2 selects the linear scale; the default of 1 or any other
                // value selects the logarithmic one.
                val linearScale = preferencesUtil.prefs.getInt(
                    "SWEEP_SCALE_TYPE",
                    1
                ) == 2

                // Frequencies become integer steps with the fraction dropped: linear 440 Hz gives
                // 440 × 10000 = 4,400,000; logarithmic 440 Hz gives ln 440 ≈ 6.0868 divided by
                // ln(1.0000000454490805) ≈ 4.5449e-8, about 133.9 million.
                val sweepStartFreqFinal = toSteps(preferencesUtil.sweepStartFreq.toDouble(), linearScale).toLong()
                var sweepEndFreqFinal = toSteps(preferencesUtil.sweepEndFreq.toDouble(), linearScale).toLong()

                functionGenerator.waveform = preferencesUtil.prefs.getInt(
                    "SWEEP_WAVE_TYPE",
                    DEFAULT_CODE
                )

                functionGenerator.sweepListener = this

                val durationSec = preferencesUtil.sweepDuration
                val decimalEnabled = preferencesUtil.isDecimalEnabled
                val loopEnabled = preferencesUtil.prefs.getBoolean(
                    "SWEEP_LOOP",
                    true
                )

                // One-element arrays act as mutable cells, which the sweep task shares with this
                // method by reference.
                val freqStepsFinal = doubleArrayOf(sweepStartFreqFinal.toDouble())
                val freqEndFinal = doubleArrayOf(sweepEndFreqFinal.toDouble())

                // The timer fires every 40 ms, which is 25 times per second, so a 10-second sweep
                // lasts 250 ticks.
                val durationTicks = durationSec * 25
                val timer =
                    Timer()
                functionGenerator.timer = timer
                // The tick counter, timeline and progress are passed to the task as shared cells
                // that start at zero.
                val executions = intArrayOf(0)
                val timeline = arrayOf(0L)
                val progress = doubleArrayOf(0.0)

                functionGenerator.listenerMode = false

                val thread = Thread(functionGenerator, "Sweep generator")
                functionGenerator.playThread = thread
                thread.start()

                // With looping on, SweepSwapTask is scheduled, otherwise SweepStopTask; both start
                // at once and repeat every 40 ms, after the play thread has already started.
                timer.schedule(
                    if (loopEnabled) SweepSwapTask(functionGenerator, executions, durationTicks, progress, timeline, freqStepsFinal, freqEndFinal, linearScale, decimalEnabled)
                    else SweepStopTask(functionGenerator, executions, durationTicks, progress, timeline, freqStepsFinal, freqEndFinal, linearScale, decimalEnabled),
                    0,
                    40
                )
            }
            "ACTION_STOP_SWEEP_GEN" -> {
                functionGenerator.stopTone()
                functionGenerator.sweepListener = null
            }
        }

        // If the system kills the service it is not recreated, so playback never resumes on its
        // own.
        return START_NOT_STICKY
    }

    // Converts a frequency into generator steps, linearly or on a logarithmic scale
    fun toSteps(freq: Double, linearScale: Boolean) : Int =
        if (linearScale) (freq * 10000).toInt() else (ln(freq) / ln(1.0000000454490805)).toInt()

    override fun onDestroy() {
        // Ends the frequency collector started in onCreate.
        job.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder {
        // Every bind returns the same empty binder.
        return binder
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Removing the app's task clears both the tone and the sweep notifications.
        notificationManager.cancelAll()
    }

    override fun onPlaybackStarted() {
        scope.launch {
            // Marks playback as running before the notification is built.
            repository.setPlaying(true)

            val notifIntent: Intent
            // Channels exist only on API 26 and later; creating one again with the same id does
            // not make a duplicate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mChannel = NotificationChannel(
                    frequencyNotificationChannelId,
                    "Frequency generator",
                    NotificationManager.IMPORTANCE_LOW
                )
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager.createNotificationChannel(mChannel)
            }

            notifIntent = Intent(applicationContext, MainActivity::class.java)
            // These flags bring an existing MainActivity instance forward rather than stacking a
            // new one; the extra is 1 for tone and 2 for sweep.
            notifIntent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            notifIntent.putExtra(
                "com.elranix.functiongenerator",
                1
            )
            // Tone and sweep both use request code 0 for the same activity, so with
            // FLAG_UPDATE_CURRENT the newer PendingIntent replaces the extra of the older one.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                notifIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

            mRemoteViewSmall.setTextViewText(R.id.notif_title_small, "test")

            notifBuilder = NotificationCompat.Builder(
                applicationContext,
                frequencyNotificationChannelId
            )
                .setSmallIcon(R.mipmap.ic_launch_large)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        applicationContext.resources,
                        R.mipmap.ic_launch_large
                    )
                )
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setShowWhen(false)
                .setOngoing(true)
                .setContentTitle(getString(R.string.fragment_title_freq_gen))
                .setContentIntent(pendingIntent)
                .setContentText(getString(R.string.freq_gen_nofif_content))
                .setColor(ContextCompat.getColor(applicationContext, R.color.blue_400))
                .setStyle(androidx.core.app.NotificationCompat.DecoratedCustomViewStyle())

            // With background running enabled the service goes foreground with this notification;
            // otherwise it only posts it, so the service stays in the background.
            if (preferencesUtil.isBackgroundRunEnabled) {
                startForeground(frequencyNotificationId, notifBuilder.build())
            } else {
                val notification = notifBuilder.build()
                notificationManager.notify(
                    frequencyNotificationId,
                    notification
                )
            }
        }
    }

    /**
     * The service listens to the tone only for start and stop; the repository supplies frequency
     * changes.
     */
    override fun onFrequencyChanged(frequency: Float) {
        // DO NOTHING
    }

    override fun onPlaybackStopped() {
        scope.launch {
            // Clears the playing flag, removes every notification, and leaves the foreground state
            // while also removing its notification.
            repository.setPlaying(false)
            notificationManager.cancelAll()
            stopForeground(true)
        }
    }

    override fun onSweepStarted() {
        scope.launch {
            // Tells the repository that a sweep is running, before the sweep notification is
            // built.
            repository.emitEnabled(true)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mChannel = NotificationChannel(
                    sweepNotificationChannelId,
                    "Sweep generator",
                    NotificationManager.IMPORTANCE_LOW
                )
                mChannel.setShowBadge(false)
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager.createNotificationChannel(mChannel)
            }

            val notifIntent = Intent(applicationContext, MainActivity::class.java)
            notifIntent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            notifIntent.putExtra(
                "com.elranix.functiongenerator",
                2
            )
            val pendingIntent = PendingIntent.getActivity(
                applicationContext.applicationContext,
                0,
                notifIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

            // Content text shows the start and end frequencies and the duration, with a plural
            // seconds word chosen by that duration.
            notifBuilder = NotificationCompat.Builder(
                applicationContext,
                sweepNotificationChannelId
            )
                .setSmallIcon(R.mipmap.ic_launch_large)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        applicationContext.resources,
                        R.mipmap.ic_launch_large
                    )
                )
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setShowWhen(false)
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .setContentTitle(applicationContext.getString(R.string.fragment_title_sweep))
                .setContentText(
                    "${preferencesUtil.sweepStartFreq} - ${preferencesUtil.sweepEndFreq} hz" +
                            " • ${preferencesUtil.sweepDuration} " +
                            applicationContext.resources.getQuantityString(
                                R.plurals.seconds,
                                preferencesUtil.sweepDuration
                            )
                )
                .setColor(
                    ContextCompat.getColor(
                        applicationContext.applicationContext,
                        R.color.blue_400
                    )
                )
                .setStyle(androidx.core.app.NotificationCompat.DecoratedCustomViewStyle())

            // Follows the same choice as onPlaybackStarted between foreground and plain
            // notification.
            if (preferencesUtil.isBackgroundRunEnabled) {
                startForeground(sweepNotificationId, notifBuilder.build())
            } else {
                notificationManager.notify(sweepNotificationId, notifBuilder.build())
            }
        }
    }

    /**
     * Not launched on scope, so the progress value is written directly on whatever thread the
     * generator or timer task calls this from.
     */
    override fun onSweepStep(freq: Float, position: Long) {
        repository.sweepProgress.value = FloatLongPair(freq, position)
    }

    override fun onSweepFinished() {
        scope.launch {
            // Clears the enabled flag and removes every notification, including the tone one if it
            // is shown.
            repository.emitEnabled(false)

            notificationManager.cancelAll()
            stopForeground(true)
        }
    }

    companion object {
        /**
         * Waveform used when no tone or sweep waveform preference has been saved.
         */
        const val DEFAULT_CODE = 0
    }

}

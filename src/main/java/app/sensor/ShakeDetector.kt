package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Reports a shake when at least about three quarters of the samples in a window of 0.25 s or more
 * exceed the threshold. The listener fires at most once every 3 seconds.
 */
class ShakeDetector(
    // Constructors.
    private val listener: Listener
) : SensorEventListener {

    /**
     * An interface for receiving notifications when shakes are detected.
     */
    interface Listener {
        /**
         * Called when a shake is detected.
         */
        fun onShake()
    }

    // State.
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    /**
     * Wall-clock milliseconds of the last reported shake. The value 0 lets the first shake always
     * pass the debounce.
     */
    private var lastShakeTime: Long = 0

    // Start by setting the default sensitivity. The user can change this.
    private var threshold = AccelerationThreshold.L4.value().toFloat()

    // A queue of recent samples.
    private val window = SampleWindow()
    private var registered = false

    /**
     * Sets the sensitivity, or threshold, for shake detection.
     *
     * A higher threshold reduces sensitivity, requiring more intense movement to trigger a shake.
     * Conversely, a lower threshold increases sensitivity.
     * @param threshold The desired sensitivity.
     */
    fun setThreshold(threshold: AccelerationThreshold) {
        this.threshold = threshold.value().toFloat()
    }

    /**
     * Starts listening for shakes with the default sampling rate.
     * @param sensorManager The SensorManager to use for listening for shakes.
     * @return Whether the listener was registered successfully.
     */
    fun start(sensorManager: SensorManager): Boolean {
        return start(sensorManager, SensorManager.SENSOR_DELAY_GAME)
    }

    /**
     * Starts listening for shakes.
     * @param sensorManager The SensorManager to use for listening for shakes.
     * @param delayMicroseconds The sampling rate in microseconds.
     * @return Whether the listener was registered successfully.
     */
    fun start(sensorManager: SensorManager, delayMicroseconds: Int): Boolean {
        // Already registered. Ignore.
        if (sensor != null) {
            // A repeat call keeps the existing registration, even when given a different manager
            // or rate.
            return true
        }

        // Linear acceleration excludes gravity, so a device at rest reads close to zero.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)
        if (sensor != null) {
            this.sensorManager = sensorManager
            sensorManager.registerListener(
                this,
                sensor,
                delayMicroseconds
            )
            registered = true
        }
        // Returns false when the device lacks this sensor. sensor then stays null, so a later
        // start tries again.
        return sensor != null
    }

    /**
     * Stops listening for shakes.
     */
    fun stop() {
        // Not registered. Ignore.
        if (sensor == null) {
            return
        }

        // Dropping old samples stops a previous session from combining with new ones.
        window.clear()
        if (sensorManager != null) {
            sensorManager!!.unregisterListener(this, sensor)
        }

        this.sensorManager = null
        sensor = null
        registered = false
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Add a sample.
        val shakingNow = isAboveThreshold(event)
        // SensorEvent timestamps are in nanoseconds, which is why the window constants are in
        // nanoseconds.
        window.add(event.timestamp, shakingNow)

        // Check for shaking, and clear the window.
        if (window.isShaking()) {
            // The window is cleared even when the debounce suppresses the callback, so the next
            // shake needs a fresh 0.25 s of samples.
            window.clear()

            // Check for a debounce.
            val now = System.currentTimeMillis()
            // The debounce uses wall-clock milliseconds, not sensor timestamps. 3000 means 3
            // seconds.
            if (now - lastShakeTime > 3000) {
                lastShakeTime = now
                listener.onShake()
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // Ignored
    }

    /**
     * Calculates if a sensor event's sample is above the current threshold.
     * @param event The sensor event to measure.
     * @return Whether the sample is above the threshold.
     */
    private fun isAboveThreshold(event: SensorEvent): Boolean {
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]
        // Squared magnitude is compared against the squared threshold, which avoids a square root.
        // For example, a threshold of 13 gives 169, and the sample (10, 10, 0) gives 200, which
        // counts as shaking.
        val sampleAcceleration = x * x + y * y + z * z
        return (sampleAcceleration.toDouble() > threshold * threshold)
    }

    /**
     * A sliding window that keeps track of recent shake samples.
     *
     * The sliding window keeps track of the last few shake samples in a linked list.
     * When a valid shake is detected, subsequent shakes are ignored for a set amount of time.
     * This is handled in the containing ShakeDetector.
     */
    class SampleWindow {
        private var head: Sample? = null
        private var tail: Sample? = null
        private var count = 0
        private var shakeCount = 0
        private val pool: SamplePool = SamplePool()

        /**
         * Adds a sample to the sliding window.
         * @param timestamp The timestamp of the sample.
         * @param shaking Whether the device appears to be shaking at the time of the sample.
         */
        fun add(timestamp: Long, shaking: Boolean) {
            // Drops samples older than 0.5 s before this one, subject to the minimum kept by
            // prune.
            prune(timestamp - MAX_WINDOW_SIZE)

            val sample = pool.obtain()
            sample.timestamp = timestamp
            sample.shake = shaking
            // Pooled samples still carry their old link, so next must be reset.
            sample.next = null

            if (tail != null) {
                tail!!.next = sample
            }
            tail = sample

            if (head == null) {
                head = tail
            }
            count++

            if (shaking) {
                shakeCount++
            }
        }

        /**
         * Clears the sliding window.
         */
        fun clear() {
            while (head != null) {
                val sample = head
                // Advance head before recycling, because recycle overwrites sample.next.
                head = sample!!.next
                pool.recycle(sample)
            }

            tail = null
            count = 0
            shakeCount = 0
        }

        /**
         * Prunes samples from the sliding window.
         * @param minimumTimestamp The earliest allowable sample's timestamp. Older samples will be pruned.
         */
        fun prune(minimumTimestamp: Long) {
            var currentHeadTimeStamp = (if (head == null) 0L else head!!.timestamp)
            // Removal stops once 3 samples remain, so stale samples can survive a gap in events. A
            // head timestamp equal to the minimum is kept.
            while (count >= 4 && head != null && minimumTimestamp - (currentHeadTimeStamp) > 0) {
                val removedSample = head
                if (removedSample!!.shake) {
                    shakeCount--
                }
                count--
                head = removedSample.next
                if (head == null) {
                    tail = null
                }
                pool.recycle(removedSample)
                currentHeadTimeStamp = (if (head == null) 0L else head!!.timestamp)
            }
        }

        /**
         * Does the sample window look like a shake?
         * @return Whether at least three quarters of the recent samples appeared to be shaking.
         */
        fun isShaking(): Boolean {
            // The threshold (count shr 1) + (count shr 2) rounds down from three quarters. With 10
            // samples it is 5 + 2 = 7; with 7 samples it is 3 + 1 = 4.
            return (tail != null
                    && head != null
                    && (tail!!.timestamp - (head!!.timestamp) >= MIN_WINDOW_SIZE)
                    && (shakeCount >= (count shr 1) + (count shr 2)))
        }

        companion object {
            /**
             * 250,000,000 ns is 0.25 s and 500,000,000 ns is 0.5 s.
             */
            private const val MIN_WINDOW_SIZE: Long = 250000000L
            private const val MAX_WINDOW_SIZE: Long = 500000000L
        }
    }

    /**
     * A pool for storing discarded shake samples. This is to cut down on unnecessary allocations.
     */
    class SamplePool {
        /**
         * A free list linked through Sample.next, reusing the same field the window uses.
         */
        private var head: Sample? = null

        /**
         * Acquires a sample from the pool.
         * @return A sample from the pool.
         */
        fun obtain(): Sample {
            val result: Sample?
            if (head == null) {
                result = Sample()
            } else {
                result = head
                head = result!!.next
            }
            return result
        }

        /**
         * Puts a sample back into the pool.
         * @param sample The sample to recycle.
         */
        fun recycle(sample: Sample) {
            // The sample must already be unlinked from the window, because its next is overwritten
            // here.
            sample.next = head
            head = sample
        }
    }

    /**
     * An object representing a sensor event's sample in a linked list.
     */
    class Sample {
        var timestamp: Long = 0 // The sample's timestamp.
        var shake: Boolean = false // Whether the device appeared to be shaking during the sample.
        var next: Sample? = null // The next sample.
    }

    companion object
}

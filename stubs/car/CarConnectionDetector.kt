// Stand-in for the car-connection detector library (car.CarConnectionDetector), which can't be
// had: with no car head unit to detect, the device is never connected to a car.
package car

import android.content.Context

object CarConnectionDetector {
    @JvmStatic
    fun isConnectedToCar(context: Context): Boolean = false
}

// Stand-in for SmartSwipe (com.billy.android.swipe), which no registry serves: a consumer that
// leaves the content in place and only reports the swipe.
package com.billy.android.swipe.consumer

import com.billy.android.swipe.SwipeConsumer

class StayConsumer : SwipeConsumer()

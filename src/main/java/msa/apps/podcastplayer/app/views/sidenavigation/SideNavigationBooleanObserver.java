/*
 * Observer that forwards each emitted value, cast to Boolean, to a static fragment method with the
 * stored fragment.
 */
package msa.apps.podcastplayer.app.views.sidenavigation;

import androidx.lifecycle.Observer;

public final class SideNavigationBooleanObserver implements Observer {
   public final SideNavigationFragment fragment;

   public SideNavigationBooleanObserver(SideNavigationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      // A null value reaches the callee as null.
      SideNavigationFragment.onAdStatusChanged(fragment, (Boolean) value);
   }
}

/*
 * Observer that casts each emitted value to ScreenType and passes it, with the stored fragment, to
 * a static fragment method.
 */
package msa.apps.podcastplayer.app.views.sidenavigation;

import androidx.lifecycle.Observer;

import app.ui.common.ScreenType;

public final class SideNavigationSettingsObserver implements Observer {
   public final SideNavigationFragment fragment;

   public SideNavigationSettingsObserver(SideNavigationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      SideNavigationFragment.onSelectedMenuChanged(fragment, (ScreenType) value);
   }
}

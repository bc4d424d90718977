/*
 * Observer that casts each emitted value to ParseSessionManager.LoginState and passes it, with the
 * stored fragment, to a static fragment method.
 */
package msa.apps.podcastplayer.app.views.sidenavigation;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.sync.parse.ParseSessionManager;

public final class SideNavigationSyncObserver implements Observer {
   public final SideNavigationFragment fragment;

   public SideNavigationSyncObserver(SideNavigationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      // Any other value type throws ClassCastException.
      SideNavigationFragment.onLoginStateChanged(fragment, (ParseSessionManager.LoginState) value);
   }
}

/*
 * Observer that forwards each emitted value as a raw List to a static fragment method, and element
 * types are not checked here.
 */
package msa.apps.podcastplayer.app.views.sidenavigation;

import androidx.lifecycle.Observer;

import java.util.List;

public final class SideNavigationListObserver implements Observer {
   public final SideNavigationFragment fragment;

   public SideNavigationListObserver(SideNavigationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      SideNavigationFragment.onMenuDataChanged(fragment, (List) value);
   }
}

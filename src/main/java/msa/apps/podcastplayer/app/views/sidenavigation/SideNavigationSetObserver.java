/*
 * Observer that casts each emitted value to a raw Set and passes it, with the stored fragment, to
 * a static fragment method, and set contents are not inspected.
 */
package msa.apps.podcastplayer.app.views.sidenavigation;

import androidx.lifecycle.Observer;

import java.util.Set;

public final class SideNavigationSetObserver implements Observer {
   public final SideNavigationFragment fragment;

   public SideNavigationSetObserver(SideNavigationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      SideNavigationFragment.onPurchasedSetChanged(fragment, (Set) value);
   }
}

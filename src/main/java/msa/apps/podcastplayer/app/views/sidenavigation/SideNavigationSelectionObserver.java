/*
 * Observer that forwards each emitted value as a raw Set to a static fragment method together with
 * the stored fragment.
 */
package msa.apps.podcastplayer.app.views.sidenavigation;

import androidx.lifecycle.Observer;

import java.util.Set;

public final class SideNavigationSelectionObserver implements Observer {
   public final SideNavigationFragment fragment;

   public SideNavigationSelectionObserver(SideNavigationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      SideNavigationFragment.onPurchasesChangedStatic(fragment, (Set) value);
   }
}

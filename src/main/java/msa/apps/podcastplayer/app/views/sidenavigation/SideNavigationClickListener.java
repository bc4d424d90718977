/*
 * Turns a view click into a call on a static fragment method, passing the stored fragment and the
 * clicked view.
 */
package msa.apps.podcastplayer.app.views.sidenavigation;

import android.view.View;

public final class SideNavigationClickListener implements View.OnClickListener {
   public final SideNavigationFragment fragment;

   public SideNavigationClickListener(SideNavigationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      SideNavigationFragment.onSignInClickedStatic(fragment, view);
   }
}

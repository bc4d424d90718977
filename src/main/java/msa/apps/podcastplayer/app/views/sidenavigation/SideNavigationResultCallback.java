/*
 * Activity result callback that casts the result to ActivityResult and hands it, with the stored
 * fragment, to a static fragment method.
 */
package msa.apps.podcastplayer.app.views.sidenavigation;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class SideNavigationResultCallback implements ActivityResultCallback {
   public final SideNavigationFragment fragment;

   public SideNavigationResultCallback(SideNavigationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onActivityResult(Object result) {
      SideNavigationFragment.onLoginResult(fragment, (ActivityResult) result);
   }
}

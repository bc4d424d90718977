/*
 * Stateless singleton that passes a completed Play services Task to the static
 * AbstractMainActivity.onTaskComplete.
 */
package msa.apps.podcastplayer.app.views.activities;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class MainActivityTaskCompleteListener implements OnCompleteListener {
    public static final MainActivityTaskCompleteListener INSTANCE = new MainActivityTaskCompleteListener();

    private MainActivityTaskCompleteListener() {
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // onComplete runs when the task succeeds, fails or is cancelled, so the target must check
        // the task's status itself.
        AbstractMainActivity.onTaskComplete(task);
    }
}

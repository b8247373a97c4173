package app.main.listeners;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import com.zennoto.rentalcars.ui.main.MainActivity4;

/**
 * MainActivity4's install-state listener for the flexible in-app update: once the update is
 * downloaded, the activity offers the restart that installs it.
 */
public final class InstallStateListener implements InstallStateUpdatedListener {
    public final MainActivity4 activity;

    public InstallStateListener(MainActivity4 mainActivity4) {
        this.activity = mainActivity4;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateSnackbar();
        }
    }
}

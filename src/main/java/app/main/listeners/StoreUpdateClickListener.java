package app.main.listeners;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.dispatch.UpdateLogger;
import app.tasks.TaskSource;
import app.update.UpdateManager;
import app.update.UpdateService;
import app.update.UpdateTask;
import app.update.binder.UpdateBinder;

import com.zennoto.rentalcars.ui.main.MainActivity4;
import com.google.android.gms.common.api.r_2;
import com.google.android.gms.common.api.s_2;

public final class StoreUpdateClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity4 activity;

    public StoreUpdateClickListener(MainActivity4 mainActivity4, int position) {
        this.kind = position;
        this.activity = mainActivity4;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                int startCount = MainActivity4.startCount;
                final UpdateManager appUpdateManager = activity.appUpdateManager;
                // When the activity has no update manager, the click does nothing.
                if (appUpdateManager != null) {
                    final String packageName = appUpdateManager.context.getPackageName();
                    final UpdateService service = appUpdateManager.service;
                    UpdateBinder binder = service.binder;
                    // With no binder, the completion cannot be posted, so only the error path
                    // runs.
                    if (binder == null) {
                        // Not bound to the update service: log and fail
                        Object[] errorArgs = {-9};
                        UpdateLogger logger = UpdateService.logger;
                        // Level 6 is Log.ERROR. The message is formatted only when that level is
                        // enabled for the "PlayCore" tag.
                        if (Log.isLoggable("PlayCore", 6)) {
                            Log.e("PlayCore", UpdateLogger.format(logger.tag, "onError(%d)", errorArgs));
                        }
                        r_2.t(new s_2(-9, 1));
                    } else {
                        Object[] args = {packageName};
                        UpdateService.logger.debug("completeUpdate(%s)", args);
                        // The same TaskSource is passed as both task arguments in both wrappers,
                        // so both refer to one source.
                        final TaskSource taskSource = new TaskSource();
                        UpdateTask completeTask = new UpdateTask(service, taskSource, taskSource, packageName, 1);
                        // completeTask is wrapped in postedTask, so the completion request runs
                        // when the binder's handler runs the posted task.
                        UpdateTask postedTask = new UpdateTask(binder, taskSource, taskSource, completeTask, 2);
                        binder.getHandler().post(postedTask);
                    }
                }
                return;
            }
            default: {
                int startCount = MainActivity4.startCount;
                final Intent activity = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.activity.getPackageName()));
                // NEW_TASK starts the store page in its own task, apart from the app's back stack.
                activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(activity);
                return;
            }
        }
    }
}

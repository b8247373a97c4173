package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Paths;
import java.util.Collections;
import java.time.Duration;

import servers.IpLookupServer;
import servers.TravelApiServer;
import servers.UserSessionServer;

/**
 * The start command (see README): runs the app under Robolectric, its Android host here. The stand-in
 * servers run on 127.0.0.1 and the app is pointed at them; the Application and the launcher activity
 * are started through the manifest as Android would, and what each screen shows is printed. A screen
 * that waits for the user (onboarding) gets its first button pressed and its permission request
 * allowed, as a user going through a first run would, until the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TravelApiServer travel = new TravelApiServer(Paths.get(System.getProperty("rentalcars.stub.data",
                "../stubs/servers/travel-api.json")));
        UserSessionServer sessions = new UserSessionServer();
        System.setProperty("rentalcars.api.url", travel.start(0));
        System.setProperty("rentalcars.session.url", sessions.start(0));
        IpLookupServer ipLookup = new IpLookupServer(Collections.singletonMap("81.2.69.", "GB"));
        String ipBase = ipLookup.start(0);
        System.setProperty("rentalcars.ip.url", ipBase + "?format=json");
        System.setProperty("rentalcars.geo.url", ipBase + "json/");
        try {
            Application app = ApplicationProvider.getApplicationContext();
            System.out.println("Application: " + app.getClass().getName());
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int screen = 0; intent != null && screen < SCREENS; screen++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                System.out.println("Screen: " + type.getName());
                print(activity.getWindow().getDecorView(), "  ");
                intent = screen + 1 < SCREENS ? next(app, activity) : null;
            }
        } finally {
            travel.stop();
            sessions.stop();
            ipLookup.stop();
        }
    }

    /** Splash, the three onboarding screens and the main screen. */
    private static final int SCREENS = 5;

    /** The screen the activity starts, on its own or once the user presses its first button. */
    private static Intent next(Application app, Activity activity) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent intent = shadow.getNextStartedActivity();
        Button button = intent == null ? firstButton(activity.getWindow().getDecorView()) : null;
        if (button != null) {
            System.out.println("  (pressed " + button.getText() + ")");
            button.performClick();
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null) {
                // The system's permission dialog, started as an activity, is not a screen of the app.
                shadow.clearNextStartedActivities();
                System.out.println("  (allowed " + String.join(", ", request.requestedPermissions) + ")");
                Shadows.shadowOf(app).grantPermissions(request.requestedPermissions);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            intent = shadow.getNextStartedActivity();
        }
        return intent;
    }

    private static Button firstButton(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof Button && view.hasOnClickListeners()) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button button = firstButton(group.getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}

package profileclicks

import android.view.View
import app.callback.DispatchCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.zennoto.rentalcars.ui.setting.EditProfileActivity

/**
 * The buttons of the profile screen by kind: 0 back; 1 signs the account out of Google, and once
 * that task completes DispatchCallback (the profile kind) clears the stored data, signs out of
 * Firebase and opens the login screen.
 */
@Suppress("UNCHECKED_CAST")
class ProfileClickListener(
    private val activity: EditProfileActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.onBackPressed()
            else -> GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN)
                .signOut()
                .addOnCompleteListener(DispatchCallback(activity, kind) as OnCompleteListener<Void>)
        }
    }
}

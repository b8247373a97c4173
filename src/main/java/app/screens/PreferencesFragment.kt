package app.screens

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.dispatch.ActionClickListener
import app.flight.HiltFragmentBase
import app.prefs.PreferenceStore
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.auth.FirebaseAuth
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.ui.about.AboutActivity4
import com.zennoto.rentalcars.ui.currency.CurrencyActivity
import com.zennoto.rentalcars.ui.region.RegionActivity4
import com.zennoto.rentalcars.ui.setting.EditProfileActivity
import com.zennoto.rentalcars.ui.setting.SettingViewModel
import databinding.FragmentSettingBinding

/**
 * The settings page, the fourth tab of MainActivity4 (also named app.more.FragmentPlaceholder and
 * app.account.LogOutFragment). Its rows open the region and language screen, the currency screen,
 * the profile and the about page; log out asks first, and its confirm button (ActionClickListener
 * kind 5) signs out of Google and Firebase and opens the login screen.
 */
class PreferencesFragment : HiltFragmentBase(3) {

    lateinit var preferences: PreferenceStore

    val viewModel by viewModels<SettingViewModel>()

    lateinit var binding: FragmentSettingBinding

    lateinit var googleSignInClient: GoogleSignInClient

    lateinit var auth: FirebaseAuth

    /** Set once log out is confirmed. */
    var signingOut = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false)
        googleSignInClient = viewModel.googleSignInClient
        auth = FirebaseAuth.getInstance()

        binding.regionRow.setOnClickListener {
            startActivity(Intent(requireContext(), RegionActivity4::class.java))
        }
        binding.currencyRow.setOnClickListener {
            startActivity(Intent(requireContext(), CurrencyActivity::class.java))
        }
        binding.profileRow.setOnClickListener {
            startActivity(Intent(requireContext(), EditProfileActivity::class.java))
        }
        binding.aboutRow.setOnClickListener {
            startActivity(Intent(requireContext(), AboutActivity4::class.java))
        }
        binding.logOutRow.setOnClickListener { confirmLogOut() }
        return binding.root
    }

    private fun confirmLogOut() {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.log_out)
            .setMessage(R.string.log_out_confirm)
            .setPositiveButton(R.string.log_out, null)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(ActionClickListener(5, dialog, this))
    }
}

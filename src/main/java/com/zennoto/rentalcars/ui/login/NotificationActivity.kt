/*
 * Asks for the notification permission during onboarding, then moves on to the end screen. Three
 * views all call checkNotification. If nothing is missing, checkNotification starts
 * OnBoardingEndActivity at once; otherwise it asks through EasyPermissions with request code 105.
 * System results are forwarded to EasyPermissions. After a grant, it runs checkNotification again
 * through the matching annotation, and after a denial it calls onPermissionsDenied.
 */
package com.zennoto.rentalcars.ui.login

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.ads.BaseInjectActivity
import databinding.ActivityNotificationBinding
import com.zennoto.rentalcars.R
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.helper.PermissionHelper

class NotificationActivity : BaseInjectActivity(2), EasyPermissions.PermissionCallbacks {
    private lateinit var binding: ActivityNotificationBinding

    /**
     * Only the entries in this array are checked and requested. The value is the platform name of
     * the notification permission added in API 33.
     */
    val permissions = arrayOf(
        "android.permission.POST_NOTIFICATIONS",

        )

    /**
     * The 105 here must match the request code used below. EasyPermissions reruns this method once
     * every listed permission is granted, and on that second pass the else branch opens the end
     * screen.
     */
    @AfterPermissionGranted(105)
    private fun checkNotification() {
        // The permission is requested if any entry is not yet granted. When all are granted,
        // onboarding continues at once. Below API 33 notifications need no permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permissions.any {
                ContextCompat.checkSelfPermission(
                    this,
                    it
                ) != PackageManager.PERMISSION_GRANTED
            }) {
            val rationale = getString(R.string.enable_notifications)
            EasyPermissions.requestPermissions(this, rationale, 105, *permissions)
        } else {
            // Already have permission
            startActivity(Intent(this, OnBoardingEndActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification)
        // click listener
        binding.enableButton.setOnClickListener { checkNotification() }
        binding.enableCard.setOnClickListener { checkNotification() }
        binding.enableText.setOnClickListener { checkNotification() }
    }

    // Handle permission results
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    // Handle granted permission results
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    // Handle denied permission results
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        handlePermissionsDenied(perms)
    }

    // Handle permission denied with "don't ask again" selected
    fun handlePermissionsDenied(perms: List<String>) {
        // This is true only when the user picked "don't ask again". In that case the app settings
        // dialog is the only way left to grant, because a new request would be refused without a
        // prompt.
        val permissionDenied = EasyPermissions.somePermissionPermanentlyDenied(this, perms)
        if (permissionDenied) {
            AppSettingsDialog.Builder(this).build().show()
        } else {
            PermissionHelper.newInstance(this)
        }
    }

    companion object {
        private val defaultCode = 0
    }
}

package com.zennoto.rentalcars.ui.setting

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * View model of the settings page. It is built with the Application and nothing else; the page's
 * entries come with the page.
 */
class SettingViewModel(application: Application) : AndroidViewModel(application)

package com.zennoto.rentalcars.ui.currency

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * View model of the currency screen. It is built with the Application and nothing else; the
 * screen's list and pick come with the screen.
 */
class CurrencyViewModel(application: Application) : AndroidViewModel(application)

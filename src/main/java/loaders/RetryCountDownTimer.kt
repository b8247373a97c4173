package loaders

import android.os.CountDownTimer
import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel

/**
 * Drives the search loader's progress: over millisInFuture it ticks every countDownInterval ms and
 * posts how many ticks have passed to retryLiveData, so the bar fills from 0 to the view model's
 * maxResults (12000 ms / 25 ms = 480 ticks). resetState stops it and posts the full value.
 */
class RetryCountDownTimer(
    private val viewModel: SearchMainViewModel,
    private val millisInFuture: Long,
    private val countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        viewModel.retryLiveData.value = ((millisInFuture - millisUntilFinished) / countDownInterval).toInt()
    }

    override fun onFinish() {
        viewModel.retryLiveData.value = viewModel.maxResults
    }
}

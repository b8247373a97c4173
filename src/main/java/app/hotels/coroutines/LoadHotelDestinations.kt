package app.hotels.coroutines

import com.zennoto.rentalcars.ui.hotels.HotelLocViewModel

suspend fun loadHotelDestinations(hotelLocViewModel: HotelLocViewModel, query: String){

        // countryCode and language are read once, at call time, so later changes to them don't affect
        // this request.
        val flow = hotelLocViewModel.repository.getHotelDestinations(hotelLocViewModel.countryCode.value, query, hotelLocViewModel.language.value)
        // Suspends until the flow completes, passing every emission to HotelLocCollector.
        flow.collect(HotelLocCollector(hotelLocViewModel))

}

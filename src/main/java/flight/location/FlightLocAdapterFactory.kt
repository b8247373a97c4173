/*
 * Supplies a new FlightLocAdapter built with a FlightLocDiffCallback(0).
 */
package flight.location

object FlightLocAdapterFactory : Function0<FlightLocAdapter> {
    override fun invoke(): FlightLocAdapter {
        return FlightLocAdapter(FlightLocDiffCallback(0))
    }
}

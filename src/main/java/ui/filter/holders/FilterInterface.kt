package ui.filter.holders

/**
 * The host of the filter lists. selectItem opens a filter section by its title (FilterAdapter row),
 * removeItem clears it (the row's action), onOptionsChanged reports the option list of an option
 * adapter (DealListAdapter mode 1, named by data) after one was ticked or unticked.
 */
interface FilterInterface {
    fun selectItem(item: String?)
    fun removeItem(item: String?)
    fun onOptionsChanged(items: ArrayList<*>, data: String)
}

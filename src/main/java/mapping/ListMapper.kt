/*
 * A single shared function object that passes a ListSource to ListUtils.toList and returns the
 * result as Any.
 */
package mapping

import lists.ListUtils

class ListMapper private constructor() : (ListSource) -> Any {

    override operator fun invoke(param: ListSource): Any {
        return ListUtils.toList(param)
    }

    companion object {
        val instance = ListMapper()
    }
}

package comparison

import items.Item

/**
 * Returns false for every pair of items, whatever their contents.
 */
class FalseComparator private constructor() : (Item, Item) -> Boolean {

    override operator fun invoke(param1: Item, param2: Item): Boolean {
        return false
    }

    companion object {
        val instance = FalseComparator()
    }
}

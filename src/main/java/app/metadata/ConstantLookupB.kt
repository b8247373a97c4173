/*
 * Function object that indexes p0.mapB by key p1, giving a nullable CAPACITY.
 */
package app.metadata

class ConstantLookupB : (HASH_TABLE_REMOVE, MARK_INVISIBLE) -> CAPACITY? {

    override fun invoke(
        p0: HASH_TABLE_REMOVE,
        p1: MARK_INVISIBLE
    ): CAPACITY? {
        return p0.mapB[p1]
    }
}

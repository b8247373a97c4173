/*
 * Function object that indexes p0.mapC by key p1, giving a nullable CYCLE_LENGTH.
 */
package app.metadata

class ConstantLookupC : (HASH_TABLE_REMOVE, MARK_INVISIBLE) -> CYCLE_LENGTH? {

    override fun invoke(
        p0: HASH_TABLE_REMOVE,
        p1: MARK_INVISIBLE
    ): CYCLE_LENGTH? {
        return p0.mapC[p1]
    }
}

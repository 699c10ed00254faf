/*
 * observeAll gives LiveData; searchByNames suspends and must be called from a coroutine.
 */
package weather.app.main.db.almanac

import androidx.lifecycle.LiveData

/** The almanac rows (YjDataDao_Impl). */
interface YjDataDao {
    fun observeAll(): LiveData<List<YjData>>

    suspend fun searchByNames(jx: String?, gz: String?): List<YjData>
}

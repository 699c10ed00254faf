/*
 * Deletes a tab's key from KvStore; getInstance just returns this object.
 */
package common.app.core.data.manager

import app.kit.utils.KvStore

/** What the tabs keep in the app's store: a tab that goes drops its entry. */
object TabStore {
    fun getInstance() = this

    fun remove(key: String) = KvStore.remove(key)
}

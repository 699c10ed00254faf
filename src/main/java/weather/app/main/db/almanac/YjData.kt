/*
 * Room keys rows on jx and gz together, so each pair has one row at most.
 */
package weather.app.main.db.almanac

import androidx.room.Entity

/** One almanac row: what a day is good for (yi) and bad for (ji), by its 建除 officer and its stems and branches. */
@Entity(tableName = "YJData", primaryKeys = ["jx", "gz"])
class YjData {
    var jx: String = ""
    var gz: String = ""
    var ji: String = ""
    var yi: String = ""
}

/*
 * Keeps every row under the current profile's userId, read from AppPreferences on each call, so a
 * profile switch changes what all reads and writes see without reopening the helper. The three
 * stream tables share one layout, and insertStream and query take a table name, so imported
 * streams, favourites and recents use the same write and read path. Each stream's full model goes
 * in as JSON through GSON and comes back through getStreamFromCursor. Imports and EPG refreshes
 * replace a slice inside a transaction, while the lists move a stream to the top by deleting and
 * reinserting it.
 */
package app.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.StreamDataModel
import x3.AppPreferences
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The app's content database, per user profile (userid): the provider's categories and streams
 * as imported, the favourites and the recently watched streams. Each stream row keeps the panel's
 * JSON of the stream in "data", and a few columns to select and order by.
 */
class RecentWatchDatabase(context: Context, val externalPlayerDataBase: ExternalPlayerDataBase) :
    SQLiteOpenHelper(context, "content.db", null, 1) {

    var db: SQLiteDatabase? = null

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE table_categories (id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, " +
                    "category_id TEXT, category_name TEXT, category_type TEXT)"
        )
        // One loop creates all three stream tables so their columns stay identical, which
        // insertStream, query and renameUser rely on.
        for (table in STREAM_TABLES) {
            db.execSQL(
                "CREATE TABLE $table (id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, " +
                        "stream_id TEXT, stream_type TEXT, category_id TEXT, name TEXT, num INTEGER, data TEXT)"
            )
        }
        db.execSQL(
            "CREATE TABLE table_epg (id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, " +
                    "channel TEXT, catch_up INTEGER, data TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops and recreates every table, so all stored content, favourites
        // and recents are lost.
        db.execSQL("DROP TABLE IF EXISTS table_categories")
        db.execSQL("DROP TABLE IF EXISTS table_epg")
        for (table in STREAM_TABLES) db.execSQL("DROP TABLE IF EXISTS $table")
        onCreate(db)
    }

    /** Replaces the stored categories and streams of one type for the current profile. */
    fun replaceContent(
        type: String,
        categories: List<CategoryModel>,
        streams: List<StreamDataModel>
    ) {
        // Read once so that all the deletes and inserts land under the same profile.
        val userId = currentUser()
        val database = writableDatabase
        // If any insert throws, endTransaction runs without setTransactionSuccessful and rolls
        // back, so the old content stays. The transaction also batches the many inserts.
        database.beginTransaction()
        try {
            // Clears only this profile's rows of this type; other types, other profiles and the
            // favourite and recent tables are untouched.
            database.delete("table_categories", "userid=? AND category_type=?", arrayOf(userId, type))
            database.delete("table_streams", "userid=? AND stream_type=?", arrayOf(userId, type))
            for (category in categories) {
                val values = ContentValues()
                values.put("userid", userId)
                values.put("category_id", category.categoryId)
                values.put("category_name", category.categoryName)
                values.put("category_type", type)
                database.insert("table_categories", null, values)
            }
            for (stream in streams) insertStream(database, "table_streams", userId, type, stream)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /** The stored categories of the type, each with the number of its streams. */
    fun getCategories(type: String): ArrayList<CategoryModel> {
        val list = ArrayList<CategoryModel>()
        // The subquery counts by user, type and category id, so a category with no streams gets 0;
        // categories come back in import order.
        readableDatabase.rawQuery(
            "SELECT category_id, category_name, (SELECT COUNT(*) FROM table_streams s WHERE s.userid=c.userid " +
                    "AND s.stream_type=c.category_type AND s.category_id=c.category_id) " +
                    "FROM table_categories c WHERE userid=? AND category_type=? ORDER BY id",
            arrayOf(currentUser(), type)
        ).use {
            while (it.moveToNext()) {
                list.add(CategoryModel().apply {
                    categoryId = it.getString(0)
                    categoryName = it.getString(1)
                    // Not selected from the row, so it is taken from the argument.
                    categoryType = type
                    count = it.getInt(2)
                })
            }
        }
        return list
    }

    /** Gives a stored category of [type] (a group of the Playlist tab) a new name. */
    fun renameCategory(type: String, categoryId: String?, name: String) {
        val values = ContentValues()
        values.put("category_name", name)
        writableDatabase.update(
            "table_categories", values, "userid=? AND category_type=? AND category_id=?",
            arrayOf(currentUser(), type, categoryId ?: "")
        )
    }

    /** Removes a stored category of [type] and its streams. */
    fun deleteCategory(type: String, categoryId: String?) {
        // One argument array serves both deletes because both tables have matching user, type and
        // category columns in the same order.
        val args = arrayOf(currentUser(), type, categoryId ?: "")
        writableDatabase.delete("table_categories", "userid=? AND category_type=? AND category_id=?", args)
        writableDatabase.delete("table_streams", "userid=? AND stream_type=? AND category_id=?", args)
    }

    /** Every stream of the type, in the panel's order. */
    fun getStreamsByType(type: String): ArrayList<StreamDataModel> =
        query("table_streams", "userid=? AND stream_type=?", arrayOf(currentUser(), type), "num, id", null)

    /** The streams of a list ("favourite" or "recent") with the given type. */
    fun getStreams(categoryId: String, list: String, type: String): ArrayList<StreamDataModel> {
        // Newest first, because addFavourite and addRecentWatch reinsert a stream with a new,
        // higher id.
        return query(listTable(list), "userid=? AND stream_type=?", arrayOf(currentUser(), type), "id DESC", null)
    }

    /** At most [limit] streams of one category; categoryType is the type the category belongs to. */
    fun getCategoryStreams(
        limit: Int,
        categoryId: String?,
        type: String,
        categoryType: String
    ): ArrayList<StreamDataModel> = query(
        "table_streams", "userid=? AND stream_type=? AND category_id=?",
        arrayOf(currentUser(), categoryType, categoryId ?: ""), "num, id", if (limit > 0) limit.toString() else null
    )


    fun isFavourite(streamId: String?, type: String): Boolean {
        // True when at least one row matches.
        readableDatabase.rawQuery(
            "SELECT id FROM table_favourites WHERE userid=? AND stream_id=? AND stream_type=?",
            arrayOf(currentUser(), streamId ?: "", type)
        ).use { return it.moveToFirst() }
    }

    fun addFavourite(stream: StreamDataModel, type: String) {
        // Removing first keeps one row per stream and type, and it gives the re-added stream the
        // highest id, so it comes first in getStreams.
        removeFavourite(stream.streamId, type)
        insertStream(writableDatabase, "table_favourites", currentUser(), type, stream)
    }

    fun removeFavourite(streamId: String?, type: String) {
        writableDatabase.delete(
            "table_favourites", "userid=? AND stream_id=? AND stream_type=?",
            arrayOf(currentUser(), streamId ?: "", type)
        )
    }


    /** Puts the stream on top of the recently watched list of its type. */
    fun addRecentWatch(stream: StreamDataModel, type: String) {
        val database = writableDatabase
        // The same delete-then-insert as addFavourite: a stream watched again moves to the top
        // instead of appearing twice.
        database.delete(
            "table_recent_watches", "userid=? AND stream_id=? AND stream_type=?",
            arrayOf(currentUser(), stream.streamId ?: "", type)
        )
        insertStream(database, "table_recent_watches", currentUser(), type, stream)
    }

    /** Replaces the stored programmes of one channel (a stream id, or an EPG channel id). */
    fun replaceEpg(channel: String, catchUp: Boolean, listings: List<EpgListing>) {
        val database = writableDatabase
        database.beginTransaction()
        try {
            // Only this channel's rows for the current profile are replaced; other channels keep
            // their programmes.
            database.delete("table_epg", "userid=? AND channel=?", arrayOf(currentUser(), channel))
            for (listing in listings) {
                val values = ContentValues()
                values.put("userid", currentUser())
                values.put("channel", channel)
                values.put("catch_up", if (catchUp) 1 else 0)
                values.put("data", GSON.toJson(listing))
                database.insert("table_epg", null, values)
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /** The stored programmes of [channel] (an EPG channel id) not yet over, in the guide's order. */
    fun getUpcomingEpg(channel: String): List<EpgListing> {
        // A new formatter is made on each call because SimpleDateFormat keeps parsing state; it
        // reads the end time in the device's time zone.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val now = System.currentTimeMillis()
        val list = ArrayList<EpgListing>()
        readableDatabase.rawQuery(
            "SELECT data FROM table_epg WHERE userid=? AND channel=? ORDER BY id", arrayOf(currentUser(), channel)
        ).use {
            while (it.moveToNext()) {
                val listing = GSON.fromJson(it.getString(0), EpgListing::class.java)
                // A missing or unreadable end becomes null and the programme is dropped. A
                // programme that ends exactly now is dropped too, since the test is strictly
                // greater than.
                val end = try { format.parse(listing.end ?: "")?.time } catch (e: ParseException) { null }
                if (end != null && end > now) list.add(listing)
            }
        }
        return list
    }

    /** Removes every row of this user, for example when the profile is deleted. */
    fun clearUser(userId: String) {
        // Takes the id to clear rather than the current profile, so any profile's rows can be
        // removed.
        val database = writableDatabase
        database.delete("table_categories", "userid=?", arrayOf(userId))
        database.delete("table_epg", "userid=?", arrayOf(userId))
        for (table in STREAM_TABLES) database.delete(table, "userid=?", arrayOf(userId))
    }

    /** Moves every row of this user to [newId], when the profile is renamed. */
    fun renameUser(userId: String, newId: String) {
        val database = writableDatabase
        val values = ContentValues().apply { put("userid", newId) }
        // The spread keeps every stream table in the update; a table with a userid column left out
        // of this list would keep its rows under the old id.
        for (table in arrayOf("table_categories", "table_epg", *STREAM_TABLES)) database.update(table, values, "userid=?", arrayOf(userId))
    }

    /** The favourites and recently watched of every profile, oldest first, for the backup: list, userid, type, stream JSON. */
    fun getListRows(): List<List<String>> {
        val rows = ArrayList<List<String>>()
        // Favourites come first, then recents, each by ascending id. Replaying the rows in this
        // order through addListRow gives each list's newest stream the highest id again.
        for (list in arrayOf("favourite", "recent")) {
            readableDatabase.query(listTable(list), arrayOf("userid", "stream_type", "data"), null, null, null, null, "id").use {
                while (it.moveToNext()) rows.add(listOf(list, it.getString(0), it.getString(1), it.getString(2)))
            }
        }
        return rows
    }

    /** Puts a row that [getListRows] gave back on top of its list, once. */
    fun addListRow(list: String, userId: String, type: String, data: String) {
        // The stream id comes from the stored JSON, and any row with the same id and type is
        // deleted first, so restoring one backup twice leaves one row.
        val stream = GSON.fromJson(data, StreamDataModel::class.java)
        val database = writableDatabase
        database.delete(listTable(list), "userid=? AND stream_id=? AND stream_type=?", arrayOf(userId, stream.streamId ?: "", type))
        insertStream(database, listTable(list), userId, type, stream)
    }

    /**
     * Any list name other than favourite maps to the recent table.
     */
    private fun listTable(list: String) = if (list == "favourite") "table_favourites" else "table_recent_watches"

    private fun query(
        table: String,
        selection: String,
        args: Array<String>,
        order: String,
        limit: String?
    ): ArrayList<StreamDataModel> {
        val list = ArrayList<StreamDataModel>()
        // A null column list selects every column, so data is present; rows whose data is NULL are
        // skipped.
        readableDatabase.query(table, null, selection, args, null, null, order, limit).use {
            while (it.moveToNext()) getStreamFromCursor(it)?.let { stream -> list.add(stream) }
        }
        return list
    }

    private fun insertStream(
        database: SQLiteDatabase,
        table: String,
        userId: String,
        type: String,
        stream: StreamDataModel
    ) {
        // The columns copy the model's id, category, name and num for filtering and ordering,
        // while data keeps the whole model, so both come from the same object.
        val values = ContentValues()
        values.put("userid", userId)
        values.put("stream_id", stream.streamId)
        values.put("stream_type", type)
        values.put("category_id", stream.categoryId)
        values.put("name", stream.name)
        values.put("num", stream.num)
        values.put("data", GSON.toJson(stream))
        database.insert(table, null, values)
    }

    /**
     * When preferences are not loaded or hold no userId, rows are read and written under -1.
     */
    private fun currentUser(): String =
        AppPreferences.preferences?.getString("userId", "-1") ?: "-1"

    companion object {
        private val STREAM_TABLES = arrayOf("table_streams", "table_favourites", "table_recent_watches")

        /** The panel's JSON names are the snake_case forms of the model's field names. */
        val GSON: Gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()

        /** The stream stored in the cursor's current row, or null when the row has no data. */
        @JvmStatic
        fun getStreamFromCursor(cursor: Cursor): StreamDataModel? {
            // Returns null when the cursor has no data column (getColumnIndex then gives -1) or
            // when the row's data is NULL.
            val index = cursor.getColumnIndex("data")
            if (index < 0 || cursor.isNull(index)) return null
            return GSON.fromJson(cursor.getString(index), StreamDataModel::class.java)
        }
    }
}

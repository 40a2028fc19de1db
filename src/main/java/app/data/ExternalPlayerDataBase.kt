/*
 * Keeps the user-added external players in one SQLite table keyed by a unique package name. Every
 * write and lookup goes by package, and a package is stored at most once. Rows are read back in
 * the order of their autoincrement id.
 */
package app.data

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.velbevel.devplayer.models.ExternalPlayerModelClass

/**
 * The external players the user can hand a stream to: a display name and the app's package name,
 * in the order they were added.
 */
class ExternalPlayerDataBase(context: Context) :
    SQLiteOpenHelper(context, "external_players.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE table_external_players (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "name TEXT, package_name TEXT UNIQUE)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table, so the stored players are lost rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS table_external_players")
        onCreate(db)
    }

    /** True when a player with this package is already in the list. */
    fun isInstalled(packageName: String): Boolean {
        // True as soon as one row matches; use closes the cursor either way.
        readableDatabase.rawQuery(
            "SELECT id FROM table_external_players WHERE package_name=?",
            arrayOf(packageName)
        ).use { return it.moveToFirst() }
    }

    fun addPlayer(name: String, packageName: String) {
        val values = ContentValues()
        values.put("name", name)
        values.put("package_name", packageName)
        // With the UNIQUE package_name, CONFLICT_REPLACE deletes the old row and inserts a new
        // one. Re-adding a known package therefore updates its name and, with a higher id, moves
        // it to the end of getPlayers.
        writableDatabase.insertWithOnConflict(
            "table_external_players", null, values, SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    fun removePlayer(packageName: String) {
        writableDatabase.delete("table_external_players", "package_name=?", arrayOf(packageName))
    }

    fun getPlayers(): ArrayList<ExternalPlayerModelClass> {
        val players = ArrayList<ExternalPlayerModelClass>()
        readableDatabase.rawQuery(
            "SELECT name, package_name FROM table_external_players ORDER BY id", null
        ).use {
            while (it.moveToNext()) {
                players.add(ExternalPlayerModelClass(it.getString(0), it.getString(1)))
            }
        }
        return players
    }
}

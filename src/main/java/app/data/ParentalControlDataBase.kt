/*
 * Keeps the password in a one-row SQLite table: every save writes row id 1 and replaces it, and
 * the read looks only at that row.
 */
package app.data

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The parental-control password of the app. An empty string means no password was set yet.
 */
class ParentalControlDataBase(context: Context) :
    SQLiteOpenHelper(context, "parental_control.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE table_parental_control (id INTEGER PRIMARY KEY, password TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // A version change drops the table, which clears the stored password.
        db.execSQL("DROP TABLE IF EXISTS table_parental_control")
        onCreate(db)
    }

    fun getPassword(): String {
        readableDatabase.rawQuery(
            "SELECT password FROM table_parental_control WHERE id=1", null
        ).use { return if (it.moveToFirst()) it.getString(0) ?: "" else "" }
    }

    fun savePassword(password: String) {
        val values = ContentValues()
        values.put("id", 1)
        values.put("password", password)
        writableDatabase.insertWithOnConflict(
            "table_parental_control", null, values, SQLiteDatabase.CONFLICT_REPLACE
        )
    }
}

/*
 * Supplies SQLite cursors for a query in one of two ways: it binds a support-library query's
 * arguments into the compiled statement first, or it lets a supplied function build the cursor
 * from the same four inputs.
 */
package com.realsil.sdk.bbpro.sqlite

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram

// Mode 0 binds the query's arguments before creating the cursor; any other mode hands cursor creation to a function.
class QueryCursorFactory(val delegate: Any?, val mode: Int) :
    SQLiteDatabase.CursorFactory {
    override fun newCursor(
            db: SQLiteDatabase?,
            masterQuery: SQLiteCursorDriver?,
            editTable: String?,
            query: SQLiteQuery?
    ): Cursor {
        return when (mode) {
            // The delegate must be a SupportSQLiteQuery and query must be non-null, or a cast or
            // null error is thrown. Binding must happen before the SQLiteCursor wraps the query.
            0 -> {
                (delegate as SupportSQLiteQuery).bindTo(FrameworkSQLiteProgram(query!!))
                SQLiteCursor(masterQuery, editTable, query)
            }

            else -> {
                @Suppress("UNCHECKED_CAST") val compose = (delegate as Function4<
                        SQLiteDatabase?,
                        SQLiteCursorDriver?,
                        String?,
                        SQLiteQuery?,
                        Cursor>)
                compose.invoke(db, masterQuery, editTable, query)
            }
        }
    }
}

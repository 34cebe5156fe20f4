/*
 * Maps WordDB entities to rows of the WORD_DB SQLite table through greenDAO's AbstractDao, with
 * the columns _id, VALUE and LEVEL_DBID at cursor positions 0, 1 and 2. Writes go through
 * bindValues, which fills statement parameters one position higher than the column index. Reads go
 * through readEntity, which takes the same three columns from a cursor, starting at a given
 * offset. Words that belong to one level are listed by a single cached query. The deep loaders
 * join LEVEL_DB, so each word comes back with its LevelDB already set, read from the columns that
 * follow the three word columns.
 */
package com.elnevan.Model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "WORD_DB".
*/
public class WordDBDao extends AbstractDao<WordDB, Long> {

    public static final String TABLENAME = "WORD_DB";

    /**
     * Properties of entity WordDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 2 are the cursor positions readEntity uses, and the bound
         * statement positions are these plus one; Id is the primary key and maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
        public final static Property LevelDBid = new Property(2, Long.class, "levelDBid", false, "LEVEL_DBID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity hands it to each entity and the deep
     * loaders use it to reach the LevelDB DAO, so both need the DAO to be built with a session.
     */
    private DaoSession daoSession;

    /**
     * Built on first use by _queryLevelDB_Words and reused by every later call.
     */
    private Query<WordDB> levelDB_WordsQuery;

    public WordDBDao(DaoConfig config) {
        super(config);
    }
    
    public WordDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "WORD_DB" (...),
        // so it does nothing on an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WORD_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VALUE\" TEXT," + // 1: value
                "\"LEVEL_DBID\" INTEGER);"); // 2: levelDBid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORD_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WordDB entity) {
        // Clearing first means a null field stays unbound and is stored as SQL NULL, rather than
        // keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter 1 is _id; a null id is left unbound so SQLite assigns the row id, which
            // updateKeyAfterInsert then writes back.
            stmt.bindLong(1, id);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
 
        Long levelDBid = entity.getLevelDBid();
        if (levelDBid != null) {
            stmt.bindLong(3, levelDBid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WordDB entity) {
        // Binds the same values in the same positions as the DatabaseStatement version, for the
        // platform SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
 
        Long levelDBid = entity.getLevelDBid();
        if (levelDBid != null) {
            stmt.bindLong(3, levelDBid);
        }
    }

    @Override
    protected final void attachEntity(WordDB entity) {
        super.attachEntity(entity);
        // Gives the entity the session so that its relationship accessors can reach other DAOs.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; a NULL _id gives a null key
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WordDB readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL, so absent values stay null instead of becoming 0; with
        // offset 0 the columns read are _id, VALUE and LEVEL_DBID.
        WordDB entity = new WordDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // value
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // levelDBid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WordDB entity, int offset) {
        // Overwrites all three fields of an existing instance in place instead of creating a new
        // object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLevelDBid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WordDB entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, so the caller's object now
        // matches its stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WordDB entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WordDB entity) {
        // An entity with no id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update statements for WordDB.
        return true;
    }
    
    /** Internal query to resolve the "levelDB_Words" to-many relationship of LevelDB. */
    public List<WordDB> _queryLevelDB_Words(Long levelDBid) {
        // Locking on the DAO stops two threads from both building the query on first use.
        synchronized (this) {
            if (levelDB_WordsQuery == null) {
                QueryBuilder<WordDB> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real level id is set on each call
                // below.
                queryBuilder.where(Properties.LevelDBid.eq(null));
                levelDB_WordsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not
        // disturb a call running on another thread.
        Query<WordDB> query = levelDB_WordsQuery.forCurrentThread();
        query.setParameter(0, levelDBid);
        return query.list();
    }

    /**
     * Cached text of the joined SELECT, built once by getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Word columns come first under alias T, then level columns under T0, so each row
            // holds the three word columns followed by every LevelDB column.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getLevelDBDao().getAllColumns());
            builder.append(" FROM WORD_DB T");
            // A LEFT JOIN keeps words whose LEVEL_DBID is null or matches no level; their T0
            // columns come back NULL.
            builder.append(" LEFT JOIN LEVEL_DB T0 ON T.\"LEVEL_DBID\"=T0.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected WordDB loadCurrentDeep(Cursor cursor, boolean lock) {
        WordDB entity = loadCurrent(cursor, 0, lock);
        // offset is 3, the word column count, which is where the T0 columns begin in each joined
        // row.
        int offset = getAllColumns().length;

        LevelDB levelDB = loadCurrentOther(daoSession.getLevelDBDao(), cursor, offset);
        entity.setLevelDB(levelDB);

        return entity;    
    }

    public WordDB loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the condition T."_id"=?, so the key binds as the one string argument below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not already hold the identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed in finally, so the cursor is released on the null return and when the
            // exception is thrown.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new WordDB objects. */
    public List<WordDB> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // Pre-sized to the row count; an empty cursor skips the loop and returns this empty list
        // without touching the identity scope.
        List<WordDB> list = new ArrayList<WordDB>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole loop and sized for count entries, which
                // is why loadCurrentDeep is called with lock false for each row.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Unlocked in finally, so a failed row read does not leave the scope locked.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<WordDB> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<WordDB> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the SELECT text, so it must begin with a clause such as
        // WHERE T."VALUE"=?; selectionArg fills the ? placeholders in order, and the cursor is
        // closed after reading.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

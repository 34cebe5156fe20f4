/*
 * Maps LevelDB objects to rows of the LEVEL_DB table and back for greenDAO. Each column has a
 * fixed position from 0 to 4. The Properties ordinals, the CREATE TABLE statement, the 1-based
 * bind indexes (position plus one) and the cursor offsets all share that position, so a new column
 * must go in the same place in all four. attachEntity passes the session to each entity so its
 * word list can be loaded later.
 */
package com.elnevan.Model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LEVEL_DB".
*/
public class LevelDBDao extends AbstractDao<LevelDB, Long> {

    public static final String TABLENAME = "LEVEL_DB";

    /**
     * Properties of entity LevelDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Letters = new Property(1, String.class, "letters", false, "LETTERS");
        public final static Property MaxCalories = new Property(2, int.class, "maxCalories", false, "MAX_CALORIES");
        public final static Property CurrentCalories = new Property(3, int.class, "currentCalories", false, "CURRENT_CALORIES");
        public final static Property DoubleCalories = new Property(4, boolean.class, "doubleCalories", false, "DOUBLE_CALORIES");
    }

    private DaoSession daoSession;

    public LevelDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite assigns a row id when none is bound; only LETTERS
        // may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LEVEL_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LETTERS\" TEXT," + // 1: letters
                "\"MAX_CALORIES\" INTEGER NOT NULL ," + // 2: maxCalories
                "\"CURRENT_CALORIES\" INTEGER NOT NULL ," + // 3: currentCalories
                "\"DOUBLE_CALORIES\" INTEGER NOT NULL );"); // 4: doubleCalories
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LevelDB entity) {
        // Clearing first matters because a null id or null letters is skipped rather than bound,
        // and must not keep a value from an earlier row; an unbound parameter is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(2, letters);
        }
        stmt.bindLong(3, entity.getMaxCalories());
        stmt.bindLong(4, entity.getCurrentCalories());
        // true is written as 1 and false as 0, matching readEntity's nonzero test.
        stmt.bindLong(5, entity.getDoubleCalories() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LevelDB entity) {
        // Same bindings as the DatabaseStatement variant; the two must be kept in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(2, letters);
        }
        stmt.bindLong(3, entity.getMaxCalories());
        stmt.bindLong(4, entity.getCurrentCalories());
        stmt.bindLong(5, entity.getDoubleCalories() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(LevelDB entity) {
        super.attachEntity(entity);
        // Without this the entity's getWords throws, since it would have no session to query with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LevelDB readEntity(Cursor cursor, int offset) {
        // Reads positions 0 to 4 relative to offset, so a cursor whose LevelDB columns start at
        // column 3 passes offset 3. Nullable columns check isNull first, the NOT NULL int columns
        // are read directly, and any nonzero doubleCalories reads as true.
        LevelDB entity = new LevelDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // letters
            cursor.getInt(offset + 2), // maxCalories
            cursor.getInt(offset + 3), // currentCalories
            cursor.getShort(offset + 4) != 0 // doubleCalories
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LevelDB entity, int offset) {
        // Refills an existing object in place using the same column reads as above; its word list
        // and session are left as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLetters(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaxCalories(cursor.getInt(offset + 2));
        entity.setCurrentCalories(cursor.getInt(offset + 3));
        entity.setDoubleCalories(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LevelDB entity, long rowId) {
        // Stores the row id SQLite generated so the object now has its key, e.g. a row inserted
        // with a null id that lands in row 7 then has getId() 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LevelDB entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LevelDB entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the key back after an insert through
        // updateKeyAfterInsert.
        return true;
    }
}

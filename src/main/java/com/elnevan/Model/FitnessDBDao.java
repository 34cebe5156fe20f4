/*
 * Maps FitnessDB to the FITNESS_DB table for greenDAO: createTable defines the columns, the
 * bindValues overloads write an entity's fields into an insert or update statement, and the
 * readEntity methods rebuild an entity from a cursor row. The Properties ordinals, the bind
 * indexes and the cursor offsets all use the same column positions, so the three must change
 * together.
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
 * DAO for table "FITNESS_DB".
*/
public class FitnessDBDao extends AbstractDao<FitnessDB, Long> {

    public static final String TABLENAME = "FITNESS_DB";

    /**
     * Properties of entity FitnessDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal equals the column position: bindValues uses the ordinal plus one, and
         * readEntity uses the offset plus the ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property FirstLevel = new Property(2, int.class, "firstLevel", false, "FIRST_LEVEL");
        public final static Property LastLevel = new Property(3, int.class, "lastLevel", false, "LAST_LEVEL");
        public final static Property CurrentLevel = new Property(4, int.class, "currentLevel", false, "CURRENT_LEVEL");
    }

    public FitnessDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME may be null; the level columns are NOT NULL because the entity holds them as
        // primitive ints.
        db.execSQL("CREATE TABLE " + constraint + "\"FITNESS_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"FIRST_LEVEL\" INTEGER NOT NULL ," + // 2: firstLevel
                "\"LAST_LEVEL\" INTEGER NOT NULL ," + // 3: lastLevel
                "\"CURRENT_LEVEL\" INTEGER NOT NULL );"); // 4: currentLevel
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FitnessDB entity) {
        // Clearing first stops a value bound for a previous entity from staying in a column that
        // this one leaves null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the next rowid to the INTEGER PRIMARY KEY on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getFirstLevel());
        stmt.bindLong(4, entity.getLastLevel());
        stmt.bindLong(5, entity.getCurrentLevel());
    }

    /**
     * Same binding for the platform SQLiteStatement; both overloads must keep the same column
     * order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FitnessDB entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getFirstLevel());
        stmt.bindLong(4, entity.getLastLevel());
        stmt.bindLong(5, entity.getCurrentLevel());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FitnessDB readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; with offset 5, id comes from
        // column 5 and currentLevel from column 9.
        FitnessDB entity = new FitnessDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // firstLevel
            cursor.getInt(offset + 3), // lastLevel
            cursor.getInt(offset + 4) // currentLevel
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FitnessDB entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstLevel(cursor.getInt(offset + 2));
        entity.setLastLevel(cursor.getInt(offset + 3));
        entity.setCurrentLevel(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FitnessDB entity, long rowId) {
        // Writing the new rowid back gives the entity a key, so a later update() finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FitnessDB entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FitnessDB entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update(), which WordsHelper.checkLevel uses to save the advanced current level.
        return true;
    }
}

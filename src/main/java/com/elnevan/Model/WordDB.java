package com.elnevan.Model;

/**
 * Entity mapped to table "WORD_DB": a word the player has found on a level.
 */
public class WordDB {

    private Long id;
    private String value;
    private Long levelDBid;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private LevelDB levelDB;

    public WordDB(Long id, String value, Long levelDBid) {
        this.id = id;
        this.value = value;
        this.levelDBid = levelDBid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getLevelDBid() {
        return levelDBid;
    }

    public void setLevelDBid(Long levelDBid) {
        this.levelDBid = levelDBid;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLevelDB(LevelDB levelDB) {
        synchronized (this) {
            this.levelDB = levelDB;
            levelDBid = levelDB == null ? null : levelDB.getId();
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}

/*
 * A greenDAO entity holding one level's letters, calorie target, calories so far and whether
 * doubling is on, plus the words found on it. The words are not loaded with the row. getWords
 * queries them through the DaoSession that LevelDBDao hands over in attachEntity, then keeps the
 * list. An instance made with the constructor and never attached has no session to query with.
 */
package com.elnevan.Model;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "LEVEL_DB": a level, its id the level's number.
 */
public class LevelDB {

    /**
     * Null until the row is inserted; LevelDBDao then writes the generated row id back here.
     */
    private Long id;
    private String letters;
    private int maxCalories;
    private int currentCalories;
    /**
     * Stored as 0 or 1 in an integer column.
     */
    private boolean doubleCalories;

    /**
     * Stays null until getWords first loads it; null is the marker for not yet loaded.
     */
    private List<WordDB> words;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public LevelDB(Long id, String letters, int maxCalories, int currentCalories, boolean doubleCalories) {
        this.id = id;
        this.letters = letters;
        this.maxCalories = maxCalories;
        this.currentCalories = currentCalories;
        this.doubleCalories = doubleCalories;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public int getMaxCalories() {
        return maxCalories;
    }

    public void setMaxCalories(int maxCalories) {
        this.maxCalories = maxCalories;
    }

    public int getCurrentCalories() {
        return currentCalories;
    }

    public void setCurrentCalories(int currentCalories) {
        this.currentCalories = currentCalories;
    }

    public boolean getDoubleCalories() {
        return doubleCalories;
    }

    public void setDoubleCalories(boolean doubleCalories) {
        this.doubleCalories = doubleCalories;
    }

    /**
     * To-many relationship, resolved on first access.
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<WordDB> getWords() {
        if (words == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query; the second null
            // check below keeps whichever list was stored first.
            List<WordDB> wordsNew = daoSession.getWordDBDao()._queryLevelDB_Words(id);
            synchronized (this) {
                if (words == null) {
                    words = wordsNew;
                }
            }
        }
        return words;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}

/*
 * Builds one DAO per entity from the master's configurations, each cloned and given the requested
 * identity scope. It registers them so session-level calls on a WordDB, LevelDB or FitnessDB
 * entity reach the right DAO.
 */
package com.elnevan.Model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final WordDBDao wordDBDao;
    private final LevelDBDao levelDBDao;
    private final FitnessDBDao fitnessDBDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope private to this session; the master's shared configs
        // stay untouched for later sessions.
        DaoConfig wordDBDaoConfig = daoConfigMap.get(WordDBDao.class).clone();
        wordDBDaoConfig.initIdentityScope(type);
        DaoConfig levelDBDaoConfig = daoConfigMap.get(LevelDBDao.class).clone();
        levelDBDaoConfig.initIdentityScope(type);
        DaoConfig fitnessDBDaoConfig = daoConfigMap.get(FitnessDBDao.class).clone();
        fitnessDBDaoConfig.initIdentityScope(type);

        wordDBDao = new WordDBDao(wordDBDaoConfig, this);
        levelDBDao = new LevelDBDao(levelDBDaoConfig, this);
        fitnessDBDao = new FitnessDBDao(fitnessDBDaoConfig, this);

        // Maps each entity class to its DAO; without this, generic session calls such as
        // insert(entity) could not find the table.
        registerDao(WordDB.class, wordDBDao);
        registerDao(LevelDB.class, levelDBDao);
        registerDao(FitnessDB.class, fitnessDBDao);
    }

    public WordDBDao getWordDBDao() {
        return wordDBDao;
    }

    public LevelDBDao getLevelDBDao() {
        return levelDBDao;
    }

    public FitnessDBDao getFitnessDBDao() {
        return fitnessDBDao;
    }
}

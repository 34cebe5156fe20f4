/*
 * Keeps the game's progress in the database: a FitnessDB for each workout with its current level,
 * a LevelDB for each level with its letters and calories, and a WordDB for each word found.
 * setData fills it on the first start from the XML that MainActivity parsed. checkWord checks a
 * word against the current level's dictionary words (asking OxfordCheck about any other word),
 * checkLevel moves on when the level's calories are burnt.
 */
package com.elnevan.Helpers;

import android.content.Context;

import com.elnevan.Activities.PlayActivity;
import com.elnevan.Fragments.ProgressFragment;
import com.elnevan.Interfaces.OxfordCheckInterface;
import com.elnevan.Interfaces.WordsHelperListener;
import com.elnevan.Model.DaoMaster;
import com.elnevan.Model.DaoSession;
import com.elnevan.Model.Excercise;
import com.elnevan.Model.FitnessDB;
import com.elnevan.Model.FitnessDBDao;
import com.elnevan.Model.LevelDB;
import com.elnevan.Model.Letter;
import com.elnevan.Model.Mainword;
import com.elnevan.Model.Stage;
import com.elnevan.Model.Word;
import com.elnevan.Model.WordDB;

public class WordsHelper implements OxfordCheckInterface {

    private static WordsHelper instance;
    private Context context;
    private DaoSession daoSession;
    private FitnessDB currentFitness;
    private PlayActivity playActivity;
    private ProgressFragment progressFragment;
    private WordsHelperListener wordsHelperListener;

    private WordsHelper(Context context) {
        this.context = context;
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(context, "words-db").getWritableDb()).newSession();
    }

    public static synchronized WordsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WordsHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void setPlayActivity(PlayActivity playActivity) {
        this.playActivity = playActivity;
    }

    public void setProgressFragment(ProgressFragment progressFragment) {
        this.progressFragment = progressFragment;
    }

    public void setWordsHelperListener(WordsHelperListener wordsHelperListener) {
        this.wordsHelperListener = wordsHelperListener;
    }

    /**
     * A workout runs from its exercise's level through its stage's levelCount levels; a level's
     * letters are its main word's and its calories those of all its dictionary words.
     */
    public void setData() {
        for (Stage stage : ElneVanSingleton.getInstance(context).stages) {
            for (Excercise excercise : stage.getExcercises()) {
                int lastLevel = excercise.level + stage.levelCount - 1;
                daoSession.getFitnessDBDao().insert(new FitnessDB(null, excercise.name, excercise.level, lastLevel, excercise.level));
                for (int level = excercise.level; level <= lastLevel; level++) {
                    Mainword mainword = getMainword(level);
                    int calories = 0;
                    for (Word word : mainword.getWords()) {
                        calories += getCalories(word.value);
                    }
                    daoSession.getLevelDBDao().insert(new LevelDB((long) level, mainword.value, calories, calories, false));
                }
            }
        }
    }

    private Mainword getMainword(long level) {
        for (Mainword mainword : ElneVanSingleton.getInstance(context).words) {
            if (mainword.id == level) {
                return mainword;
            }
        }
        return null;
    }

    private int getCalories(String word) {
        int calories = 0;
        for (char c : word.toCharArray()) {
            for (Letter letter : ElneVanSingleton.getInstance(context).letters) {
                if (letter.name.equalsIgnoreCase(String.valueOf(c))) {
                    calories += letter.value;
                }
            }
        }
        return calories;
    }

    private FitnessDB getFitness(String name) {
        return daoSession.getFitnessDBDao().queryBuilder().where(FitnessDBDao.Properties.Name.eq(name)).unique();
    }

    public void setCurrentFitness(String name) {
        currentFitness = getFitness(name);
    }

    public FitnessDB getCurrentFitness() {
        return currentFitness;
    }

    public LevelDB getCurrentLevel() {
        return daoSession.getLevelDBDao().load((long) currentFitness.getCurrentLevel());
    }

    public String getCurrentLetters() {
        return getCurrentLevel().getLetters();
    }

    public Excercise getExercise(String name) {
        for (Stage stage : ElneVanSingleton.getInstance(context).stages) {
            for (Excercise excercise : stage.getExcercises()) {
                if (excercise.name.equals(name)) {
                    return excercise;
                }
            }
        }
        return null;
    }

    public boolean isFitnessSolved(String name) {
        FitnessDB fitness = getFitness(name);
        return fitness != null && fitness.getCurrentLevel() > fitness.getLastLevel();
    }

    /**
     * Returns 0 for a wrong or empty word, 1 for a word this level has found already, 2 for a new
     * word of the level and 3 for a word that OxfordCheck answers later through onCheck.
     */
    public int checkWord(String word) {
        if (word == null || word.isEmpty()) {
            return 0;
        }
        LevelDB level = getCurrentLevel();
        for (WordDB found : level.getWords()) {
            if (found.getValue().equalsIgnoreCase(word)) {
                return 1;
            }
        }
        for (Word listed : getMainword(level.getId()).getWords()) {
            if (listed.value.equalsIgnoreCase(word)) {
                correctWord(word);
                return 2;
            }
        }
        new OxfordCheck(context, this).checkWord(word);
        return 3;
    }

    @Override
    public void onCheck(boolean found, String word) {
        if (found) {
            correctWord(word);
        }
        wordsHelperListener.checkedWord(found ? 2 : 0);
    }

    private synchronized void correctWord(String word) {
        LevelDB level = getCurrentLevel();
        int calories = getCalories(word) * (level.getDoubleCalories() ? 2 : 1);
        WordDB wordDB = new WordDB(null, word, level.getId());
        level.getWords().add(wordDB);
        daoSession.getWordDBDao().insert(wordDB);
        burnCalories(level, Math.min(calories, level.getCurrentCalories()));
    }

    private void burnCalories(LevelDB level, int calories) {
        level.setCurrentCalories(level.getCurrentCalories() - calories);
        daoSession.getLevelDBDao().update(level);
        progressFragment.correctWord(calories);
    }

    public void minusCalories() {
        LevelDB level = getCurrentLevel();
        burnCalories(level, (level.getCurrentCalories() + 1) / 2);
    }

    public void setDoubleCalories() {
        LevelDB level = getCurrentLevel();
        level.setDoubleCalories(true);
        daoSession.getLevelDBDao().update(level);
    }

    /**
     * Once the level's calories are burnt: coins for the level (and for the stage at its end),
     * then the next level, or after the workout's last level its coins and the win.
     */
    public void checkLevel() {
        LevelDB level = getCurrentLevel();
        if (level.getCurrentCalories() > 0) {
            return;
        }
        CoinsHelper.getInstance().levelComplete();
        for (Stage stage : ElneVanSingleton.getInstance(context).stages) {
            if (stage.stageEnd == level.getId()) {
                CoinsHelper.getInstance().stageComplete();
            }
        }
        currentFitness.setCurrentLevel(currentFitness.getCurrentLevel() + 1);
        daoSession.getFitnessDBDao().update(currentFitness);
        boolean fitnessSolved = currentFitness.getCurrentLevel() > currentFitness.getLastLevel();
        if (fitnessSolved) {
            CoinsHelper.getInstance().attractionComplete();
        }
        playActivity.startAnimationForSolvedLevel(fitnessSolved);
    }
}

package com.elnevan.Model;

/**
 * Entity mapped to table "FITNESS_DB": a workout and the levels it runs through. It is solved
 * once its current level has passed its last level.
 */
public class FitnessDB {

    private Long id;
    private String name;
    private int firstLevel;
    private int lastLevel;
    private int currentLevel;

    public FitnessDB(Long id, String name, int firstLevel, int lastLevel, int currentLevel) {
        this.id = id;
        this.name = name;
        this.firstLevel = firstLevel;
        this.lastLevel = lastLevel;
        this.currentLevel = currentLevel;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFirstLevel() {
        return firstLevel;
    }

    public void setFirstLevel(int firstLevel) {
        this.firstLevel = firstLevel;
    }

    public int getLastLevel() {
        return lastLevel;
    }

    public void setLastLevel(int lastLevel) {
        this.lastLevel = lastLevel;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }
}

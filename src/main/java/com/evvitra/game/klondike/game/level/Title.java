/*
 * Holds one row of the level table: a level range from startLevel to endLevel sharing one name,
 * exp requirement per level, gold reward and tier layout. LevelConfig builds the list through
 * parse and finds the row whose range contains a level.
 */
package com.evvitra.game.klondike.game.level;

public class Title {

    private String name;

    private int startLevel;

    private int endLevel;

    private int expToLevelUp;

    private int levelUpReward;

    private int tierCount;

    private int levelPerTier;

    public Title(String name, int startLevel, int endLevel, int expToLevelUp, int levelUpReward, int tierCount, int levelPerTier) {
        this.name = name;
        this.startLevel = startLevel;
        this.endLevel = endLevel;
        this.expToLevelUp = expToLevelUp;
        this.levelUpReward = levelUpReward;
        this.tierCount = tierCount;
        this.levelPerTier = levelPerTier;
    }

    public static Title parse(String data) {
        // Expects seven comma-separated fields in fixed order: name, startLevel, endLevel,
        // expToLevelUp, levelUpReward, tierCount, levelPerTier. Fewer fields throw
        // ArrayIndexOutOfBoundsException and a non-numeric value throws NumberFormatException; a
        // name cannot contain a comma because of the split.
        String[] dataArr = data.split(",");
        int index = 0;
        String name = dataArr[index++];
        int startLevel = Integer.parseInt(dataArr[index++]);
        int endLevel = Integer.parseInt(dataArr[index++]);
        int expToLevelUp = Integer.parseInt(dataArr[index++]);
        int levelUpReward = Integer.parseInt(dataArr[index++]);
        int tierCount = Integer.parseInt(dataArr[index++]);
        int levelPerTier = Integer.parseInt(dataArr[index++]);
        return new Title(name, startLevel, endLevel, expToLevelUp, levelUpReward, tierCount, levelPerTier);
    }

    public int getEndLevel() {
        return endLevel;
    }

    public int getExpToLevelUp() {
        return expToLevelUp;
    }

    public int getLevelPerTier() {
        return levelPerTier;
    }

    public int getLevelUpReward() {
        return levelUpReward;
    }

    public String getName() {
        return name;
    }

    public int getStartLevel() {
        return startLevel;
    }

    public int getTierCount() {
        return tierCount;
    }
}

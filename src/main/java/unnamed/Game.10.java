package unnamed;
import com.jalrorel.sdk.Utils;
import com.jalrorel.sdk.YourCraftProfile;
import javax.microedition.lcdui.CommandListener;

// Builds the end-of-level, minigame and game-over statistics screens: awards achievements,
// works out percentages and bonuses, records the level result and fills the stat lines shown
// to the player.
public class Game implements Const, CommandListener {

    private static boolean hasMinigame;
    private static boolean rankFirstTime;
    private static boolean hasPerksScreen;
    private static boolean backToMenu;
    public static String gamerName;
    public static boolean isToFriend;

    public static GameObject dragonObj;

    public static boolean damagedInLevel;
    public static boolean onlyFireKill;
    public static boolean stepBack;
    private static long levelStartTime;


    public static int levelTotalGold;
    public static int levelTotalCrystal;
    public static int levelTotalEnemies;
    public static int levelScore;
    public static int levelGold;
    public static int levelKilled;

    public static boolean buttonPlay;
    public static int currentLevel;
    public static short dragonMaxLives;

    public static short[] killed = new short[16];
    private static int[] statIcons;

    private static String[] statName;
    private static String[] statStr;
    private static int currStatLine;
    private static int firstStatLine;
    private static int lastStatLine;
    private static int visitedPerksScreen;
    private static int statBonusEnemies;
    private static int statBonusCrystal;
    private static int statBonusHealth;
    private static int statBonusPlatinum;
    private static int statBonusGold;

    private static boolean hasPlus;
    private static byte[] ranksAfterLevel = new byte[40];
    public static Animation anim;

    private static void prepareStatOk() {
        int level = currentLevel;

        // On level 8 each total is set to the amount collected. Every category with anything
        // collected therefore reads 100%, and an empty one is dropped from the rating.
        if (currentLevel == 8) {
            levelTotalGold = levelGold;
            levelTotalCrystal = levelScore;
            levelTotalEnemies = Game.levelKilled;
        }
        // -1 marks a level with no recorded result, so lastDoneLevel moves only on the first
        // completion.
        if (Profile.active.levelInfo[currentLevel][3] == -1) {
            Profile.active.lastDoneLevel = level;
        }
        Profile.active.clearProgressButton = true;

        // Lives are read before unloadLevel runs, and the health percentage below uses this copy.
        // With no dragon object, health counts as 0%.
        short dragonLives = (Game.dragonObj != null) ? Game.dragonObj.lives : 0;

        unloadLevel();

        Game.currStatLine = firstStatLine = 0;
        Game.lastStatLine = 6;
        Game.anim = new Animation(Settings.A_STAT_FADE_IN);
        Game.anim.playOnce = true;
        Game.hasPlus = true;

        Game.statBonusEnemies = 0;
        Game.statBonusCrystal = 0;
        Game.statBonusHealth = 0;
        Game.statBonusPlatinum = 0;
        Game.statBonusGold = 0;

        // Achievements flagged by an earlier stats screen are added again, then every flag is
        // cleared. After that, a set flag means the achievement was earned by this call.
        for (int i = 0; i < 40; i++) {
            if (Game.ranksAfterLevel[i] == 1) {
                Profile.active.addAchievement(i);
            }
            Game.ranksAfterLevel[i] = 0;
        }

        // True only while the profile holds no achievement. This is checked before this level's
        // awards are granted.
        rankFirstTime = true;
        for (int i = 0; i < 40; i++) {
            if (Profile.active.getAchievement(i)) {
                rankFirstTime = false;
                break;
            }
        }
        if (hasPerksScreen && visitedPerksScreen == 0) {
            setLevelRankInfo(currentLevel, 7);
        }
        if (!Game.stepBack) {
            setLevelRankInfo(currentLevel, 8);
        }
        if (Game.levelKilled > 0 && onlyFireKill) {
            setLevelRankInfo(currentLevel, 9);
        }

        // gold with bonuses; the levelGold field keeps the collected amount
        int gold = levelGold;
        int goldPercent;
        int ratingCnt;
        if (Game.levelTotalGold > 0) {
            // Integer percentage, rounded down: 49 of 50 gives 98.
            goldPercent = gold * 100 / Game.levelTotalGold;
            if (gold == Game.levelTotalGold) {
                // Full gold adds twice the collected amount, so the total triples: 50 becomes 150
                // with a bonus of 100.
                statBonusGold = gold << 1;
                statBonusPlatinum = 1;
                gold += statBonusGold;
                int bonusCnt = 1;
                // bonusCnt is always 1, so this slot only ever rises from below 1 to 1.
                if (bonusCnt > Profile.active.levelInfo[currentLevel][2]) {
                    Profile.active.levelInfo[currentLevel][2] = bonusCnt;
                }
                if (!Profile.active.getAchievement(11)) {
                    if (getLevelInfo(2) >= 10) {
                        Profile.active.addAchievement(11);
                        Game.ranksAfterLevel[11] = 1;
                    }
                }
                if (!Profile.active.getAchievement(12)) {
                    if (getLevelInfo(2) >= 20) {
                        Profile.active.addAchievement(12);
                        Game.ranksAfterLevel[12] = 1;
                    }
                }
            } else {
                // 90% or more doubles the gold. Example: 45 of 50 is 90%, so the bonus is 45 and
                // gold becomes 90.
                if (goldPercent >= 90) {
                    statBonusGold = gold;
                    gold += statBonusGold;
                }
            }
            // Categories with a nonzero total are counted. Health always counts.
            ratingCnt = 4;
        } else {
            ratingCnt = 3;
            goldPercent = 0;
        }
        int crystalPercent;
        if (Game.levelTotalCrystal > 0) {
            crystalPercent = levelScore * 100 / Game.levelTotalCrystal;
        } else {
            crystalPercent = 0;
            --ratingCnt;
        }
        // Rank 2 needs all gold and all crystals. The achievements fire only at the exact counts 7
        // and 14.
        if (goldPercent == 100 && crystalPercent == 100) {
            setLevelRankInfo(currentLevel, 2);
            if (!Profile.active.getAchievement(6)) {
                if (getRankLevelsCount(2) == 7) {
                    Profile.active.addAchievement(6);
                    Game.ranksAfterLevel[6] = 1;
                }
            }
            if (!Profile.active.getAchievement(7)) {
                if (getRankLevelsCount(2) == 14) {
                    Profile.active.addAchievement(7);
                    Game.ranksAfterLevel[7] = 1;
                }
            }
        }

        if (goldPercent == 100) {
            setLevelRankInfo(currentLevel, 3);
            if (!Profile.active.getAchievement(8)) {
                if (getRankLevelsCount(3) == 6) {
                    Profile.active.addAchievement(8);
                    Game.ranksAfterLevel[8] = 1;
                }
            }
        }


        if (crystalPercent == 100) {
            setLevelRankInfo(currentLevel, 4);
            if (!Profile.active.getAchievement(9)) {
                if (getRankLevelsCount(4) == 7) {
                    Profile.active.addAchievement(9);
                    Game.ranksAfterLevel[9] = 1;
                }
            }
            if (!Profile.active.getAchievement(10)) {
                if (getRankLevelsCount(4) == 14) {
                    Profile.active.addAchievement(10);
                    Game.ranksAfterLevel[10] = 1;
                }
            }
        }

        // dragonMaxLives must be nonzero, or this integer division throws. Lives above the maximum
        // are clamped to 100%.
        int healthPercent = dragonLives * 100 / Game.dragonMaxLives;
        if (healthPercent > 100) {
            healthPercent = 100;
        }
        if (healthPercent == 100) {
            setLevelRankInfo(currentLevel, 0);
            if (!Profile.active.getAchievement(0)) {
                if (getRankLevelsCount(0) == 6) {
                    Profile.active.addAchievement(0);
                    Game.ranksAfterLevel[0] = 1;
                }
            }
            if (!Profile.active.getAchievement(1)) {
                if (getRankLevelsCount(0) == 12) {
                    Profile.active.addAchievement(1);
                    Game.ranksAfterLevel[1] = 1;
                }
            }
            if (!Profile.active.getAchievement(2)) {
                if (getRankLevelsCount(0) == 18) {
                    Profile.active.addAchievement(2);
                    Game.ranksAfterLevel[2] = 1;
                }
            }
        }
        int killPercent;
        if (Game.levelTotalEnemies > 0) {
            killPercent = levelKilled * 100 / Game.levelTotalEnemies;
        } else {
            killPercent = 0;
            --ratingCnt;
        }
        // Needs every enemy killed. A level with no enemies reads 0%, so it never qualifies.
        if (killPercent == 100) {
            setLevelRankInfo(currentLevel, 1);
            if (!Profile.active.getAchievement(3)) {
                if (getRankLevelsCount(1) == 5) {
                    Profile.active.addAchievement(3);
                    Game.ranksAfterLevel[3] = 1;
                }
            }
            if (!Profile.active.getAchievement(4)) {
                if (getRankLevelsCount(1) == 10) {
                    Profile.active.addAchievement(4);
                    Game.ranksAfterLevel[4] = 1;
                }
            }
            if (!Profile.active.getAchievement(5)) {
                if (getRankLevelsCount(1) == 15) {
                    Profile.active.addAchievement(5);
                    Game.ranksAfterLevel[5] = 1;
                }
            }
        }
        int crystalScore = levelScore;
        // A perfect run gets a flat 25 in place of the tiers. The largest tiered total is 6 + 6 +
        // 6 = 18.
        if (crystalPercent == 100 && healthPercent == 100 && killPercent == 100) {
            statBonusCrystal = 25;
            crystalScore += 25;
        } else {
            if (crystalPercent >= 75) {
                // The tier grows by 1 every 5 points from 75: 75 gives 1, 80 gives 2, 99 gives 5,
                // 100 gives 6.
                statBonusCrystal = (crystalPercent - 75) / 5 + 1;
                crystalScore += statBonusCrystal;
            }
            if (healthPercent >= 75) {
                statBonusHealth = (healthPercent - 75) / 5 + 1;
                crystalScore += statBonusHealth;
            }
            if (killPercent >= 75) {
                statBonusEnemies = (killPercent - 75) / 5 + 1;
                crystalScore += statBonusEnemies;
            }
        }
        // The sum always has four terms, and a category with no total adds 0. ratingCnt starts at
        // 3 or 4 and loses at most 2, so it is never below 1. Example: gold 100, crystal 80,
        // health 100, kills 90 gives 370 / 4 = 92.
        int percent = (goldPercent + crystalPercent + healthPercent + killPercent) / ratingCnt;
        // Buckets: below 75 reports 1, 75 to 94 reports 2, 95 and up reports 3.
        Utils.track((Game.buttonPlay ? "/EndCampLevel" : "/EndMissionLevel") + "/" + (percent < 75 ? "1" : percent < 95 ? "2" : "3"));
        Game.hasMinigame = false;

        // The best percentage is kept. Because of >=, an equal result unlocks the minigame again.
        // Level 0 never unlocks one.
        if (percent >= Profile.active.levelInfo[currentLevel][3]) {
            Profile.active.levelInfo[currentLevel][3] = percent;
            if (currentLevel > 0 && percent >= 91) {
                setCategoryBit(4, LEVEL_MINIGAMES[currentLevel], 1);
                Game.hasMinigame = true;
            }
        }
        // Completion counter. Achievement 37 is given from the fourth completion of any level at
        // index 2 or above.
        Profile.active.levelInfo[currentLevel][9]++;
        if (currentLevel >= 2 && Profile.active.levelInfo[currentLevel][9] > 3) {
            if (!Profile.active.getAchievement(37)) {
                Profile.active.addAchievement(37);
                Game.ranksAfterLevel[37] = 1;
            }
        }

        // Keeps the best bonus-included crystal score for this level.
        if (crystalScore > Profile.active.levelInfo[currentLevel][1]) {
            Profile.active.levelInfo[currentLevel][1] = crystalScore;
        }
        int plusVal = 0;
        // Only gain over this level's best saved gold pays out, so a poorer replay adds nothing.
        // Example: buy -30 and diff 50 gives localMoney +20 and buy 0. Buy -80 and diff 50 gives
        // buy -30. Profile gold always gets the whole diff.
        if (gold > Profile.active.levelInfo[currentLevel][0]) {
            int goldDiff = gold - Profile.active.levelInfo[currentLevel][0];
            if (Game.hasPlus) {
                if (Profile.active.localMoneyBuy.get() < 0) {
                    if (-Profile.active.localMoneyBuy.get() > goldDiff) {
                        Profile.active.localMoneyBuy.add(goldDiff);
                    } else {
                        Profile.active.localMoney.add(goldDiff + Profile.active.localMoneyBuy.get());
                        Profile.active.localMoneyBuy.set(0);
                    }
                } else {
                    Profile.active.localMoney.add(goldDiff);
                }
                plusVal = goldDiff;
            } else {
                plusVal = 0;
            }
            Profile.active.gold += goldDiff;
            Profile.active.levelInfo[currentLevel][0] = gold;
        }

        int savedGold = getLevelInfo(0);
        if (savedGold >= 500) {
            if (!Profile.active.getAchievement(13)) {
                Profile.active.addAchievement(13);
                Game.ranksAfterLevel[13] = 1;
            }
        }
        if (savedGold >= 1000) {
            if (!Profile.active.getAchievement(14)) {
                Profile.active.addAchievement(14);
                Game.ranksAfterLevel[14] = 1;
            }
        }
        if (savedGold >= 1500) {
            if (!Profile.active.getAchievement(15)) {
                Profile.active.addAchievement(15);
                Game.ranksAfterLevel[15] = 1;
            }
        }
        if (!Profile.active.getAchievement(17)) {
            boolean allAchie = true;
            for (int i = 0; i < 5; ++i) {
                if (!getCategoryBit(4, i)) {
                    allAchie = false;
                    break;
                }
            }
            if (allAchie) {
                Profile.active.addAchievement(17);
                Game.ranksAfterLevel[17] = 1;
            }
        }
        // Per-level bests for each enemy group, kept in slots 5 to 8.
        int kills = killed[7] + killed[8];
        if (kills > Profile.active.levelInfo[currentLevel][5]) {
            Profile.active.levelInfo[currentLevel][5] = kills;
        }
        kills = killed[0] + killed[1];
        if (kills > Profile.active.levelInfo[currentLevel][6]) {
            Profile.active.levelInfo[currentLevel][6] = kills;
        }
        kills = killed[2] + killed[3];
        if (kills > Profile.active.levelInfo[currentLevel][7]) {
            Profile.active.levelInfo[currentLevel][7] = kills;
        }
        kills = killed[4] + killed[5] + killed[6];
        if (kills > Profile.active.levelInfo[currentLevel][8]) {
            Profile.active.levelInfo[currentLevel][8] = kills;
        }
        if (!Profile.active.getAchievement(18)) {
            if (getLevelInfo(5) >= 20) {
                Profile.active.addAchievement(18);
                Game.ranksAfterLevel[18] = 1;
            }
        }
        if (!Profile.active.getAchievement(19)) {
            if (getLevelInfo(6) >= 30) {
                Profile.active.addAchievement(19);
                Game.ranksAfterLevel[19] = 1;
            }
        }
        if (!Profile.active.getAchievement(20)) {
            if (getLevelInfo(7) >= 50) {
                Profile.active.addAchievement(20);
                Game.ranksAfterLevel[20] = 1;
            }
        }
        if (!Profile.active.getAchievement(21)) {
            if (getLevelInfo(8) >= 100) {
                Profile.active.addAchievement(21);
                Game.ranksAfterLevel[21] = 1;
            }
        }
        // This uses the collected gold, not the total with bonuses.
        if (Game.levelGold >= 200 && !Profile.active.getAchievement(23)) {
            Profile.active.addAchievement(23);
            Game.ranksAfterLevel[23] = 1;
        }
        if (!Profile.active.getAchievement(24)) {
            if (currentLevel == 8) {
                Profile.active.addAchievement(24);
                Game.ranksAfterLevel[24] = 1;
            }
        }
        if (!Profile.active.getAchievement(25)) {
            if (currentLevel == 15) {
                Profile.active.addAchievement(25);
                Game.ranksAfterLevel[25] = 1;
            }
        }
        if (!Profile.active.getAchievement(28)) {
            if (currentLevel == 24) {
                Profile.active.addAchievement(28);
                Game.ranksAfterLevel[28] = 1;
            }
        }
        if (!Profile.active.getAchievement(26)) {
            if (currentLevel == 13) {
                Profile.active.addAchievement(26);
                Game.ranksAfterLevel[26] = 1;
            }
        }
        if (!Profile.active.getAchievement(27)) {
            if (currentLevel == 8) {
                Profile.active.addAchievement(27);
                Game.ranksAfterLevel[27] = 1;
            }
        }
        if (!damagedInLevel) {
            setLevelRankInfo(currentLevel, 5);
            if (!Profile.active.getAchievement(31)) {
                if (getRankLevelsCount(5) == 5) {
                    Profile.active.addAchievement(31);
                    Game.ranksAfterLevel[31] = 1;
                }
            }
        }
        // The no-kill rank applies only to levels that have enemies.
        if (Game.levelTotalEnemies > 0 && levelKilled == 0) {
            setLevelRankInfo(currentLevel, 6);
            if (!Profile.active.getAchievement(32)) {
                if (getRankLevelsCount(6) == 5) {
                    Profile.active.addAchievement(32);
                    Game.ranksAfterLevel[32] = 1;
                }
            }
        }

        if (!Profile.active.getAchievement(33)) {
            if (Profile.active.numDestroyedObjects >= 20) {
                Profile.active.addAchievement(33);
                Game.ranksAfterLevel[33] = 1;
            }
        }
        if (hasPerksScreen && visitedPerksScreen == 0) {
            setLevelRankInfo(currentLevel, 7);
            if (!Profile.active.getAchievement(35)) {
                if (getRankLevelsCount(7) == 7) {
                    Profile.active.addAchievement(35);
                    Game.ranksAfterLevel[35] = 1;
                }
            }
        }
        if (!Game.stepBack) {
            setLevelRankInfo(currentLevel, 8);
            if (!Profile.active.getAchievement(36)) {
                if (getRankLevelsCount(8) == 3) {
                    Profile.active.addAchievement(36);
                    Game.ranksAfterLevel[36] = 1;
                }
            }
        }
        if (Game.levelKilled > 0 && onlyFireKill) {
            setLevelRankInfo(currentLevel, 9);
            if (!Profile.active.getAchievement(38)) {
                if (getRankLevelsCount(9) == 5) {
                    Profile.active.addAchievement(38);
                    Game.ranksAfterLevel[38] = 1;
                }
            }
        }

        boolean allperfect = true;
        for (int i = 0; i < 5; ++i) {
            if (!getCategoryBit(4, i)) {
                allperfect = false;
                break;
            }
        }
        if (allperfect && !Profile.active.getAchievement(17)) {
            Profile.active.addAchievement(17);
            Game.ranksAfterLevel[17] = 1;
        }

        Game.statName = STAT_OK_NAME;
        Game.statIcons = STAT_OK_ICONS;
        Game.statStr = new String[11];
        // Elapsed whole seconds. Math.abs keeps a backward clock step from giving a negative time.
        // Example: 3725000 ms gives 3725 s, shown as "1:02:05".
        int pureTime = (int) Math.abs(System.currentTimeMillis() - levelStartTime) / 1000;
        if (!Profile.active.getAchievement(34)) {
            // 13 minutes or more.
            if (pureTime / 60 >= 13) {
                Profile.active.addAchievement(34);
                Game.ranksAfterLevel[34] = 1;
            }
        }
        if (!Profile.active.getAchievement(29)) {
            if (Profile.active.numBoughtCheckpoints >= 3) {
                Profile.active.addAchievement(29);
                Game.ranksAfterLevel[29] = 1;
            }
        }

        if (!Profile.active.getAchievement(30)) {
            if (Profile.active.numInvitations >= 13) {
                Profile.active.addAchievement(30);
                Game.ranksAfterLevel[30] = 1;
            }
        }

        // awarded once every other reachable achievement is earned
        if (!Profile.active.getAchievement(22)) {
            int achievedCnt = 0;
            for (int i = 0; i < 40; ++i) {
                achievedCnt += Profile.active.getAchievement(i) ? 1 : 0;
            }
            // Achievements that cannot be earned are removed from the target: 30 without
            // isToFriend, 29 and 39 when the product is unsupported. Each counts only while it is
            // unearned.
            int unreachableCnt = (!isToFriend && !Profile.active.getAchievement(30)) ? 1 : 0;
            if (!YourCraftProfile.isProductSupported(1) && !Profile.active.getAchievement(29)) {
                ++unreachableCnt;
            }
            if (!YourCraftProfile.isProductSupported(0) && !Profile.active.getAchievement(39)) {
                ++unreachableCnt;
            }
            // 22 is still unearned here, so at most 39 can be counted.
            if (achievedCnt == 39 - unreachableCnt) {
                Profile.active.addAchievement(22);
                Game.ranksAfterLevel[22] = 1;
            }
        }
        int hours = pureTime / 3600;
        int minutes = (pureTime %= 3600) / 60;
        int sec = pureTime % 60;
        Game.statStr[0] = hours + ":";
        if (minutes < 10) {
            Game.statStr[0] += "0";
        }
        Game.statStr[0] += minutes + ":";
        if (sec < 10) {
            Game.statStr[0] += "0";
        }
        Game.statStr[0] += sec;
        // no achievement at all
        for (int i = 0; i < 40 && !Profile.active.getAchievement(i); i++) {
            if (i == 39) {
                rankFirstTime = false;
            }
        }
        Game.statStr[1] = levelGold + "/" + Game.levelTotalGold;
        Game.statStr[2] = levelScore + "/" + Game.levelTotalCrystal;
        Game.statStr[3] = Game.levelKilled + "/" + Game.levelTotalEnemies;
        Game.statStr[4] = healthPercent + "%";
        Game.statStr[5] = "" + crystalScore;
        // levelScore is replaced with the bonus-included score only after statStr[2] has shown the
        // raw value. getScore and addRecord run after this replacement.
        levelScore = crystalScore;
        Game.statStr[6] = percent + "%";
        Game.statStr[7] = "" + Profile.active.gold;
        Game.statStr[8] = "" + getLevelInfo(2);
        int scores = getScore();
        Game.addRecord(Game.gamerName, scores);
        Game.statStr[9] = "" + scores;
        if (Game.hasPlus) {
            Game.statStr[10] = "";
            if (plusVal > 0) {
                Game.statStr[10] += "+";
            }
            Game.statStr[10] += plusVal;
        }
        // The profile and common data are saved only after all stat lines and records are filled
        // in.
        Game.loadBack();

        Profile.active.save();
        Game.saveCommon();
    }

    /**
     * Builds the minigame result screen. The collected gold is paid out unless backToMenu is set,
     * in which case the plus line shows "0".
     */
    private static void prepareStatMinigame() {

        // Integer division groups levels by tens: 0 to 9 report 1, 10 to 19 report 2.
        Utils.track("/EndMinigame" + (currentLevel / 10 + 1));
        unloadLevel();
        Game.hasPlus = true;
        Game.statName = STAT_MINIGAME_NAME;
        Game.statIcons = STAT_MINIGAME_ICONS;
        Game.statStr = new String[3];
        Game.currStatLine = firstStatLine = 0;
        // hasPlus was just set, so this is always 2.
        Game.lastStatLine = Game.hasPlus ? 2 : 1;
        Game.anim = new Animation(Settings.A_STAT_FADE_IN);
        Game.anim.playOnce = true;
        Game.statStr[0] = levelGold + "/" + Game.levelTotalGold;
        if (!backToMenu) {
            Profile.active.gold += Game.levelGold;
        }
        Game.statStr[1] = "" + Profile.active.gold;
        if (Game.hasPlus) {
            if (!backToMenu) {

                int plus = Game.levelGold;
                Game.statStr[2] = plus > 0 ? "+" : "";
                Game.statStr[2] += plus;
                // Pays off a negative localMoneyBuy before localMoney grows, in the same way as
                // the level screen.
                if (Profile.active.localMoneyBuy.get() < 0) {
                    if (-Profile.active.localMoneyBuy.get() > plus) {
                        Profile.active.localMoneyBuy.add(plus);
                    } else {
                        Profile.active.localMoney.add(plus + Profile.active.localMoneyBuy.get());
                        Profile.active.localMoneyBuy.set(0);
                    }
                } else {
                    Profile.active.localMoney.add(plus);
                }
            } else {
                Game.statStr[2] = "0";
            }
        }
        Game.loadBack();
    }

    /**
     * Builds the game-over screen from the raw level counts. No bonuses, ranks or payouts are
     * applied.
     */
    private static void prepareStatGameOver() {
        // Reports the level as a 1-based number.
        Utils.track("/DeathLevel" + (currentLevel + 1));
        unloadLevel();
        Game.statName = STAT_GAME_OVER_NAME;
        Game.statIcons = STAT_GAME_OVER_ICONS;
        Game.statStr = new String[6];
        Game.currStatLine = firstStatLine = 0;
        Game.lastStatLine = 5;
        Game.anim = new Animation(Settings.A_STAT_FADE_IN);
        Game.anim.playOnce = true;
        Game.statStr[0] = levelGold + "/" + levelTotalGold;
        Game.statStr[1] = levelScore + "/" + levelTotalCrystal;
        Game.statStr[2] = levelKilled + "/" + levelTotalEnemies;
        Game.statStr[3] = "" + Profile.active.gold;
        Game.statStr[4] = "" + getLevelInfo(2);
        Game.statStr[5] = "" + Game.getScore();
        Game.loadBack();
    }

}

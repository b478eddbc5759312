package com.evvitra.game.klondike.spider.util;

import java.util.Random;

/**
 * Une classe utilitaire qui m'aide à générer des nombres aléatoires.
 * Chaque appel crée un Random à partir de l'heure courante et d'un compteur de graine ;
 * getStartDir, getTmp, getX et getY ne renvoient jamais deux fois de suite la même valeur.
 */
public class RandomUtil {

    /**
     * Sauvegarder le coin dernier que j'ai généré,
     * pour m'assurer qu'il ne peut pas y avoir deux nombres consécutifs identiques.
     */
    static int l2;

    /**
     * Enregistrer la tmp dernière que j'ai générée,
     * pour m'assurer qu'il ne peut pas y avoir deux nombres consécutifs identiques.
     */
    static int l3;
    /**
     * Enregistrer la position x dernière que j'ai générée,
     * pour m'assurer qu'il ne peut pas y avoir deux nombres consécutifs identiques.
     */
    static int l4;
    /**
     * Enregistrer la position y dernière que j'ai générée,
     * pour m'assurer qu'il ne peut pas y avoir deux nombres consécutifs identiques.
     */
    static int l5;

    /**
     * Compteur ajouté à l'heure courante pour varier la graine ; remis à zéro au-delà de 65535.
     */
    static int seed = 0;


    /**
     * Seeded with the current time plus the shared counter, so two calls in the same millisecond
     * still get different seeds. max must be positive, or nextInt throws.
     */
    public static int getInt(int max) {
        // Keeps the shared counter between 0 and 65536. Every method here resets and advances this
        // same counter.
        if (seed > 65535) {
            seed = 0;
        }
        long w = System.currentTimeMillis();
        int ret = new Random(w + seed++).nextInt(max);
        return ret;
    }

    /**
     * Renvoie un coin différent du précédent et dont l'écart avec lui n'est pas 4.
     */
    public static int getStartDir(int cornerCount) {
        if (seed > 65535) {
            seed = 0;
        }
        // This method steps the counter by 10 before using it. The other methods add 1 after use.
        seed += 10;
        Random random = new Random(System.currentTimeMillis() + seed);
        // Redraws any corner equal to the previous one or exactly 4 away from it. After corner 1,
        // both 1 and 5 are redrawn. Since l2 starts at 0, the first call never returns 0 or 4.
        int nextInt = random.nextInt(cornerCount);
        //noinspection StatementWithEmptyBody
        while (nextInt == l2//deux générations consécutives
                || 4 == Math.abs(nextInt - l2)
                ) {
            nextInt = random.nextInt(cornerCount);
        }
        l2 = nextInt;
        return l2;
    }

    public static int getTmp(int max) {
        if (seed > 65535) {
            seed = 0;
        }
        long w = System.currentTimeMillis();
        Random random = new Random(w + seed++);
        // Redraws from the same Random until the value differs from the last one. l3 starts at 0,
        // so the first call never returns 0.
        int ret = random.nextInt(max);
        //noinspection StatementWithEmptyBody
        while (ret == l3) {
            ret = random.nextInt(max);
        }
        l3 = ret;
        return ret;
    }

    public static int getX(int max) {
        if (seed > 65535) {
            seed = 0;
        }
        long w = System.currentTimeMillis();
        Random random = new Random(w + seed++);
        // Same rule as getTmp, tracked separately in l4. getY uses l5.
        int ret = random.nextInt(max);
        //noinspection StatementWithEmptyBody
        while (ret == l4) {
            ret = random.nextInt(max);
        }
        l4 = ret;
        return ret;
    }

    public static int getY(int max) {
        if (seed > 65535) {
            seed = 0;
        }
        long w = System.currentTimeMillis();
        Random random = new Random(w + seed++);
        int ret = random.nextInt(max);
        //noinspection StatementWithEmptyBody
        while (ret == l5) {
            ret = random.nextInt(max);
        }
        l5 = ret;
        return ret;
    }
}

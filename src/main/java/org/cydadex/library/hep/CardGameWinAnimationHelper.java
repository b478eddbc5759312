/*
 * Chooses a win-celebration animation style at random and builds it over the given card views. Two
 * static pools, one for the regular game and a smaller one for the spider variant, hand out each
 * style once per cycle. They also avoid returning the same style twice in a row, even across a
 * refill. newCardAnimator draws from the pool chosen by isSpider, maps the type to its
 * BaseCardsAnimation subclass and returns what that animation's genAnimation builds. The pools and
 * last-picked fields are shared static state updated on every call.
 */
package org.cydadex.library.hep;

import android.animation.Animator;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.cydadex.library.hep.animations.BaseCardsAnimation;
import org.cydadex.library.hep.animations.CircleAnimation;
import org.cydadex.library.hep.animations.ClubAnimation;
import org.cydadex.library.hep.animations.DiamondAnimation;
import org.cydadex.library.hep.animations.FourCircleRotationAnimation;
import org.cydadex.library.hep.animations.HeartAnimation;
import org.cydadex.library.hep.animations.HexagonAnimation;
import org.cydadex.library.hep.animations.JokerAnimation;
import org.cydadex.library.hep.animations.PentagramAnimation;
import org.cydadex.library.hep.animations.RectangleAnimation;
import org.cydadex.library.hep.animations.RotationSquareAnimation;
import org.cydadex.library.hep.animations.SpadeAnimation;
import org.cydadex.library.hep.animations.SquareAnimation;
import org.cydadex.library.hep.animations.ThreeCircleRotationAnimation;
import org.cydadex.library.hep.animations.TriangleAnimation;

public class CardGameWinAnimationHelper {

    /**
     * Fourteen styles; values() order seeds both pools, and the spider pool drops
     * FOUR_CIRCLE_ROTATION, JOKER, ROTATION_SQUARE and THREE_CIRCLE_ROTATION.
     */
    enum CardAnimationType {
        FOUR_CIRCLE_ROTATION,
        JOKER,
        ROTATION_SQUARE,
        HEXAGON,
        TRIANGLE,
        PENTAGRAM,
        HEART,
        THREE_CIRCLE_ROTATION,
        CIRCLE,
        SQUARE,
        DIAMOND,
        SPADE,
        CLUB,
        RECTANGLE
    }

    /**
     * Styles not yet used in the current cycle; this pool starts full and is refilled when
     * drained. The spider pool starts empty and is filled lazily on its first call.
     */
    private static List<CardAnimationType> sCardAnimationTypes = new ArrayList<>(Arrays.asList(CardAnimationType.values()));
    private static List<CardAnimationType> sSpiderCardAnimationTypes = new ArrayList<>();

    /**
     * Last style returned by each picker, used to reject an immediate repeat; null until the first
     * pick.
     */
    private static CardAnimationType sLastCardAnimationType;
    private static CardAnimationType sLastSpiderCardAnimationType;

    /**
     * Draws at random from the remaining pool until the pick differs from the last one, then
     * removes it. Inside a cycle the last pick has already been removed, so the loop only retries
     * right after a refill. Example: after 14 calls the pool empties and is refilled with all 14,
     * and the next call rejects the style just shown.
     */
    static CardAnimationType getCardAnimationType() {
        Random random = new Random();

        CardAnimationType animationType;

        while (true) {
            animationType = sCardAnimationTypes.get(random.nextInt(sCardAnimationTypes.size()));
            if (animationType != sLastCardAnimationType) {
                break;
            }
        }

        sCardAnimationTypes.remove(animationType);
        sLastCardAnimationType = animationType;

        // Refilling here, after the pick, means the pool is never empty when the next call indexes
        // it.
        if (sCardAnimationTypes.isEmpty()) {
            sCardAnimationTypes = new ArrayList<>(Arrays.asList(CardAnimationType.values()));
            sLastCardAnimationType = animationType;
        }

        return animationType;
    }

    /**
     * Same scheme over 10 styles, but the pool is refilled at the start of a call when empty
     * rather than at the end. The rejection loop still keeps the first pick after a refill from
     * matching the last pick of the previous cycle.
     */
    static CardAnimationType getSpiderCardAnimationType() {
        if (sSpiderCardAnimationTypes.isEmpty()) {
            sSpiderCardAnimationTypes = new ArrayList<>(Arrays.asList(CardAnimationType.values()));
            sSpiderCardAnimationTypes.remove(CardAnimationType.FOUR_CIRCLE_ROTATION);
            sSpiderCardAnimationTypes.remove(CardAnimationType.JOKER);
            sSpiderCardAnimationTypes.remove(CardAnimationType.ROTATION_SQUARE);
            sSpiderCardAnimationTypes.remove(CardAnimationType.THREE_CIRCLE_ROTATION);
        }

        Random random = new Random();


        CardAnimationType animationType;
        while (true) {
            animationType = sSpiderCardAnimationTypes.get(random.nextInt(sSpiderCardAnimationTypes.size()));
            if (animationType != sLastSpiderCardAnimationType) {
                break;
            }
        }

        sSpiderCardAnimationTypes.remove(animationType);
        sLastSpiderCardAnimationType = animationType;

        return animationType;
    }



    /**
     * Picks the next style for the game variant, builds the matching animation and returns
     * genAnimation's result. source, offsetY, angle, speed, gravity and the listener are passed
     * through unchanged.
     */
    public static  <T extends View> CardAnimator newCardAnimator(List<List<T>> source , float offsetY,
                                                                  float angle, float speed, float gravity,
                                                                  Animator.AnimatorListener animatorListener, boolean isSpider) {

        CardAnimationType animationType =  isSpider ? getSpiderCardAnimationType() : getCardAnimationType();

        BaseCardsAnimation cardsAnimation = null;
        switch (animationType) {
            case CIRCLE:
                cardsAnimation = new CircleAnimation();
                break;
            case THREE_CIRCLE_ROTATION:
                cardsAnimation = new ThreeCircleRotationAnimation();
                break;
            case DIAMOND:
                cardsAnimation = new DiamondAnimation();
                break;
            case FOUR_CIRCLE_ROTATION:
                cardsAnimation = new FourCircleRotationAnimation();
                break;
            case HEART:
                cardsAnimation = new HeartAnimation();
                break;
            case HEXAGON:
                cardsAnimation = new HexagonAnimation();
                break;
            case JOKER:
                cardsAnimation = new JokerAnimation();
                break;
            case SQUARE:
                cardsAnimation = new SquareAnimation();
                break;
            case CLUB:
                cardsAnimation = new ClubAnimation();
                break;
            case ROTATION_SQUARE:
                cardsAnimation = new RotationSquareAnimation();
                break;
            case PENTAGRAM:
                cardsAnimation = new PentagramAnimation();
                break;
            case SPADE:
                cardsAnimation = new SpadeAnimation();
                break;
            case TRIANGLE:
                cardsAnimation = new TriangleAnimation();
                break;
            case RECTANGLE:
                cardsAnimation = new RectangleAnimation();
                break;
            default:
                break;
        }

        // Every enum value has a case above, so cardsAnimation is always set by this point.
        return cardsAnimation.genAnimation(source, offsetY, angle, speed, gravity, animatorListener);
    }
}

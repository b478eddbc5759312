package com.evvitra.game.klondike.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.strategy.UIExperiment;

import java.util.ArrayList;

/**
 * Klondike - Card
 * <p>
 * A playing card. Suits as in spider Card: 0 clubs, 1 diamonds, 2 hearts, 3 spades; ranks 1..13.
 * The joker and the hint placeholder are marked by a suit outside 0..3, so their allCards key
 * (suit * 13 + rank - 1) never falls in 0..51 and copies made from rank and suit keep the mark.
 */
public class SS_Card implements Parcelable {

    public static final int SPADES = 3;
    public static final int HEARTS = 2;
    public static final int DIAMONDS = 1;
    public static final int CLUBS = 0;

    private static final int JOKER_SUIT = 4;
    private static final int JOKER_RANK = 15;
    private static final int HINT_SUIT = 5;
    private static final int HINT_RANK = 15;

    /**
     * This card face set is shared by all cards. -1 means none has been chosen.
     */
    private static int newCardFile = -1;

    private static SS_Card sJokerCard;
    private static SS_Card sHintCard;

    private final int rank, suit;
    private boolean faceUp;

    public enum Type {TYPE_EMPTY, TYPE_STOCK, TYPE_FOUNDATION}

    public SS_Card(int rank, int suit) {
        this.rank = rank;
        this.suit = suit;
        this.faceUp = false;
    }

    protected SS_Card(Parcel in) {
        suit = in.readInt();
        rank = in.readInt();
        faceUp = in.readByte() == 1;
    }

    public static final Parcelable.Creator<SS_Card> CREATOR = new Parcelable.Creator<SS_Card>() {
        @Override
        public SS_Card createFromParcel(Parcel in) {
            SS_Card card = new SS_Card(in);
            // A saved joker comes back as the one shared joker, so its view can still be found.
            if (card.SS_isJokerCard()) {
                SS_Card joker = getJokerCard();
                joker.SS_setFaceUp(card.SS_isFaceUp());
                return joker;
            }
            return card;
        }

        @Override
        public SS_Card[] newArray(int size) {
            return new SS_Card[size];
        }
    };

    /**
     * Board values v run 1..52: rank = (v - 1) % 13 + 1, suit = (v - 1) / 13. The cards come from
     * SS_Klondike.SS_getCard, so one object stands for each rank and suit.
     */
    public static ArrayList<SS_Card> SS_deck(int[] board) {
        ArrayList<SS_Card> deck = new ArrayList<>(board.length);
        for (int v : board) {
            deck.add(SS_Klondike.SS_getCard((v - 1) % 13 + 1, (v - 1) / 13));
        }
        return deck;
    }

    public static void SS_setNewCardFile(int file) {
        newCardFile = file;
    }

    public static synchronized SS_Card getJokerCard() {
        if (sJokerCard == null) {
            sJokerCard = new SS_Card(JOKER_RANK, JOKER_SUIT);
            sJokerCard.SS_setFaceUp(true);
        }
        return sJokerCard;
    }

    public static synchronized SS_Card getHintCard() {
        if (sHintCard == null) {
            sHintCard = new SS_Card(HINT_RANK, HINT_SUIT);
            sHintCard.SS_setFaceUp(true);
        }
        return sHintCard;
    }

    /**
     * The image name, named as spider Card.description() names it: "s13_11" with no set chosen,
     * "ui2_" + suit + rank + "_" + set in the new UI, and sets 2 and 3 split at the face cards.
     */
    public String SS_description() {
        boolean newUI = UIExperiment.getInstance().useNewUI();
        if (SS_isJokerCard()) {
            return newUI ? "ui2_joker_card" : "joker_card";
        }
        if (SS_isHintCard()) {
            return newUI ? "ui2_bg_hint_glow" : "bg_hint_glow";
        }

        String suitString;
        switch (suit) {
            case SPADES:
                suitString = "s";
                break;
            case HEARTS:
                suitString = "h";
                break;
            case DIAMONDS:
                suitString = "d";
                break;
            default:
                suitString = "c";
                break;
        }
        String rankString = Integer.toString(rank);

        if (newCardFile == -1) {
            return suitString + rankString + "_11";
        }
        if (newUI) {
            return "ui2_" + suitString + rankString + "_" + newCardFile;
        } else if (newCardFile == 2) {
            return suitString + rankString + (rank <= 10 ? "_5" : "_2");
        } else if (newCardFile == 3) {
            return suitString + rankString + (rank <= 10 ? "_1" : "_3");
        }
        return suitString + rankString + "_" + newCardFile;
    }

    public int SS_getRank() {
        return rank;
    }

    public int SS_getSuit() {
        return suit;
    }

    public boolean SS_isFaceUp() {
        return faceUp;
    }

    public void SS_setFaceUp(boolean up) {
        faceUp = up;
    }

    public boolean SS_isBlack() {
        return suit == SPADES || suit == CLUBS;
    }

    public boolean SS_isSameColor(SS_Card card) {
        return SS_isBlack() == card.SS_isBlack();
    }

    public boolean SS_isJokerCard() {
        return suit == JOKER_SUIT;
    }

    public boolean SS_isHintCard() {
        return suit == HINT_SUIT;
    }

    /**
     * Only display state is cleared; rank and suit are kept.
     */
    public void SS_reuse() {
        faceUp = false;
    }

    public String rankChar() {
        switch (rank) {
            case 1:
                return "A";
            case 11:
                return "J";
            case 12:
                return "Q";
            case 13:
                return "K";
            default:
                return Integer.toString(rank);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(suit);
        dest.writeInt(rank);
        dest.writeByte((byte) (faceUp ? 1 : 0));
    }
}

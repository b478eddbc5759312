/*
 * Represents a playing card by rank (1 to 13) and suit (0 to 3), plus a sequence number and
 * face-up and glow flags. It maps the card to an image name whose suffix depends on a static
 * card-file setting shared by every card. A card can be written to and rebuilt from a Parcel, and
 * its natural order sorts by rank from high to low.
 */
package com.evvitra.game.klondike.spider;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.util.SS_GameUtility;

/*
 * Spider Solitaire - Card
 * <p>
 * A playing card.
 */
public class Card implements Parcelable, Comparable<Card> {
    public static final int SPADES = 3;
    public static final int HEARTS = 2;
    public static final int DIAMONDS = 1;
    public static final int CLUBS = 0;
    public static final int NUM_SUITS = 4;

    public static final int KING = 13;
    public static final int QUEEN = 12;
    public static final int JACK = 11;
    public static final int ACE = 1;

    public static final int NUM_RANKS = 13;

    /**
     * A single static selector for the card image set, shared by all cards. The value -1 selects
     * the default "_11" suffix in description.
     */
    public static int newCardFile = -1;

    private int rank, suit;
    /**
     * Tells apart cards of the same rank and suit, and is the value returned by hash.
     */
    private int seq;
    private boolean faceUp;
    private boolean glow;

    public enum Type {TYPE_EMPTY, TYPE_STOCK, TYPE_FOUNDATION}

    /* constructor */
    public Card(int rank, int suit, int seq) {
        this.rank = rank;
        this.suit = suit;
        this.faceUp = false;
        this.glow = false;
        this.seq = seq;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (suit, rank, seq, faceUp,
     * glow), so any change must be made to both.
     */
    public Card(Parcel parcel) {
        setSuit(parcel.readInt());
        setRank(parcel.readInt());
        setSeq(parcel.readInt());
        setFaceUp(parcel.readByte() == 1);
        setGlow(parcel.readByte() == 1);
    }

    static int getNewCardFile() {
        return newCardFile;
    }

    public static void setNewCardFile(int file) {
        newCardFile = file;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /* Return a textual description of a card */
    public String description() {
        String suitString = "Unknown";
        String rankString = "Unknown";

        // A rank or suit of -1 marks a card with no face, which is drawn with the first default
        // card back.
        if (rank == -1 || suit == -1) {
            return SS_GameUtility.defaultCardback[0];
        }

        switch (this.suit) {
            case SPADES:
                suitString = "s";
                break;
            case HEARTS:
                suitString = "h";
                break;
            case DIAMONDS:
                suitString = "d";
                break;
            case CLUBS:
                suitString = "c";
                break;
        }

        switch (this.rank) {
            case (Card.ACE):
                rankString = "1";
                break;
            case (Card.JACK):
                rankString = "11";
                break;
            case (Card.QUEEN):
                rankString = "12";
                break;
            case (Card.KING):
                rankString = "13";
                break;
            default:
                rankString = Integer.toString(this.rank);
                break;
        }

        // Examples: the queen of hearts with file 2 gives "h12_2", the seven of clubs with file 3
        // gives "c7_1", and with the new UI enabled and file 4 the ace of spades gives "ui2_s1_4".
        if (Card.getNewCardFile() != -1) {
            if (UIExperiment.getInstance().useNewUI()) {
                return "ui2_" + suitString + rankString + "_" + Card.getNewCardFile();
            } else if (Card.getNewCardFile() == 2) {
                // Ranks up to 10 and the face cards (11 to 13) use different suffixes for files 2
                // and 3.
                if (this.rank <= Card.JACK - 1) {
                    return suitString + rankString + "_5";
                } else {
                    return suitString + rankString + "_2";
                }
            } else if (Card.getNewCardFile() == 3) {
                if (this.rank <= Card.JACK - 1) {
                    return suitString + rankString + "_1";
                } else {
                    return suitString + rankString + "_3";
                }
            } else {
                return suitString + rankString + "_" + Card.getNewCardFile();
            }
        } else {
            return suitString + rankString + "_11";
        }
    }

    public boolean isFaceUp() {
        return faceUp;
    }

    public void setFaceUp(boolean up) {
        faceUp = up;
    }

    public boolean isGlow() {
        return glow;
    }

    public void setGlow(boolean glow) {
        this.glow = glow;
    }

    /**
     * Clears only the display flags; rank, suit and seq keep the card's identity.
     */
    public void reuse() {
        this.faceUp = false;
        this.glow = false;
    }

    public long hash() {
        return seq;
    }

    /* Is this a black card? */
    public boolean isBlack() {
        return (suit == SPADES || suit == CLUBS);
    }

    /* Is this a red card? */
    public boolean isRed() {
        return (suit == HEARTS || suit == DIAMONDS);
    }

    public boolean isSameColor(Card card) {
        // A suit outside 0 to 3 is neither red nor black, so such a card never matches by color.
        return isRed() && card.isRed() || isBlack() && card.isBlack();
    }

    public boolean isSameSuit(Card card) {
        return card.suit == suit;
    }

    /* Is a card equal? */
    public boolean isEqual(Card card) {
        // Compares rank and suit only, so two cards with different seq values still count as
        // equal.
        return (rank == card.rank && suit == card.suit);
    }

    public int getRank() {
        return rank;
    }

    public int getSeq() {
        return seq;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getSuit() {
        return suit;
    }

    public void setSuit(int suit) {
        this.suit = suit;
    }

    public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order.
        dest.writeInt(suit);
        dest.writeInt(rank);
        dest.writeInt(seq);
        dest.writeByte((byte) (faceUp ? 1 : 0));
        dest.writeByte((byte) (glow ? 1 : 0));
    }

    @Override
    public int compareTo(@NonNull Card o) {
        // Sorts by descending rank and ignores suit, so cards of equal rank compare as 0.
        if (rank > o.getRank())
            return -1;
        else if (rank < o.getRank())
            return 1;
        else
            return 0;
    }
}

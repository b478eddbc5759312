package com.evvitra.game.klondike.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitra.game.klondike.game.SS_Klondike;

import java.util.Objects;

/**
 * A move with the index of its first card in the source pile (where a magic move is undone to)
 * and its score. The game is not parcelled; SS_Klondike sets it again after reading.
 */
public class SS_MoveActionExt extends SS_MoveAction implements Parcelable {

    public static final Creator<SS_MoveActionExt> CREATOR = new Creator<SS_MoveActionExt>() {
        @Override
        public SS_MoveActionExt createFromParcel(Parcel in) {
            return new SS_MoveActionExt(in);
        }

        @Override
        public SS_MoveActionExt[] newArray(int size) {
            return new SS_MoveActionExt[size];
        }
    };

    private SS_Klondike game;
    private final int cardIndex;
    private final boolean magic;

    public SS_MoveActionExt(SS_Klondike game, Act act, Position from, Position to, int cardcnt,
                            int fromIdx, int toIdx, int cardIndex, boolean magic) {
        super(act, from, to, cardcnt, fromIdx, toIdx);
        this.game = game;
        this.cardIndex = cardIndex;
        this.magic = magic;
    }

    protected SS_MoveActionExt(Parcel in) {
        super(in);
        cardIndex = in.readInt();
        magic = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(cardIndex);
        dest.writeByte((byte) (magic ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int SS_getCardIndex() {
        return cardIndex;
    }

    public boolean SS_isMagic() {
        return magic;
    }

    public void SS_setGame(SS_Klondike game) {
        this.game = game;
    }

    /**
     * The score of this action, read from the game's mode when asked, since a game read from a
     * parcel knows its mode only after its undo list.
     */
    public int SS_getScore() {
        boolean vegas = game != null && game.SS_getGameMode() == SS_Klondike.GAME_MODE_VEGAS;
        if (SS_getAct() == Act.ACTION_FACE_UP) {
            return vegas ? 0 : SS_Klondike.SCORE_FACE_UP_CARD;
        }
        Position from = SS_getFrom();
        Position to = SS_getTo();
        if (to == Position.POS_FOUNDATION && from != Position.POS_FOUNDATION) {
            return vegas ? SS_Klondike.SCORE_VEGAS_MOVE_TO_FOUNDATION : SS_Klondike.SCORE_MOVE_TO_FOUNDATION;
        }
        if (from == Position.POS_FOUNDATION && to == Position.POS_TABLEAU) {
            return vegas ? SS_Klondike.SCORE_VEGAS_FOUNDATION_TO_TABLEAU : SS_Klondike.SCORE_FOUNDATION_TO_TABLEAU;
        }
        if (vegas) {
            return 0;
        }
        if (from == Position.POS_WASTE && to == Position.POS_TABLEAU) {
            return SS_Klondike.SCORE_WASTE_TO_TABLEAU;
        }
        if (from == Position.POS_WASTE && to == Position.POS_STOCK) {
            return game != null && game.SS_isDraw3() ? SS_Klondike.SCORE_RECYCLER_DEAL_3 : SS_Klondike.SCORE_RECYCLER_DEAL_1;
        }
        return 0;
    }

    /**
     * Hint chains compare moves by what they move, so the card index, magic flag and game are
     * left out.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SS_MoveActionExt)) return false;
        SS_MoveActionExt that = (SS_MoveActionExt) o;
        return SS_getAct() == that.SS_getAct()
                && SS_getFrom() == that.SS_getFrom()
                && SS_getTo() == that.SS_getTo()
                && SS_getCardcnt() == that.SS_getCardcnt()
                && SS_getFromIdx() == that.SS_getFromIdx()
                && SS_getToIdx() == that.SS_getToIdx();
    }

    @Override
    public int hashCode() {
        return Objects.hash(SS_getAct(), SS_getFrom(), SS_getTo(), SS_getCardcnt(), SS_getFromIdx(), SS_getToIdx());
    }
}

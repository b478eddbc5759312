/*
 * Stores one move as an action kind, source and target areas, a card count and two pile indexes.
 * writeToParcel writes these as six ints, and the Parcel constructor reads them back in the same
 * order. A subclass appends its own fields after these six.
 */
package com.evvitra.game.klondike.model;

import android.os.Parcel;

/**
 * One recorded Klondike move. For waste and stock the index is 0; for foundations and tableaus it
 * is the pile index.
 */
public class SS_MoveAction {

    private Act act;
    private Position from, to;
    /**
     * cardcnt is the number of cards the move carries.
     */
    private int cardcnt, fromIdx, toIdx;

    public SS_MoveAction(Act act, Position from, Position to, int cardcnt, int fromIdx, int toIdx) {
        this.act = act;
        this.from = from;
        this.to = to;
        this.cardcnt = cardcnt;
        this.fromIdx = fromIdx;
        this.toIdx = toIdx;
    }

    /**
     * Enums are read by ordinal, with -1 for null, in the order writeToParcel writes them.
     */
    protected SS_MoveAction(Parcel in) {
        // Enum ordinals index values() directly, so a stored ordinal that no longer exists would
        // fail here; -1 stands for null.
        int tmpAct = in.readInt();
        this.act = tmpAct == -1 ? null : Act.values()[tmpAct];
        int tmpFrom = in.readInt();
        this.from = tmpFrom == -1 ? null : Position.values()[tmpFrom];
        int tmpTo = in.readInt();
        this.to = tmpTo == -1 ? null : Position.values()[tmpTo];
        this.cardcnt = in.readInt();
        this.fromIdx = in.readInt();
        this.toIdx = in.readInt();
    }

    /**
     * Subclass fields must be written after these six ints, since the Parcel constructor reads
     * them first.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.act == null ? -1 : this.act.ordinal());
        dest.writeInt(this.from == null ? -1 : this.from.ordinal());
        dest.writeInt(this.to == null ? -1 : this.to.ordinal());
        dest.writeInt(this.cardcnt);
        dest.writeInt(this.fromIdx);
        dest.writeInt(this.toIdx);
    }

    public Act SS_getAct() {
        return act;
    }

    public Position SS_getFrom() {
        return from;
    }

    public Position SS_getTo() {
        return to;
    }

    public int SS_getCardcnt() {
        return cardcnt;
    }

    public int SS_getFromIdx() {
        return fromIdx;
    }

    public int SS_getToIdx() {
        return toIdx;
    }

    /**
     * Saved parcels hold ordinals, so new constants must go at the end, and existing ones must not
     * be reordered.
     */
    public enum Act {
        ACTION_MOVE, ACTION_FACE_UP
    }

    /**
     * POS_NONE has ordinal 0 and is kept apart from a null position, which is written as -1.
     */
    public enum Position {
        POS_NONE, POS_STOCK, POS_WASTE, POS_TABLEAU, POS_FOUNDATION
    }
}

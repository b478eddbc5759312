/*
 * Records one step of a move: the Act (cards moved or turned face up), the source and target
 * Position kinds with their indexes, cardcnt, and the optional originCardIndex and flip.
 * Parcelable support lets it be carried in a Parcel; writeToParcel and the Parcel constructor must
 * keep the same field order and encodings.
 */
package com.evvitra.game.klondike.spider;

import android.os.Parcel;
import android.os.Parcelable;

public class MoveAction implements Parcelable {

    public static final Creator<MoveAction> CREATOR = new Creator<MoveAction>() {
        @Override
        public MoveAction createFromParcel(Parcel source) {
            return new MoveAction(source);
        }

        @Override
        public MoveAction[] newArray(int size) {
            return new MoveAction[size];
        }
    };

    /**
     * Has the same value as the default originCardIndex of -1.
     */
    public static final int NON_MAGIC_MOVE_NUM = -1;

    private Act act;
    private Position from, to;
    /**
     * originCardIndex starts at -1, which the six-argument constructor keeps.
     */
    private int cardcnt, fromIdx, toIdx, originCardIndex = -1;
    private boolean flip;

    /**
     * Leaves originCardIndex at -1 and flip at false.
     */
    public MoveAction(Act act, Position from, Position to, int cardcnt, int fromIdx, int toIdx) {
        super();
        this.act = act;
        this.from = from;
        this.to = to;
        this.cardcnt = cardcnt;
        this.fromIdx = fromIdx;
        this.toIdx = toIdx;
    }

    public MoveAction(Act act, Position from, Position to, int cardcnt, int fromIdx, int toIdx, int originCardIndex) {
        super();
        this.act = act;
        this.from = from;
        this.to = to;
        this.cardcnt = cardcnt;
        this.fromIdx = fromIdx;
        this.toIdx = toIdx;
        this.originCardIndex = originCardIndex;
    }

    public MoveAction(Act act, Position from, Position to, int cardcnt, int fromIdx, int toIdx, int originCardIndex, boolean flip) {
        super();
        this.act = act;
        this.from = from;
        this.to = to;
        this.cardcnt = cardcnt;
        this.fromIdx = fromIdx;
        this.toIdx = toIdx;
        this.originCardIndex = originCardIndex;
        this.flip = flip;
    }

    public Act getAct() {
        return act;
    }

    public int getCardcnt() {
        return cardcnt;
    }

    public Position getFrom() {
        return from;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getOriginCardIndex() {
        return originCardIndex;
    }

    public Position getTo() {
        return to;
    }

    public int getToIdx() {
        return toIdx;
    }

    public boolean isFlip() {
        return flip;
    }

    public void setAct(Act act) {
        this.act = act;
    }

    public void setCardcnt(int cardcnt) {
        this.cardcnt = cardcnt;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }

    public void setFrom(Position from) {
        this.from = from;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public void setOriginCardIndex(int originCardIndex) {
        this.originCardIndex = originCardIndex;
    }

    public void setTo(Position to) {
        this.to = to;
    }

    public void setToIdx(int toIdx) {
        this.toIdx = toIdx;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums are stored as ordinals, with -1 for null. Reordering or inserting constants in Act
        // or Position changes how data written earlier decodes.
        dest.writeInt(this.act == null ? -1 : this.act.ordinal());
        dest.writeInt(this.from == null ? -1 : this.from.ordinal());
        dest.writeInt(this.to == null ? -1 : this.to.ordinal());
        dest.writeInt(this.cardcnt);
        dest.writeInt(this.fromIdx);
        dest.writeInt(this.toIdx);
        dest.writeInt(this.originCardIndex);
        // Stored as one byte; the reader treats any non-zero value as true.
        dest.writeByte(flip ? (byte)1 : 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. An ordinal outside an enum's range throws
     * ArrayIndexOutOfBoundsException.
     */
    protected MoveAction(Parcel in) {
        int tmpAct = in.readInt();
        this.act = tmpAct == -1 ? null : Act.values()[tmpAct];
        int tmpFrom = in.readInt();
        this.from = tmpFrom == -1 ? null : Position.values()[tmpFrom];
        int tmpTo = in.readInt();
        this.to = tmpTo == -1 ? null : Position.values()[tmpTo];
        this.cardcnt = in.readInt();
        this.fromIdx = in.readInt();
        this.toIdx = in.readInt();
        this.originCardIndex = in.readInt();
        this.flip = in.readByte() != 0;
    }

    /**
     * The ordinals of these constants are what gets persisted, so their order matters.
     */
    public enum Act {
        ACTION_MOVE, ACTION_FACEUP;
    }

    public enum Position {
        POS_NONE, POS_STOCK, POS_WASTE, POS_TABEAU, POS_FOUNDATION;
    }

}

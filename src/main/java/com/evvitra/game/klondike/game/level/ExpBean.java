/*
 * Holds one experience award: its kind, a display reason and the exp amount. Objects can be
 * written to an Android Parcel and rebuilt from one; PlayerLevelManager collects them into the
 * per-game award list.
 */
package com.evvitra.game.klondike.game.level;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpBean implements Parcelable {

    public ExpType expType;
    public String reason;
    public int expAmount;

    public ExpBean(ExpType expType, String reason, int expAmount) {
        this.expType = expType;
        this.reason = reason;
        this.expAmount = expAmount;
    }

    @Override
    public String toString() {
        return "gain exp from " + expType + ": " + expAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum is stored by ordinal and rebuilt by index in the Parcel constructor, so
        // reordering ExpType constants changes how already parceled data is read back.
        dest.writeInt(this.expType.ordinal());
        dest.writeString(this.reason);
        dest.writeInt(this.expAmount);
    }

    protected ExpBean(Parcel in) {
        // Fields must be read in exactly the order writeToParcel wrote them: type ordinal, reason,
        // amount.
        this.expType = ExpType.values()[in.readInt()];
        this.reason = in.readString();
        this.expAmount = in.readInt();
    }

    public static final Parcelable.Creator<ExpBean> CREATOR = new Parcelable.Creator<ExpBean>() {
        @Override
        public ExpBean createFromParcel(Parcel source) {
            return new ExpBean(source);
        }

        @Override
        public ExpBean[] newArray(int size) {
            return new ExpBean[size];
        }
    };

    public enum ExpType {
        Win,
        WinToday,
        BreakRecord,
        WinStreak
    }
}

/*
 * Holds the daily challenge record in memory and saves it to a private app file by writing itself
 * as a Parcel value and storing the marshalled bytes. Reading unmarshalls the whole file and reads
 * the value back through CREATOR and the Parcel constructor. That constructor must read the three
 * lists in the same order that writeToParcel writes them.
 */
package com.evvitra.game.klondike.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.evvitra.game.klondike.SS_App;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The daily challenge record, kept in "daily.dat" as a Parcel value. Dates are
 * year + "-" + (month - 1) + "-" + day, as SS_DailyChallengeRepositoryImpl writes them.
 */
public class Daily implements Parcelable {

    public static final String PATH_FILE = "daily.dat";

    public static final Creator<Daily> CREATOR = new Creator<Daily>() {
        @Override
        public Daily createFromParcel(Parcel in) {
            return new Daily(in);
        }

        @Override
        public Daily[] newArray(int size) {
            return new Daily[size];
        }
    };

    // dates of finished challenges
    private ArrayList<String> passedDays = new ArrayList<>();
    // dates finished on their own day
    private ArrayList<String> currentDayPassed = new ArrayList<>();
    private ArrayList<Integer> roundIndexes = new ArrayList<>();

    public Daily() {
    }

    /**
     * The lists are filled in place, so the field initializers, which run before this body, supply
     * the non-null targets.
     */
    protected Daily(Parcel in) {
        in.readStringList(passedDays);
        in.readStringList(currentDayPassed);
        in.readList(roundIndexes, Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(passedDays);
        dest.writeStringList(currentDayPassed);
        dest.writeList(roundIndexes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null when the file is missing or cannot be read.
     */
    public static Daily readDailyFromFile() {
        Parcel parcel = Parcel.obtain();
        try (FileInputStream input = SS_App.SS_getAppContext().openFileInput(PATH_FILE)) {
            // The whole file is taken into one buffer sized by available(), then unmarshalled and
            // rewound to position 0 so that readValue starts at the beginning.
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            parcel.unmarshall(buffer, 0, size);
            parcel.setDataPosition(0);
            // readValue expects the type tag and class name that writeValue stored; any failure
            // here, as with every exception in this method, returns null.
            return (Daily) parcel.readValue(Daily.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The parcel is recycled on every path, including after the return above.
            parcel.recycle();
        }
    }

    public static void saveDailyToFile(Daily daily) {
        Parcel parcel = Parcel.obtain();
        // MODE_PRIVATE truncates the file, so each save replaces the whole record; failures are
        // only logged.
        try (FileOutputStream output = SS_App.SS_getAppContext().openFileOutput(PATH_FILE, Context.MODE_PRIVATE)) {
            parcel.writeValue(daily);
            output.write(parcel.marshall());
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * The live list is returned, so changes made through it are stored by the next
     * saveDailyToFile.
     */
    public ArrayList<String> getPassedDays() {
        return passedDays;
    }

    public void setPassedDays(ArrayList<String> passedDays) {
        this.passedDays = passedDays;
    }

    public ArrayList<String> getCurrentDayPassed() {
        return currentDayPassed;
    }

    public void setCurrentDayPassed(ArrayList<String> currentDayPassed) {
        this.currentDayPassed = currentDayPassed;
    }

    public void setRoundIndexes(ArrayList<Integer> roundIndexes) {
        this.roundIndexes = roundIndexes;
    }
}

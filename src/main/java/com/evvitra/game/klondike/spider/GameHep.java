/*
 * Saves and restores the Spider game and its statistics as marshalled Parcel bytes in two private
 * app files. Each read unmarshalls the whole file and rebuilds the object with readValue,
 * returning null on any failure. Each write marshals a value written with writeValue and reports
 * whether the bytes reached the file.
 */
package com.evvitra.game.klondike.spider;

import android.content.Context;
import android.os.Parcel;

import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.model.SS_GameStat;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GameHep {

	/**
	 * 读取游戏进度
	 */
	public static SpiderSolitaire readGameFromFile() {
		SpiderSolitaire game = null;

		Parcel parcel = Parcel.obtain();
		// Takes available() as the file length and reads the file in one call, then rewinds the
		// parcel to position 0 so readValue starts at the beginning.
		try (FileInputStream input = SS_App.SS_getAppContext().openFileInput("spider_game.dat")) {
			int size = input.available();
			byte[] buffer = new byte[size];
			input.read(buffer);
			parcel.unmarshall(buffer, 0, size);
			parcel.setDataPosition(0);
			game = (SpiderSolitaire) parcel.readValue(SpiderSolitaire.class.getClassLoader());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Recycled in finally so the pooled Parcel is released on every path.
			parcel.recycle();
		}
		return game;
	}

	/**
	 * 读取游戏统计结果
	 */
	public static SS_GameStat readGameStatFromFile() {
		SS_GameStat stat = null;

		Parcel parcel = Parcel.obtain();
		try (FileInputStream input = SS_App.SS_getAppContext().openFileInput("spider_stat.dat")) {
			int size = input.available();
			byte[] buffer = new byte[size];
			input.read(buffer);
			parcel.unmarshall(buffer, 0, size);
			parcel.setDataPosition(0);
			stat = (SS_GameStat) parcel.readValue(SS_GameStat.class.getClassLoader());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			parcel.recycle();
		}

		return stat;
	}

	/**
	 * 存储游戏统计结果
	 */
	public static boolean saveGameStatToFile(SS_GameStat stat) {
		Parcel parcel = Parcel.obtain();
		boolean ret = false;
		try {
			parcel.writeValue(stat);
			// MODE_PRIVATE truncates any previous contents of the file.
			try (FileOutputStream output = SS_App.SS_getAppContext().openFileOutput("spider_stat.dat", Context.MODE_PRIVATE)) {
				output.write(parcel.marshall());
				output.flush();
			}
			// Reached only after writing and closing the stream succeeded without an IOException.
			ret = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			parcel.recycle();
		}
		return ret;
	}

	/**
	 * 存储游戏进度
	 */
	public static boolean saveGameToFile(SpiderSolitaire game) {
		Parcel parcel = Parcel.obtain();
		boolean ret = false;
		try {
			parcel.writeValue(game);
			try (FileOutputStream output = SS_App.SS_getAppContext().openFileOutput("spider_game.dat", Context.MODE_PRIVATE)) {
				output.write(parcel.marshall());
				output.flush();
			}
			ret = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			parcel.recycle();
		}
		return ret;
	}
}

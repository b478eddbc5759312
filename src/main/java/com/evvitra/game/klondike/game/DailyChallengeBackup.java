/*
 * Keeps a copy of the daily challenge save file in app-specific external storage and reports
 * anomalies about it as statistics events. init must run first. It gives up unless external
 * storage is mounted, then sets up preferences and a copy listener, computes both paths and runs
 * checkData, which only inspects and reports. It finally runs restoreAndBackupData, which copies
 * whichever file records more passed days over the other. Both files hold Parcel-marshalled Daily
 * objects, and a main file that cannot be parsed is uploaded through uploadDailyFile.
 */
package com.evvitra.game.klondike.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Parcel;
import android.util.Log;

import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.model.Daily;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.evvitra.game.klondike.util.CloseUtils;
import com.evvitra.game.klondike.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DailyChallengeBackup {
    private static final String DAILY_DATA_UPLOAD_URL = "http://203.0.113.1:40406/submit_k5_broken_daily.py";
    /**
     * Absolute paths of the main save file in internal storage and of its backup in external
     * storage; both stay null until initPath runs.
     */
    private static String DailyDatBackupPath;
    private static String DailyDatPath;
    private static final String KEY_DAILY_DAT_PATH = "daily_dat_path";
    private static final String SP_NAME = "DailyChallengeBackup";
    private static final String TAG = "daily_challenge_backup";
    /**
     * Passed to every copyFile call; it answers true to each replace query.
     */
    private static FileUtils.OnReplaceListener sOnReplaceListener;
    private static SharedPreferences sSharedPreferences;

    /**
     * Remembers the internal files directory in preferences. If it differs from the stored one,
     * the new path is saved, the change is reported and no further checks run. Otherwise it
     * reports a backup with no main file, then parses the main file and, if that works, compares
     * its passed-day count with the backup's. Neither file is modified here.
     */
    static void checkData() {
        Log.d(TAG, "-----检查每日挑战数据-----");
        if (sSharedPreferences.contains(KEY_DAILY_DAT_PATH)) {
            String oldPath = sSharedPreferences.getString(KEY_DAILY_DAT_PATH, null);
            String newPath = SS_App.SS_getAppContext().getFilesDir().getAbsolutePath();
            if (!oldPath.equals(newPath)) {
                Log.e(TAG, "保存目录不同, old: " + oldPath + ", new: " + newPath);
                sSharedPreferences.edit().putString(KEY_DAILY_DAT_PATH, newPath).apply();
                Flurry42.logDailyDatPathChanged(oldPath, newPath);
                return ;
            }
        } else {
            Log.d(TAG, "第一次保存目录");
            String newPath = SS_App.SS_getAppContext().getFilesDir().getAbsolutePath();
            sSharedPreferences.edit().putString(KEY_DAILY_DAT_PATH, newPath).apply();
        }

        File dailyDatFile = new File(DailyDatPath);
        File dailyDatBackupFile = new File(DailyDatBackupPath);

        // A backup with no main file is only reported here; restoreAndBackupData copies the backup
        // back afterwards.
        if (dailyDatBackupFile.exists() && !dailyDatFile.exists()) {
            Log.e(TAG, "数据丢失");
            Flurry42.logDailyDatLost();
            return ;
        }

        if (dailyDatFile.exists()) {
            Parcel p = Parcel.obtain();
            Daily dailyData;
            int len = 0;
            FileInputStream fis = null;
            try {
                // Opens daily.dat by name in the internal files directory, which is the same file
                // as DailyDatPath.
                fis = SS_App.SS_getAppContext().openFileInput("daily.dat");
                // The whole file is taken as available() bytes, read in one call and then
                // unmarshalled into the Parcel.
                len = fis.available();
                byte[] data = new byte[len];
                fis.read(data);
                p.unmarshall(data, 0, len);
                p.setDataPosition(0);
                dailyData = (Daily) p.readValue(Daily.class.getClassLoader());

                if (dailyData == null) {
                    Log.e(TAG, "数据读取失败, len: " + len);
                    Flurry42.logDailyDatReadError(len, "parcel_error");
                    // An empty file is reported but not uploaded; only a positive length sends it.
                    if (len > 0) {
                        uploadDailyFile(dailyDatFile);
                    }
                    return ;
                }
            } catch (Exception e) {
                Log.e(TAG, "数据读取失败, len: " + len);
                Flurry42.logDailyDatReadError(len, "io_error");
                if (len > 0) {
                    uploadDailyFile(dailyDatFile);
                }
                return ;
            } finally {
                // Runs on every path, including the early returns, so the Parcel is recycled and
                // the stream closed.
                p.recycle();
                CloseUtils.closeIO(fis);
            }

            try {
                File file = new File(DailyDatBackupPath);
                FileInputStream fisBackup = new FileInputStream(file);
                Daily dailyDataBackup = readDailyFromFile(fisBackup);
                CloseUtils.closeIO(fisBackup);

                if (dailyDataBackup != null) {
                    int dailyCount = dailyData.getPassedDays().size();
                    int dailyCountBackup = dailyDataBackup.getPassedDays().size();

                    // Fewer passed days than the backup, e.g. 12 against 15, is only reported
                    // here; the restore happens in restoreAndBackupData.
                    if (dailyCount < dailyCountBackup) {
                        Log.e(TAG, "数据比备份少, dailyCount: " + dailyCount +
                                ", dailyCountBackup: " + dailyCountBackup);
                        Flurry42.logDailyBackupNewer(dailyCount, dailyCountBackup);
                        return ;
                    }
                }
            } catch (FileNotFoundException e) {
                Log.e(TAG, e.toString());
            }

            Log.d(TAG, "-----检查每日挑战数据正常-----");
        }
    }

    public static void init() {
        // Requires both the external backup directory and a mounted external storage state;
        // otherwise nothing below runs and the paths and preferences stay unset.
        boolean checkExternalStorageOk =
                SS_App.SS_getAppContext().getExternalFilesDir("daily_backup") != null &&
                Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!checkExternalStorageOk) {
            Log.e(TAG, "外部存储空间不可用");
            return ;
        }
        sSharedPreferences = SS_App.SS_getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sOnReplaceListener = new FileUtils.OnReplaceListener() {
            @Override
            public boolean onReplace() {
                return true;
            }
        };
        // initPath must come before the two calls that follow, which open files by those paths;
        // checkData also needs the preferences set above.
        initPath();
        checkData();
        restoreAndBackupData();
    }

    static void initPath() {
        DailyDatPath = SS_App.SS_getAppContext().getFilesDir().getAbsolutePath() + "/daily.dat";
        DailyDatBackupPath = SS_App.SS_getAppContext().getExternalFilesDir("daily_backup").getAbsolutePath() + "/daily_bak.dat";
        Log.d(TAG, "DailyDatPath: " + DailyDatPath);
        Log.d(TAG, "DailyDatBackupPath: " + DailyDatBackupPath);
    }

    /**
     * Unmarshalls all available bytes into a Parcel and reads one Daily from it. Returns null when
     * reading throws or the Parcel holds null. The caller closes the stream.
     */
    static Daily readDailyFromFile(FileInputStream fis) {
        Parcel p = Parcel.obtain();
        try {
            int len = fis.available();
            byte[] data = new byte[len];
            fis.read(data);
            p.unmarshall(data, 0, len);
            p.setDataPosition(0);
            return (Daily) p.readValue(Daily.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            p.recycle();
        }
        return null;
    }

    // restore daily.dat and backup
    static void restoreAndBackupData() {
        Log.d(TAG, "-----备份每日挑战数据-----");
        // With no backup, the main file, if it exists, is copied to create one. Otherwise both
        // files are parsed, and a missing or unreadable file counts as null.
        File fileDat = new File(DailyDatPath);
        File fileBackupDat = new File(DailyDatBackupPath);
        if (!fileBackupDat.exists()) {
            if (fileDat.exists()) {
                FileUtils.copyFile(fileDat, fileBackupDat, sOnReplaceListener);
                Log.d(TAG, "第一次备份");
            } else {
                Log.d(TAG, "没有数据可以备份");
            }
            return ;
        }
        // 备份文件存在
        Daily dailyData = null;
        try {
            FileInputStream fis = new FileInputStream(fileDat);
            dailyData = DailyChallengeBackup.readDailyFromFile(fis);
            CloseUtils.closeIO(fis);
        } catch (FileNotFoundException e) {}

        Daily dailyDataBackup = null;
        try {
            FileInputStream fis = new FileInputStream(fileBackupDat);
            dailyDataBackup = DailyChallengeBackup.readDailyFromFile(fis);
            CloseUtils.closeIO(fis);
        } catch (FileNotFoundException e) {}

        // When both files parse, the one with more passed days wins and ties favour the main file:
        // 15 main against 12 backup refreshes the backup, while 12 against 15 copies the backup
        // over the main file. If only one parses, it is copied over the other; if neither parses,
        // nothing is copied.
        if (dailyData != null && dailyDataBackup != null) {
            int dailyCount = dailyData.getPassedDays().size();
            int dailyCountBackup = dailyDataBackup.getPassedDays().size();

            if (dailyCount >= dailyCountBackup) {
                Log.d(TAG, "不比备份的数据少，更新备份");
                FileUtils.copyFile(fileDat, fileBackupDat, sOnReplaceListener);
            } else {
                Log.e(TAG, "比备份的数据少，恢复");
                Flurry42.logDailyRestore(dailyCount, dailyCountBackup, "backup_newer");
                FileUtils.copyFile(fileBackupDat, fileDat, sOnReplaceListener);
            }
        } else if (dailyData != null) {
            Log.e(TAG, "备份数据丢失，备份");
            FileUtils.copyFile(fileDat, fileBackupDat, sOnReplaceListener);
        } else if (dailyDataBackup != null) {
            Log.e(TAG, "主数据丢失，恢复");
            Flurry42.logDailyRestore(0, dailyDataBackup.getPassedDays().size(), "file_lost");
            FileUtils.copyFile(fileBackupDat, fileDat, sOnReplaceListener);
        }
    }

    /**
     * Posts the file asynchronously as a multipart form part named filename with a text/plain
     * body, using a new client on each call. The outcome is only logged, and the response is
     * closed.
     */
    static void uploadDailyFile(File file) {
        OkHttpClient client = new OkHttpClient();

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("filename", file.getName(),
                        RequestBody.create(MediaType.parse("text/plain"), file))
                .build();

        Request request = new Request.Builder()
                .url(DAILY_DATA_UPLOAD_URL)
                .post(requestBody)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "upload onFailure: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "upload onResponse: " + response.toString());
                response.close();
            }
        });
    }
}

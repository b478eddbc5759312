/*
 * Sets up the app process before any screen runs. attachBaseContext installs MultiDex so classes
 * in secondary dex files can load. onCreate then initializes shared services in a fixed sequence:
 * date-time support, the static application context, version and event logging, ad and
 * remote-config setup, Adjust attribution, locale, audio, the experiment singletons, the update
 * checker and collection events. The static context is the only state this class shares with other
 * code, and it stays null until onCreate reaches its assignment.
 */
package com.evvitra.game.klondike;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import androidx.multidex.MultiDex;

import androidx.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.ly.updatechecker.UpdateChecker;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.event.SS_EventLog;
import com.evvitra.game.klondike.game.DailyChallengeBackup;
import com.evvitra.game.klondike.game.SS_GameAudioManager;
import com.evvitra.game.klondike.game.collection.CollectionEventManager;
import com.evvitra.game.klondike.model.SS_AskDailyChallengeStrategy;
import com.evvitra.game.klondike.strategy.AutoNoHintExperiment;
import com.evvitra.game.klondike.strategy.CollectionEventExperiment_v2_9_0;
import com.evvitra.game.klondike.strategy.DealExperiment;
import com.evvitra.game.klondike.strategy.EasyBoardExperiment;
import com.evvitra.game.klondike.strategy.GapExperiment;
import com.evvitra.game.klondike.strategy.GuideExperiment_v2_2_0;
import com.evvitra.game.klondike.strategy.MagicWandExperiment;
import com.evvitra.game.klondike.strategy.PlayerLevelExperiment;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.util.LocalConfig;
import com.evvitra.game.klondike.util.SS_AppVersion;
import com.evvitra.game.klondike.util.SS_LocalizationUtil;
import com.evvitra.game.klondike.util.Utils;
import com.utility.ConfigUtility;
import com.utility.ad.AdManager;
import com.utility.firebase.report.FirebaseReporter;

import java.util.List;
import java.util.Locale;

import org.cydadex.library.hep.until.RtUtil;

public class SS_App extends MultiDexApplication {

  /**
   * Application context for code that has no Context of its own; it is set once in onCreate and
   * never cleared.
   */
  private static Context sContext;

  /**
   * Returns null if called before onCreate has assigned the context, including from the init calls
   * placed ahead of that assignment.
   */
  public static Context SS_getAppContext() {
    return sContext;
  }

  /**
   * Finds the current process name by matching this process's pid against the running-process
   * list. Returns null when the system gives no list, or when no entry with a matching pid has a
   * name.
   */
  private String getProcessName(Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();

    if (runningApps == null) {
      return null;
    }

    for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
      if (proInfo.pid == android.os.Process.myPid()) {
        if (proInfo.processName != null) {
          return proInfo.processName;
        }
      }
    }
    return null;
  }

  public boolean SS_isExternalStorageReadable() {
    String state = Environment.getExternalStorageState();
    // True for storage mounted either read-write or read-only, since reading works in both states.
    return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY
      .equals(state);
  }

  public boolean SS_isExternalStorageWritable() {
    String state = Environment.getExternalStorageState();
    // Only the fully mounted state allows writing, so MEDIA_MOUNTED_READ_ONLY yields false here.
    return Environment.MEDIA_MOUNTED.equals(state);
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex must be installed here because the framework calls attachBaseContext before
    // onCreate, and classes in secondary dex files cannot load until it is done.
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    Logger.d("SafeDK|SafeDK: App> Lcom/evvitra/game/klondike/SS_App;->onCreate()V");
    DexBridge.appClassOnCreateBefore(this);
    super.onCreate();
    Utils.init(this);
    AndroidThreeTen.init(this);
    // This is assigned only after Utils and AndroidThreeTen are initialized, so anything those
    // calls do through SS_getAppContext would get null.
    sContext = this.getApplicationContext();
    RtUtil.getInstance().init(this);
  
    // init app version
    SS_AppVersion.SS_init(this);
  
    DailyChallengeBackup.init();
    SS_EventLog.SS_init(this);
  
    AdManager.setPreferedBannerSize(6);
  
    // Remote configuration is initialized with the map from LocalConfig before the Firebase and
    // Adjust reporting switches are set on AdManager.
    ConfigUtility.getInstance().initialize(this, "appconfig.example", LocalConfig.getLocalConfig(), null);
    AdManager.setFirebaseEnabled(new FirebaseReporter());
    AdManager.setAdjustEnabled(true);
  
    // adjust
    String appToken = "YOUR_ADJUST_APP_TOKEN";
    // The production environment makes Adjust count these sessions as live traffic rather than
    // sandbox test data.
    String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
    AdjustConfig config = new AdjustConfig(this, appToken, environment);
    Adjust.onCreate(config);
  
    // Passes the device's default language and country codes, e.g. "en" and "US" on a device set
    // to English (United States).
    SS_LocalizationUtil.SS_setSystemLocale(
      this,
      Locale.getDefault().getLanguage(),
      Locale.getDefault().getCountry());
  
    SS_AskDailyChallengeStrategy.getInstance(this).init();
  
    SS_GameAudioManager.getInstance().init();
  
    /* Init all experiments */
    GuideExperiment_v2_2_0.getInstance().init(this);
    PlayerLevelExperiment.getInstance().init(this);
    CollectionEventExperiment_v2_9_0.getInstance().init(this);
    EasyBoardExperiment.getInstance().init(this);
    AutoNoHintExperiment.getInstance().init(this);
    GapExperiment.getInstance().init(this);
    MagicWandExperiment.getInstance().init(this);
    UIExperiment.getInstance().init(this);
    DealExperiment.getInstance().init(this);
  
    /* 自动升级 */
    UpdateChecker.getInstance().init(this, false);
  
    // Collection events are initialized last, after CollectionEventExperiment_v2_9_0 has run its
    // init.
    CollectionEventManager.getInstance().init(this);
  }
}

/*
 * An Android ViewModel holds the Spider mode and the unlimited-deal flag as LiveData. It seeds
 * both values from SpiderSettings and writes every later change back through forever observers.
 */
package com.evvitra.game.klondike.spider.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.evvitra.game.klondike.spider.SpiderSettings;

public class SpiderSettingViewModel extends AndroidViewModel {

  public final MutableLiveData<Integer> mode = new MutableLiveData<>();
  public final MutableLiveData<Boolean> unlimitedDeal = new MutableLiveData<>();

  private final SpiderSettings settings;

  public SpiderSettingViewModel(@NonNull Application application) {
    super(application);
    settings = SpiderSettings.getInstance(application);
    init();
  }

  private void init() {
    mode.setValue(settings.getSpiderMode());
    unlimitedDeal.setValue(settings.isSpiderUnlimitedDeal());

    // Observers added after seeding still receive the current value at once, so each seeded value
    // is written back once. They are never removed.
    mode.observeForever(mode1 -> settings.setSpiderMode(mode1));
    unlimitedDeal.observeForever(s -> settings.setSpiderUnlimitedDeal(s));
  }
}

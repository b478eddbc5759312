package com.evvitra.game.klondike.ui.setting;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings jobs with the UI2 screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsNewUiTest extends SettingsJobTest {
    @Override
    int uiStrategy() {
        return 1;
    }
}

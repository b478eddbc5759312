/*
 * Checks the result code that SS_AlertDialog returns for each button. A plain FragmentActivity
 * host shows the dialog through the builder, and the shadow captures the request for a result. The
 * dialog activity is then started from that captured intent and a button is clicked. Finally, the
 * dialog's result is passed back to the host under the same request.
 */
package com.evvitra.game.klondike.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.util.app.AppStatus;
import com.evvitra.game.klondike.util.app.AppStatusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The alert dialog answers 101 (positive) and 100 (negative) to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class SS_AlertDialogTest {

    private int answer(int buttonId) {
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // SS_show starts the dialog as an activity for a result, and Robolectric records that
        // start instead of running it.
        new SS_AlertDialog.SS_Builder(host).SS_setRequestCode(7).SS_setMessage("Quit?")
                .SS_setNegativeText(R.string.cancel).SS_setPositiveText(R.string.setting_ok).SS_show();
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, asked.requestCode);

        // Starting from the captured intent gives the dialog the message and buttons set by the
        // builder.
        SS_AlertDialog dialog = Robolectric.buildActivity(SS_AlertDialog.class, asked.intent).setup().get();
        assertEquals("Quit?", dialog.tvMessage.getText().toString());
        dialog.findViewById(buttonId).performClick();
        // Lets ButterKnife's debouncing listener take clicks again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
        int result = shadowOf(dialog).getResultCode();
        // Hands the result back to the host as an empty-data reply, the way Android would deliver
        // it.
        shadowOf(host).receiveResult(asked.intent, result, new Intent());
        return result;
    }

    @Test
    public void positiveAnswers101() {
        assertEquals(101, answer(R.id.vgPositive));
    }

    @Test
    public void negativeAnswers100() {
        assertEquals(100, answer(R.id.vgNegative));
    }
}

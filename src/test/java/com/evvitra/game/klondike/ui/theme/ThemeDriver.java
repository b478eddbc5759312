package com.evvitra.game.klondike.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.game.klondike.AppDriver;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.ui.common.SS_AlertDialog;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.view.SS_CardView;
import com.soundcloud.android.crop.CropImageActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** What the theme tests do on the theme screens: lists, clicks, the wallet, the gallery and crop answers. */
final class ThemeDriver {
    private ThemeDriver() {
    }

    /** Clears the double-tap guard's last tap, as a new process starts with it clear (the looper clock starts over
     *  in each test while the static stays). */
    static void clearLastTap() {
        AppDriver.allowClicks();
    }

    /** The list of the theme page whose fragment has the given tag. */
    static RecyclerView list(FragmentActivity dialog, String tag) {
        AppDriver.idle();
        return dialog.getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.rvContent);
    }

    /** The cell at a position, scrolled into view and laid out. */
    static View cell(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppDriver.idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no cell at " + position, holder);
        return holder.itemView;
    }

    static void click(RecyclerView list, int position) {
        cell(list, position).performClick();
        AppDriver.idle();
    }

    static int coins() {
        return SS_TransactionManager.SS_getInstance(RuntimeEnvironment.getApplication()).SS_getCoinCount().getValue();
    }

    /** Brings the wallet to the given balance through a transaction. */
    static void setCoins(int balance) {
        int change = balance - coins();
        SS_TransactionManager.SS_getInstance(RuntimeEnvironment.getApplication()).SS_commit(
                new SS_TransactionManager.SS_Transaction() {
                    @Override
                    public int SS_getCoinChange() {
                        return change;
                    }
                });
    }

    /** Answers the purchase confirmation that the theme screen opened, with its positive or negative button. */
    static void answerPurchase(FragmentActivity dialog, String message, boolean confirm) {
        Intent asked = shadowOf(dialog).peekNextStartedActivity();
        SS_AlertDialog alert = AppDriver.openNext(dialog, SS_AlertDialog.class);
        assertEquals(message, ((TextView) alert.findViewById(R.id.tvMessage)).getText().toString());
        alert.findViewById(confirm ? R.id.vgPositive : R.id.vgNegative).performClick();
        AppDriver.returnResult(dialog, asked, alert);
    }

    /** Answers the gallery pick with a picture file of one colour, then lets the crop screen run. */
    static void pickAndCrop(FragmentActivity dialog, int color) throws IOException {
        Intent pick = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = new File(dialog.getCacheDir(), "picked.png");
        Bitmap picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(dialog).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppDriver.idle();
        Intent crop = shadowOf(dialog).peekNextStartedActivity();
        AppDriver.returnResult(dialog, crop, AppDriver.openNext(dialog, CropImageActivity.class));
    }

    /** The centre colour that the game screen draws for a face-down card. */
    static int shownBack(SS_KlondikeActivity game) {
        SS_Card hidden = AppDriver.klondike(game).SS_tableau(6).get(0);
        assertFalse(hidden.SS_isFaceUp());
        return shown(game, hidden);
    }

    /** The centre colour that the game screen draws for the face-up card on the last column. */
    static int shownFace(SS_KlondikeActivity game) {
        return shown(game, AppDriver.klondike(game).SS_tableau(6).get(6));
    }

    private static int shown(SS_KlondikeActivity game, SS_Card card) {
        ViewGroup cards = game.findViewById(R.id.card_parent);
        for (int i = 0; i < cards.getChildCount(); i++) {
            View child = cards.getChildAt(i);
            if (child instanceof SS_CardView && ((SS_CardView) child).SS_getCard() == card) {
                Bitmap shown = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
                child.draw(new Canvas(shown));
                return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            }
        }
        throw new AssertionError("no view for " + card.SS_description());
    }

    static int assetColor(String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        }
    }

    /** True when two colours differ by a few steps at most per channel (a JPEG round trip). */
    static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 8 && Math.abs(Color.green(a) - Color.green(b)) < 8
                && Math.abs(Color.blue(a) - Color.blue(b)) < 8;
    }

    /** The texts of the toasts that the screen put up in their own windows. */
    static String toasts(Activity screen) {
        StringBuilder texts = new StringBuilder();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews()) {
            texts(view, texts);
        }
        return texts.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

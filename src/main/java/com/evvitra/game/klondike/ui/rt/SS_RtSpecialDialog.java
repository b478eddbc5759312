/*
 * Shows a dialog whose text comes from an HTTP GET, with each response byte shifted by a fixed
 * offset before it becomes a string. SS_prefetchWord can fill a static cache ahead of time, so
 * onCreate shows the text at once. Otherwise onCreate requests it and posts the result to the
 * TextView on the UI thread. The positive button copies the shown text to the clipboard, opens the
 * store, logs and closes; the close button logs and closes. Each show and click is reported with
 * the win total read in onCreate.
 */
package com.evvitra.game.klondike.ui.rt;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.util.DialogHelper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.cydadex.library.hep.until.RtUtil;

public class SS_RtSpecialDialog extends SS_BaseDialog {
    /**
     * Added to every response byte in SS_decode.
     */
    private static final int SHIFT_OFFSET = 43;
    private static final String URL = "http://203.0.113.10:8089/android/rtword";
    /**
     * Shared by all dialog instances and written from OkHttp's worker thread, hence atomic. It
     * stays null until a prefetch response with a body arrives, and nothing clears it afterwards.
     */
    private static final AtomicReference<String> prefetchWord = new AtomicReference<>();

    @BindView(R.id.tvContent)
    TextView tvContent;

    private int winCount;

    /**
     * Returns early while the text is still empty, for example when the request started in
     * onCreate has not answered or failed, so no empty clip is copied and the dialog stays open.
     */
    private void SS_clickPositive() {
        String content = tvContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        Flurry42.logRt(winCount, "Special", "StageGoogle", "Positive");

        ClipData clip = ClipData.newPlainText("", content);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);
        DialogHelper.openStore(this);
        RtUtil.getInstance().logRt();
        finish();
    }

    /**
     * Works in place: each byte becomes (b + 43) % 256, cast back to a byte. For 100 that is 143,
     * stored as -113. For -100 it is -57, which Java's % keeps negative, and that matches unsigned
     * 156 + 43 = 199.
     */
    private static void SS_decode(byte[] bytes) {
        for (int i = 0; i < bytes.length; ++i) {
            byte b = bytes[i];
            bytes[i] = (byte) ((int) (b + SHIFT_OFFSET) % 256);
        }
    }

    /**
     * Returns at once and fills the cache later, only on a response with a body. A later call
     * overwrites the earlier value.
     */
    public static void SS_prefetchWord() {
        SS_requestRtWord(prefetchWord::set);
    }

    /**
     * Enqueues the request, so the callback runs on an OkHttp worker thread. On failure the
     * callback never runs. HTTP error statuses still reach onResponse, and their body is shifted
     * and delivered in the same way.
     */
    private static void SS_requestRtWord(WordCallback callback) {
        OkHttpClient httpClient = new OkHttpClient();

        Request httpRequest = new Request.Builder().url(URL).get().build();

        Callback callbackAdapter = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // NO implementation
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();

                if (responseBody == null) {
                    return;
                }

                // Reads the whole body into memory. The String below uses the platform default
                // charset.
                byte[] responseBytes = responseBody.bytes();
                SS_decode(responseBytes);
                String word = new String(responseBytes);
                callback.onWord(word);
            }
        };

        httpClient.newCall(httpRequest).enqueue(callbackAdapter);
    }

    @OnClick({R.id.vgClose, R.id.vgPositive})
    void SS_clickHandler(View view) {
        // Only these two ids are bound to this handler, so the default branch is reached only if
        // the binding changes.
        switch (view.getId()) {
            case R.id.vgClose:
                Flurry42.logRt(winCount, "Special", "StageGoogle", "Negative");
                finish();
                break;
            case R.id.vgPositive:
                SS_clickPositive();
                break;
            default:
                throw new RuntimeException("unknown view");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rt_special);

        String cache = prefetchWord.get();

        // Without a cached value the text stays empty until the response arrives, and the positive
        // click is ignored until then.
        if (cache == null) {
            // Posting moves the setText from the OkHttp thread onto the view's UI thread.
            SS_requestRtWord(word -> tvContent.post(() -> tvContent.setText(word)));
        } else {
            tvContent.setText(cache);
        }

        // Read after the layout is set. Both click handlers use this value in their log calls.
        winCount = RtUtil.getInstance().getWinTotal();
        Flurry42.logRt(winCount, "Special", "StageGoogle", "Show");
    }

    /**
     * Lets one request routine feed either the static cache or the TextView.
     */
    private interface WordCallback {
        void onWord(String word);
    }

}

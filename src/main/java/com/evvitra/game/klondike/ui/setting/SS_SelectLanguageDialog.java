/*
 * Shows a three-column grid of selectable languages and applies a tapped language immediately. The
 * list is built from a string-array of ISO codes, each resolved to a name string and a flag
 * drawable, and the new-UI experiment switches layouts and skips zh_HK. Selecting a row stores the
 * ISO in the game settings, switches the app locale, refreshes the title and broadcasts a
 * language-update event. The language in effect when the dialog opened is kept across recreation,
 * so closing it can log a change from that language to the current one.
 */
package com.evvitra.game.klondike.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.safedk.android.utils.Logger;
import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.event.SS_LanguageUpdateEvent;
import com.evvitra.game.klondike.game.SS_KlondikeSettings;
import com.evvitra.game.klondike.statistics.Flurry49;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.common.SS_BaseAdapter;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.util.SS_LocalizationUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SS_SelectLanguageDialog extends SS_BaseDialog {
    private static final String KEY_ENTER_LANGUAGE = "key_enter_language";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_language)
    RecyclerView mRvLanguage;

    private LanguageAdapter mAdapter;
    private List<SS_Language> mLanguageList;
    /**
     * ISO code in effect when the dialog was first opened; it is the baseline compared against the
     * current setting on close.
     */
    private String mEnterLanguage;
    private SS_KlondikeSettings settings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIExperiment.getInstance().useNewUI() ? R.layout.dialog_select_language_ui2 : R.layout.dialog_select_language);
        settings = SS_KlondikeSettings.SS_getInstance(this);
        mEnterLanguage = settings.SS_getLanguageISO();
        SS_initData();
        mAdapter = new LanguageAdapter(mLanguageList);
        mAdapter.setOnLanguageSelectListener(
                language -> {
                    mAdapter.notifyDataSetChanged();
                    settings.SS_setLanguageISO(language.SS_getLanguageISO());
                    SS_LocalizationUtil.SS_changeLanguage(this, language.SS_getLanguageISO());
                    // Sets the title again after the locale switch so that it can pick up the
                    // newly chosen language.
                    mTvTitle.setText(R.string.setting_language);
                    EventBus.getDefault().post(new SS_LanguageUpdateEvent(language.SS_getLanguageISO()));
                });
        mRvLanguage.setAdapter(mAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRvLanguage.setLayoutManager(gridLayoutManager);
    }

    private void SS_initData() {
        mLanguageList = new ArrayList<SS_Language>();
        String[] languageIso = getResources().getStringArray(R.array.language_iso);
        // Each code in language_iso needs a string and a drawable (prefixed ui2_ in the new UI)
        // with the same name. Otherwise getIdentifier returns 0 and the getString or getDrawable
        // call below throws.
        for (int i = 0; i < languageIso.length; i++) {//do not support hk
            if (UIExperiment.getInstance().useNewUI() && languageIso[i].equals("zh_HK"))
                continue;

            int languageNameResId = getResources().getIdentifier(languageIso[i], "string", getPackageName());
            int countryResId = UIExperiment.getInstance().useNewUI() ?
                    getResources().getIdentifier("ui2_" + languageIso[i], "drawable", getPackageName()) :
                    getResources().getIdentifier(languageIso[i], "drawable", getPackageName());

            String languageName = getString(languageNameResId);
            Drawable countryDrawable = getResources().getDrawable(countryResId);
            SS_Language language = new SS_Language(countryDrawable, languageIso[i], languageName);
            mLanguageList.add(language);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after onCreate, replacing the value onCreate read from settings, so a recreated
        // dialog still compares against the language it was first opened with.
        mEnterLanguage = savedInstanceState.getString(KEY_ENTER_LANGUAGE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(KEY_ENTER_LANGUAGE, mEnterLanguage);
    }

    @OnClick({R.id.vgClose, R.id.flContainer, R.id.dialog})
    public void onViewClicked(View view) {
        // The dialog view is bound too, but it falls into the default branch, so tapping it does
        // nothing.
        switch (view.getId()) {
            case R.id.vgClose:
                SS_sendFlurryEvent();
                finish();
                break;
            case R.id.flContainer:
                SS_sendFlurryEvent();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back logs the same event as the close and container taps.
        super.onBackPressed();
        SS_sendFlurryEvent();
    }

    private void SS_sendFlurryEvent() {
        String currentLanguage = settings.SS_getLanguageISO();
        // Logs only when the language changed. For example, entering with "en" and leaving with
        // "fr" logs (en, fr, system language), while leaving with "en" logs nothing.
        if (!mEnterLanguage.equals(currentLanguage)) {
            String systemLanguage = SS_LocalizationUtil.SS_getSystemLanguage(this);
            Flurry49.logSelectLanguage(mEnterLanguage, currentLanguage, systemLanguage);
        }
    }

    public static void SS_start(Context context) {
        Intent intent = new Intent(context, SS_SelectLanguageDialog.class);
        safedkStartActivity(context, intent);
    }

    /**
     * Plain holder pairing a flag drawable with its ISO code and display name; it is an inner
     * class, so each instance belongs to a dialog.
     */
    public class SS_Language {
        private Drawable mCountryDrawable;
        private String mLanguageISO;
        private String mLanguageName;

        public SS_Language(Drawable countryDrawable, String languageISO, String languageName) {
            this.mCountryDrawable = countryDrawable;
            this.mLanguageISO = languageISO;
            this.mLanguageName = languageName;
        }

        public Drawable SS_getCountryDrawable() {
            return mCountryDrawable;
        }

        public String SS_getLanguageISO() {
            return mLanguageISO;
        }

        public String SS_getLanguageName() {
            return mLanguageName;
        }

        public void SS_setCountryDrawable(Drawable countryName) {
            this.mCountryDrawable = countryName;
        }

        public void SS_setLanguageISO(String languageISO) {
            this.mLanguageISO = languageISO;
        }

        public void SS_setLanguageName(String languageName) {
            this.mLanguageName = languageName;
        }
    }

    class LanguageAdapter extends SS_BaseAdapter<LanguageViewHolder> {
        /**
         * Same list object as the dialog's mLanguageList, not a copy.
         */
        private List<SS_Language> items;
        private SS_OnLanguageSelectListener listener;

        public LanguageAdapter(List<SS_Language> items) {
            this.items = items;
        }

        public void setOnLanguageSelectListener(SS_OnLanguageSelectListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
            holder.bind(items.get(position));
            // The click handler reads items at the position captured when this row was bound and
            // passes that language to the listener, if one is set.
            holder.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.SS_onLanguageSelect(items.get(position));
                }
            });
        }

        @Override
        @NonNull
        public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            super.onCreateViewHolder(parent, viewType);
            int languageItemResId = UIExperiment.getInstance().useNewUI() ? R.layout.ui2_item_select_language : R.layout.item_select_language;

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(languageItemResId, parent, false);
            return new LanguageViewHolder(v);
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            if (items == null) {
                return 0;
            }
            return items.size();
        }
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {
        private ImageView countryImage;
        private TextView languageName;
        private ImageView selectedIcon;

        public LanguageViewHolder(View v) {
            super(v);
            countryImage = v.findViewById(R.id.iv_country);
            languageName = v.findViewById(R.id.tv_language);
            selectedIcon = v.findViewById(R.id.iv_selected);
        }

        public void bind(SS_Language language) {
            countryImage.setImageDrawable(language.SS_getCountryDrawable());
            languageName.setText(language.SS_getLanguageName());
            // The check mark follows the stored setting rather than any state on the row.
            // INVISIBLE keeps the icon's space, so row layout does not shift between selected and
            // unselected rows.
            if (language.SS_getLanguageISO().equals(settings.SS_getLanguageISO())) {
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                selectedIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Writes a debug log line, then starts the activity; a null intent returns without starting
     * anything.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        context.startActivity(intent);
    }

    public interface SS_OnLanguageSelectListener {
        void SS_onLanguageSelect(SS_Language language);
    }
}

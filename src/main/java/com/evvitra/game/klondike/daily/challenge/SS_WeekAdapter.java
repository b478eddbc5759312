/*
 * Supplies the seven weekday header cells of the daily challenge calendar, each showing a short
 * localized day name. Positions run Sunday first, matching the blank-cell padding of the calendar
 * grid in the view model. The row layout depends on the UI experiment flag.
 */
package com.evvitra.game.klondike.daily.challenge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.common.SS_BaseAdapter;

import java.util.Locale;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.format.DateTimeFormatter;

public class SS_WeekAdapter extends SS_BaseAdapter<SS_WeekAdapter.ViewHolder> {

    @Override
    public int getItemCount() {
        return DayOfWeek.values().length;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Maps a position to its ISO value with Sunday first: 0 gives 7 (Sunday), 1 gives 1
        // (Monday), 6 gives 6 (Saturday).
        final int weekValue = (i + 6) % 7 + 1;
        final DayOfWeek dayOfWeek = DayOfWeek.of(weekValue);

        // EEE gives the short day name in the device's default locale, for example Mon in English.
        final DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("EEE", Locale.getDefault());
        final String weekName = ofPattern.format(dayOfWeek);
        holder.tv.setText(weekName);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        super.onCreateViewHolder(viewGroup, i);
        // Both layouts must contain a TextView with id tv, because ViewHolder looks it up.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(UIExperiment.getInstance()
                .useNewUI() ? R.layout.ui2_item_daily_challenge_week : R.layout.item_daily_challenge_week, viewGroup, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv;

        ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }
}

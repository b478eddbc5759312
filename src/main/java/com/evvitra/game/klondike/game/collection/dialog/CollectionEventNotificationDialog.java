/*
 * Activity shown as a dialog that tells the player about the current collection event. It takes
 * the title from a string resource looked up by the event's name, and the message from a day count
 * to the event's end. The positive button closes it. With no current event, the texts keep
 * whatever the layout sets.
 */
package com.evvitra.game.klondike.game.collection.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.collection.CollectionEventManager;
import com.evvitra.game.klondike.game.collection.db.CollectionEvent;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;

public class CollectionEventNotificationDialog extends SS_BaseDialog {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_msg)
    TextView mTvMsg;

    /**
     * Opens the dialog as a new activity on top of the caller.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CollectionEventNotificationDialog.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.btn_positive)
    public void onClick(View view) {
        // Only the positive button finishes the dialog.
        if (view.getId() == R.id.btn_positive) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_collection_event_notification);
        CollectionEvent event = CollectionEventManager.getInstance().getCurrentCollectionEvent();
        if (event != null) {
            // The resource name is "collection_event_" plus the event name. If no such string
            // exists, getIdentifier returns 0 and getString throws; the catch then leaves the
            // layout's title in place.
            try {
                String eventName = String.format("collection_event_%s", event.getEventName());
                int resId = getResources().getIdentifier(eventName, "string", getPackageName());
                String title = getString(resId);
                mTvTitle.setText(title);
            } catch (Exception e) {

            }
            // Integer division by 86,400,000 ms truncates toward zero, then 1 is added. So 30
            // hours left shows 2, and 5 hours left shows 1. Less than a day past the end still
            // shows 1, because the negative fraction truncates to 0.
            long msgParam = 1 + (event.getEventEndDate() - System.currentTimeMillis()) / (1000 * 3600 * 24);
            String msg = getString(R.string.collection_event_notification_dialog_msg, msgParam);
            mTvMsg.setText(msg);
        }
    }
}

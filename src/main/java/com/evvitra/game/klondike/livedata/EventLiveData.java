package com.evvitra.game.klondike.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * LiveData for events: an observer gets each value set after it started observing, once, and never
 * a value that was set before (so a re-created screen does not replay an old event). With
 * singleConsumer, a value is delivered to the first observer that gets it only.
 */
public class EventLiveData<T> extends MutableLiveData<T> {
    private final boolean singleConsumer;
    private int version;
    private boolean pending;

    public EventLiveData() {
        this(false);
    }

    public EventLiveData(boolean singleConsumer) {
        this.singleConsumer = singleConsumer;
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        final int startVersion = version;
        super.observe(owner, new Observer<T>() {
            private int seenVersion = startVersion;

            @Override
            public void onChanged(T t) {
                if (seenVersion >= version) {
                    return;
                }
                seenVersion = version;
                if (singleConsumer) {
                    if (!pending) {
                        return;
                    }
                    pending = false;
                }
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(T value) {
        version++;
        pending = true;
        super.setValue(value);
    }
}

package com.dev.svganimation.bean;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A card view as the animations see it: its picture, its id (1..52), the view itself and its
 * visibility.
 */
public interface IInforViewWrapper {
    Bitmap getContentImg();

    int getId();

    View getView();

    void setVisibility(int visibility);
}

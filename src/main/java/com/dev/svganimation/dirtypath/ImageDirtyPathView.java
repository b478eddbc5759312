/*
 * Renders a list of card trails as one layer, applying a shared canvas matrix and a shared paint
 * alpha to all of them. clear restores the identity matrix and full opacity.
 */
package com.dev.svganimation.dirtypath;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.dev.svganimation.toolkit.RenderView;

import java.util.List;

public class ImageDirtyPathView extends RenderView.BaseViewComponent{
    List<DirtyPath> dirtyPathList;
    private Paint paint = new Paint();
    Matrix dirtyCanvasMatrix = new Matrix();

    @Override
    public void clear() {
        clearDrawConfig();
    }

    /**
     * 初始化渲染相关的变量
     */
    public  void clearDrawConfig(){
        if(dirtyCanvasMatrix != null){
            dirtyCanvasMatrix.reset();
        }

        setAlpha(1F);
    }

    /**
     * Returns the live matrix, so any change a caller makes to it applies at the next render.
     */
    public Matrix getDirtyCanvasMatrix() {
        return dirtyCanvasMatrix;
    }

    @Override
    public void render(Canvas canvas) {
        if(dirtyPathList == null || dirtyPathList.size()== 0){
            return;
        }

        canvas.save();
        canvas.concat(dirtyCanvasMatrix);
        for (DirtyPath dirtyPath : this.dirtyPathList) {
            dirtyPath.render(canvas,paint);
        }
        canvas.restore();
    }

    public void setAlpha(float alpha) {
        // An alpha of 0.5 gives 127, because the product is truncated.
        paint.setAlpha( (int) (255 * alpha));
    }

    public void setDirtyPathList(List<DirtyPath> dirtyPathList) {
        this.dirtyPathList = dirtyPathList;
    }
}

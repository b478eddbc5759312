/*
 * A View that hands its drawing to a pluggable component: setViewComponent stores the component
 * and gives it a back-reference to this view, onDraw forwards the canvas to the component's
 * render, and the component's invalidate asks the view to redraw, which leads back to onDraw.
 * BaseViewComponent is a default implementation whose render, clear and destroy do nothing and
 * whose size is read from the attached view.
 */
package com.dev.svganimation.toolkit;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class RenderView extends View
{
    IViewComponent viewComponent;

    public RenderView(Context context)
    {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Nothing is drawn while no component is set, and passing null to setViewComponent returns
        // the view to this state.
        if (viewComponent != null)
        {
            viewComponent.render(canvas);
        }
    }

    public void setViewComponent(IViewComponent viewComponent)
    {
        this.viewComponent = viewComponent;
        // A null component only clears the field; the previous component keeps its reference to
        // this view.
        if (viewComponent != null)
        {
            viewComponent.setView(this);
        }
    }

    public RenderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RenderView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RenderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static interface IViewComponent
    {
        public void render(Canvas canvas);

        public void setView(RenderView view);

        public float getWidth();

        public float getHeight();

        public void clear();

        public void destroy();

        public RenderView getView();

        public void invalidate();
    }

    public static class BaseViewComponent implements IViewComponent
    {
        RenderView renderView;
        protected Matrix canvasMatrix;

        @Override
        public void render(Canvas canvas)
        {
        }

        @Override
        public RenderView getView()
        {
            return renderView;
        }

        /**
         * Reads the attached view's size, so setView must have been called first; with no view
         * attached, getWidth and getHeight throw NullPointerException.
         */
        @Override
        public float getWidth()
        {
            return renderView.getWidth();
        }

        @Override
        public float getHeight()
        {
            return renderView.getHeight();
        }

        @Override
        public void clear()
        {

        }

        @Override
        public void destroy()
        {

        }

        @Override
        public void invalidate()
        {
            // Unlike getWidth and getHeight, this does nothing until a view is attached.
            if (renderView != null)
            {
                renderView.invalidate();
            }
        }

        @Override
        public void setView(RenderView renderView)
        {
            this.renderView = renderView;
        }

        public void setCanvasMatrix(Matrix matrix)
        {
            canvasMatrix = matrix;
        }
    }
}

/*
 * Routes three kinds of animation material to their own animation objects: SVG paths, SVG images
 * and card trails. Each animation is bound in the constructor to its own view component. Each play
 * overload first makes the shared RenderView show that component, then parses the SVG from a raw
 * resource, passes its view box to both the component and the animation, and returns the
 * animation's AnimatorSet. setRenderView must be called before any play, and setContextViews
 * before the SVG overloads, because the wrappers are read at play time.
 */
package com.dev.svganimation;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGExporter;
import com.caverock.androidsvg.SVGParseException;
import com.dev.svganimation.bean.IInforViewWrapper;
import com.dev.svganimation.dirtypath.DirtyPathAnimation;
import com.dev.svganimation.dirtypath.DirtyPathMaterial;
import com.dev.svganimation.dirtypath.ImageDirtyPathView;
import com.dev.svganimation.path.ImageMakeUpPathView;
import com.dev.svganimation.path.PathAnimation;
import com.dev.svganimation.path.SvgPathAnimationMaterial;
import com.dev.svganimation.shape.ImageMakeUpShapeView;
import com.dev.svganimation.shape.ShapeAnimation;
import com.dev.svganimation.shape.SvgShapeAnimationMaterial;
import com.dev.svganimation.toolkit.RenderView;

import java.util.List;

/**
 * 管理所有的动画
 */
public class SvgAnimationEntry {
    ShapeAnimation shapeAnimation;
    PathAnimation pathAnimation;
    DirtyPathAnimation dirtyPathAnimation;

    RenderView renderView;
    List<IInforViewWrapper> inforViewWrappers;

    /**
     * Created once per entry and reused by every play of the matching kind, so clear resets them
     * between runs rather than replacing them.
     */
    ImageDirtyPathView imageDirtyPathView = new ImageDirtyPathView();
    ImageMakeUpPathView imageMakeUpPathView = new ImageMakeUpPathView();
    ImageMakeUpShapeView imageMakeUpShapeView = new ImageMakeUpShapeView();

    public SvgAnimationEntry() {
        shapeAnimation = new ShapeAnimation();
        pathAnimation = new PathAnimation();
        dirtyPathAnimation = new DirtyPathAnimation();

        shapeAnimation.setRenderView(imageMakeUpShapeView);
        pathAnimation.setRenderView(imageMakeUpPathView);
        dirtyPathAnimation.setRenderView(imageDirtyPathView);
    }

    /**
     * 清理
     */
    public void clear() {
        shapeAnimation.clear();
        pathAnimation.clear();
        dirtyPathAnimation.clear();

        imageDirtyPathView.clear();
        imageMakeUpPathView.clear();
        imageMakeUpShapeView.clear();
    }

    /**
     * 销毁
     */
    public void destroy(){
        // Clears first, so the animations and components are reset before each component's destroy
        // is called.
        clear();
        imageDirtyPathView.destroy();
        imageMakeUpPathView.destroy();
        imageMakeUpShapeView.destroy();
    }

    /**
     * set 上下文作用的view
     */
    public void setContextViews(List<IInforViewWrapper> inforViewWrappers){
        this.inforViewWrappers = inforViewWrappers;
    }

    public void setRenderView(RenderView renderView){
        this.renderView = renderView;
    }

    /**
     * svg 路径 动画
     */
    public AnimatorSet play(Context context, SvgPathAnimationMaterial pathAnimationMaterial){
        // The view is switched even if parsing fails below, in which case an empty set is returned.
        renderView.setViewComponent(imageMakeUpPathView);

        try {
            SVGExporter svgExporter = new SVGExporter();
            // Parses the raw SVG resource. A parse error jumps to the catch before the assignment
            // below, so the material keeps whatever exporter it held before.
            svgExporter.export(SVG.getFromResource(context, pathAnimationMaterial.svgId));
            pathAnimationMaterial.svgExporter = svgExporter;

            // The same view box object is handed to the component and the animation, and it is set
            // before updateViewPort is called on the animation.
            RectF rectF = svgExporter.getDocumentViewBox();

            imageMakeUpPathView.setSvgViewBox(rectF);
            pathAnimation.setSvgViewBox(rectF);

            pathAnimation.updateViewPort();

            // Wrappers are passed before updateRenderData, so that step sees the current list. If
            // setContextViews was never called, the list passed is null.
            pathAnimation.setWrappers(inforViewWrappers);
            pathAnimation.updateRenderData();

            return pathAnimation.play(pathAnimationMaterial);
        } catch (SVGParseException e) {
            e.printStackTrace();
        }
        // An empty set ends as soon as it starts, so the caller still reaches the end.
        return new AnimatorSet();
    }

    /**
     * svg 图片 动画
     */
    public AnimatorSet play(Context context, SvgShapeAnimationMaterial shapeAnimationMaterial){
        // As with the path overload: the component is switched first, and an empty set means the
        // SVG failed to parse.
        renderView.setViewComponent(imageMakeUpShapeView);

        try {
            SVGExporter svgExporter = new SVGExporter();
            svgExporter.export(SVG.getFromResource(context, shapeAnimationMaterial.svgId));

            shapeAnimationMaterial.svgExporter = svgExporter;

            RectF rectF = svgExporter.getDocumentViewBox();

            imageMakeUpShapeView.setSvgViewBox(rectF);
            shapeAnimation.setSvgViewBox(rectF);

            shapeAnimation.updateViewPort();

            // Unlike the path overload, no updateRenderData step runs here. Instead, the animation
            // gets the image exporters collected from the parsed SVG.
            shapeAnimation.setImageExporterList(svgExporter.getAllImageExporters());
            shapeAnimation.setWrappers(inforViewWrappers);

            return shapeAnimation.play(shapeAnimationMaterial);
        } catch (SVGParseException e) {
            e.printStackTrace();
        }
        // An empty set ends as soon as it starts, so the caller still reaches the end.
        return new AnimatorSet();
    }

    /**
     * 卡牌 路径 动画
     */
    public AnimatorSet play(Context context, DirtyPathMaterial dirtyPathMaterial, Bitmap[] cards){
        // No SVG is parsed here, so there is no empty-set fallback. The material and card bitmaps
        // go straight to the card animation.
        renderView.setViewComponent(imageDirtyPathView);
        return  dirtyPathAnimation.play(context, dirtyPathMaterial,cards );
    }
}

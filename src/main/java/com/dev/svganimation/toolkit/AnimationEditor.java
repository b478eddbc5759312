package com.dev.svganimation.toolkit;

import android.content.Context;
import android.content.res.Resources;

import com.dev.svganimation.shape.SvgShapeAnimationMaterial;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the tuned shape-animation materials. The list is stored as a JSON array of objects with
 * svgName, flyDuration, holdDuration, backDuration and delay (ms).
 */
public class AnimationEditor {
    public static AnimationEditor instance;

    public List<SvgShapeAnimationMaterial> shapeAnimationMaterials = new ArrayList<>();

    public static void init(Context context) {
        if (instance == null) {
            instance = new AnimationEditor();
        }
    }

    /**
     * Replaces the list with the one read from in, and closes in.
     */
    public void restoreFrom(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }

        List<SvgShapeAnimationMaterial> materials = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                SvgShapeAnimationMaterial material = new SvgShapeAnimationMaterial();
                material.svgName = object.getString("svgName");
                material.flyDuration = object.getLong("flyDuration");
                material.holdDuration = object.getLong("holdDuration");
                material.backDuration = object.getLong("backDuration");
                material.delay = object.getLong("delay");
                materials.add(material);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        shapeAnimationMaterials = materials;
    }

    /**
     * Resolves each material's SVG name to its raw resource id in packageName.
     */
    public void attachRes(Resources resources, String packageName) {
        for (SvgShapeAnimationMaterial material : shapeAnimationMaterials) {
            material.svgId = resources.getIdentifier(material.svgName, "raw", packageName);
        }
    }
}

/*
 * Turns drawable resources into bitmaps keyed by the image names the route layers reference, for
 * upload with addImagesAsync. getDefaultImageMap always decodes the bundled icons.
 * getChangedImageMap decodes only the resource ids a WalkRouteResource sets and reuses the default
 * keys, so uploading it after the defaults supplies the custom bitmap under the same name.
 */
package com.bramerel.map.mapxusmap.overlay.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.res.ResourcesCompat;

import com.mapbox.mapboxsdk.utils.BitmapUtils;
import com.bramerel.map.mapxusmap.R;
import com.bramerel.map.mapxusmap.overlay.model.WalkRouteResource;

import java.util.HashMap;

/**
 * 专门用于处理资源问题
 */
public class ResourceUtils {

    /**
     * 获取默认图标的map，key为地图中使用的图片名
     */
    public static HashMap<String, Bitmap> getDefaultImageMap(Context context) {
        // Holds eleven entries: up and down icons for elevator, escalator, ramp and stairs, plus
        // start-marker, end-marker and building_gate. A fresh map is returned on each call, so
        // every call decodes all bitmaps again.
        HashMap<String, Bitmap> map = new HashMap<>();
        // 室内轨迹相关图标的添加
        Bitmap elevatorBitmap = BitmapUtils.getBitmapFromDrawable(
                ResourcesCompat.getDrawable(
                        context.getResources(),
                        R.drawable.elevator_up,
                        null
                )
        );
        // A connector feature shows this icon only when its maphive-connector-type-icon value,
        // read by the connector layer in LayerHelper, equals this key exactly.
        map.put("elevator_up", elevatorBitmap);
        // A null theme resolves the drawable without theme attributes; an id that does not exist
        // makes ResourcesCompat.getDrawable throw Resources.NotFoundException.
        Bitmap elevatorBitmapDown = BitmapUtils.getBitmapFromDrawable(
                ResourcesCompat.getDrawable(
                        context.getResources(),
                        R.drawable.elevator_down,
                        null
                )
        );
        map.put("elevator_down", elevatorBitmapDown);

        // Up and down variants are separate images, so the direction is chosen by the icon name a
        // feature carries.
        Bitmap escalatorBitmapUp = BitmapUtils.getBitmapFromDrawable(
                ResourcesCompat.getDrawable(
                        context.getResources(),
                        R.drawable.escalator_up,
                        null
                )
        );
        map.put("escalator_up", escalatorBitmapUp);

        Bitmap escalatorBitmapDown = BitmapUtils.getBitmapFromDrawable(
                ResourcesCompat.getDrawable(
                        context.getResources(),
                        R.drawable.escalator_down,
                        null
                )
        );
        map.put("escalator_down", escalatorBitmapDown);

        // Ramp and stairs icons follow the same up and down key pairs as elevator and escalator.
        Bitmap rampUp = BitmapUtils.getBitmapFromDrawable(
                ResourcesCompat.getDrawable(
                        context.getResources(),
                        R.drawable.ramp_up,
                        null
                )
        );
        map.put("ramp_up", rampUp);

        Bitmap rampDown = BitmapUtils.getBitmapFromDrawable(
                ResourcesCompat.getDrawable(
                        context.getResources(),
                        R.drawable.ramp_down,
                        null
                )
        );
        map.put("ramp_down", rampDown);

        Bitmap stairsUp = BitmapUtils.getBitmapFromDrawable(
                ResourcesCompat.getDrawable(
                        context.getResources(),
                        R.drawable.stairs_up,
                        null
                )
        );
        map.put("stairs_up", stairsUp);

        Bitmap stairsDown = BitmapUtils.getBitmapFromDrawable(
                ResourcesCompat.getDrawable(
                        context.getResources(),
                        R.drawable.stairs_down,
                        null
                )
        );
        map.put("stairs_down", stairsDown);

        // start和end点图标添加
        Bitmap startMarker = BitmapUtils.getBitmapFromDrawable(
                ResourcesCompat.getDrawable(
                        context.getResources(),
                        R.drawable.green_marker,
                        null
                )
        );
        // start-marker and end-marker are the fixed image names addLayer passes to the start and
        // end symbol layers.
        map.put("start-marker", startMarker);

        Bitmap endMarker = BitmapUtils.getBitmapFromDrawable(
                ResourcesCompat.getDrawable(
                        context.getResources(),
                        R.drawable.red_marker,
                        null
                )
        );
        map.put("end-marker", endMarker);

        Bitmap buildingGateBitmap = BitmapUtils.getBitmapFromDrawable(
                ResourcesCompat.getDrawable(
                        context.getResources(),
                        R.drawable.gate_building,
                        null
                )
        );
        // getChangedImageMap can supply a replacement under this same key.
        map.put("building_gate", buildingGateBitmap);

        // The caller owns the map; LayerHelper hands it straight to addImagesAsync.
        return map;
    }


    /**
     * 根据用户传入的资源id生成需要替换的图片map，值为0的资源不替换
     */
    public static HashMap<String, Bitmap> getChangedImageMap(WalkRouteResource resource, Context context) {
        // The map starts empty and grows only for nonzero ids, so when nothing is set the result
        // is empty and no image changes. Zero serves as the unset marker because valid Android
        // resource ids are never zero.
        HashMap<String, Bitmap> map = new HashMap<>();
        // 图片资源修改及添加
        if (resource.getArrowIcon() != 0) {

            Bitmap arrow = BitmapUtils.getBitmapFromDrawable(
                    ResourcesCompat.getDrawable(
                            context.getResources(),
                            resource.getArrowIcon(),
                            null
                    )
            );
            // The key is the image name the arrow layer in LayerHelper uses for its repeated
            // arrows.
            map.put("east-blue-arrow-01", arrow);
        }

        if (resource.getElevatorUpIcon() != 0) {
            // Same key as the default elevator_up entry, so this bitmap is the one uploaded under
            // that name.
            Bitmap elevatorUp = BitmapUtils.getBitmapFromDrawable(
                    ResourcesCompat.getDrawable(
                            context.getResources(),
                            resource.getElevatorUpIcon(),
                            null
                    )
            );
            map.put("elevator_up", elevatorUp);
        }

        if (resource.getElevatorDownIcon() != 0) {
            // Each icon is checked on its own, so any subset of these icons can be customised
            // while the rest keep their defaults.
            Bitmap elevatorDown = BitmapUtils.getBitmapFromDrawable(
                    ResourcesCompat.getDrawable(
                            context.getResources(),
                            resource.getElevatorDownIcon(),
                            null
                    )
            );
            map.put("elevator_down", elevatorDown);
        }

        if (resource.getEscalatorUpIcon() != 0) {
            // The id is checked only for being nonzero; an id that names no drawable fails inside
            // getDrawable.
            Bitmap escalatorUp = BitmapUtils.getBitmapFromDrawable(
                    ResourcesCompat.getDrawable(
                            context.getResources(),
                            resource.getEscalatorUpIcon(),
                            null
                    )
            );
            map.put("escalator_up", escalatorUp);
        }

        if (resource.getEscalatorDownIcon() != 0) {
            Bitmap escalatorDown = BitmapUtils.getBitmapFromDrawable(
                    ResourcesCompat.getDrawable(
                            context.getResources(),
                            resource.getEscalatorDownIcon(),
                            null
                    )
            );
            map.put("escalator_down", escalatorDown);
        }

        if (resource.getRampUpIcon() != 0) {
            Bitmap rampUp = BitmapUtils.getBitmapFromDrawable(
                    ResourcesCompat.getDrawable(
                            context.getResources(),
                            resource.getRampUpIcon(),
                            null
                    )
            );
            map.put("ramp_up", rampUp);
        }

        if (resource.getRampDownIcon() != 0) {
            Bitmap rampDown = BitmapUtils.getBitmapFromDrawable(
                    ResourcesCompat.getDrawable(
                            context.getResources(),
                            resource.getRampDownIcon(),
                            null
                    )
            );
            map.put("ramp_down", rampDown);
        }

        if (resource.getStairsUpIcon() != 0) {
            Bitmap stairsUp = BitmapUtils.getBitmapFromDrawable(
                    ResourcesCompat.getDrawable(
                            context.getResources(),
                            resource.getStairsUpIcon(),
                            null
                    )
            );
            map.put("stairs_up", stairsUp);
        }

        if (resource.getStairsDownIcon() != 0) {
            Bitmap stairsDown = BitmapUtils.getBitmapFromDrawable(
                    ResourcesCompat.getDrawable(
                            context.getResources(),
                            resource.getStairsDownIcon(),
                            null
                    )
            );
            map.put("stairs_down", stairsDown);
        }

        if (resource.getStartIcon() != 0) {
            // Replaces the image read by the start layer; its size is still startEndIconSize,
            // which is set through changeDefaultLayerRes.
            Bitmap startMarker = BitmapUtils.getBitmapFromDrawable(
                    ResourcesCompat.getDrawable(
                            context.getResources(),
                            resource.getStartIcon(),
                            null
                    )
            );
            map.put("start-marker", startMarker);
        }

        if (resource.getEndIcon() != 0) {
            // End-marker counterpart of the start icon replacement.
            Bitmap endMarker = BitmapUtils.getBitmapFromDrawable(
                    ResourcesCompat.getDrawable(
                            context.getResources(),
                            resource.getEndIcon(),
                            null
                    )
            );
            map.put("end-marker", endMarker);
        }

        if (resource.getBuildingGateIcon() != 0) {
            // Replacement for the building_gate default.
            Bitmap buildingGate = BitmapUtils.getBitmapFromDrawable(
                    ResourcesCompat.getDrawable(
                            context.getResources(),
                            resource.getBuildingGateIcon(),
                            null
                    )
            );
            map.put("building_gate", buildingGate);
        }
        // Holds at most twelve entries, one for each checked resource, and only for the ids that
        // were set.
        return map;
    }
}

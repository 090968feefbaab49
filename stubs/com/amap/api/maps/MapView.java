// Stand-in for AMap's 3D map SDK (com.amap.api.maps), whose renderer is native code: a plain view that draws the newest track line fitted to its size.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

/**
 * A plain View, unlike AMap's rendered map: it draws no tiles, camera or marker, only the newest
 * polyline, fitted into 80% of the view with a 10% margin, and the lifecycle methods do nothing.
 */
public class MapView extends View {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFEEEEEE);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map.polylines.isEmpty()) {
            return;
        }
        PolylineOptions line = map.polylines.get(map.polylines.size() - 1);
        List<LatLng> points = line.getPoints();
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng p : points) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        double scale = Math.min(getWidth() * 0.8 / Math.max(maxLng - minLng, 1e-9), getHeight() * 0.8 / Math.max(maxLat - minLat, 1e-9));
        paint.setColor(line.getColor());
        paint.setStrokeWidth(line.getWidth());
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1), b = points.get(i);
            canvas.drawLine(x(a, minLng, scale), y(a, maxLat, scale), x(b, minLng, scale), y(b, maxLat, scale), paint);
        }
    }

    private float x(LatLng p, double minLng, double scale) {
        return (float) (getWidth() * 0.1 + (p.longitude - minLng) * scale);
    }

    private float y(LatLng p, double maxLat, double scale) {
        return (float) (getHeight() * 0.1 + (maxLat - p.latitude) * scale);
    }
}

/*
 * Wraps an AMap 2D MapView that fills this FrameLayout and draws two separate overlays on it: a
 * set of member markers and a two-point route. Each draw call first removes the overlay it drew
 * before, tracked in memberMarkers or in routeMarkers and routeLine, so repeated calls replace it
 * rather than stack. Member icons are painted on a bitmap canvas once per sex and level pair, then
 * reused from iconCache. All map access goes through mapView.getMap().
 */
package com.lornemex.cn.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.lornemex.cn.bean.Member;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图控件：包着一个高德 2D 地图 MapView，提供移动到某点、画附近用户、画两点之间路线等功能。
 * 调用方需把 Activity/Fragment 的生命周期（onCreate/onResume/onPause/onDestroy）转给 getMapView()。
 */
public class IdoMapView extends FrameLayout {

    /** 移动到某点时使用的缩放级别 */
    private static final float DEFAULT_ZOOM = 15f;
    /**
     * Fill colours for male, female and other sexes, the VIP ring and the route line, parsed once
     * when the class loads.
     */
    private static final int COLOR_MALE = Color.parseColor("#3A8EE6");
    private static final int COLOR_FEMALE = Color.parseColor("#F0609E");
    private static final int COLOR_UNKNOWN = Color.parseColor("#8A8A8A");
    private static final int COLOR_VIP = Color.parseColor("#F5B400");
    private static final int COLOR_ROUTE = Color.parseColor("#4B3E9F");

    /**
     * Created in code and added at full size. getMapView exposes it so the host can forward
     * lifecycle calls to it.
     */
    private final MapView mapView;
    /** 附近用户的标记 */
    private final List<Marker> memberMarkers = new ArrayList<Marker>();
    /** 路线的起点、终点标记 */
    private final List<Marker> routeMarkers = new ArrayList<Marker>();
    /**
     * Holds the last route line so showRoute can remove it. It is null until the first route is
     * shown.
     */
    private Polyline routeLine;
    /**
     * Maps the key "sex|level" to a ready icon, for example "1|2". It only grows, with one entry
     * per distinct pair seen.
     */
    private final Map<String, BitmapDescriptor> iconCache = new HashMap<String, BitmapDescriptor>();

    public IdoMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapView = new MapView(context);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public MapView getMapView() {
        return mapView;
    }

    /** 把地图中心移到 latLng */
    public void moveToPoint(LatLng latLng) {
        // Sets the zoom to DEFAULT_ZOOM every time, so any zoom the user picked is replaced. The
        // move is instant, not animated.
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM));
    }

    /**
     * 用户在地图上的标记图标：按性别着色（"1" 男蓝，"2" 女粉，其他灰），
     * 等级 "2"（VIP）带金色外圈和 "V" 字。
     */
    public BitmapDescriptor getBitmapDescriptor(String sex, String level) {
        // A null sex or level becomes the text "null" in the key, so it is still cached, and
        // drawUserIcon treats it as an unknown sex or as non-VIP.
        String key = sex + "|" + level;
        BitmapDescriptor descriptor = iconCache.get(key);
        if (descriptor == null) {
            // Drawn only on a cache miss. Later markers with the same pair share this descriptor.
            descriptor = BitmapDescriptorFactory.fromBitmap(drawUserIcon(sex, level));
            iconCache.put(key, descriptor);
        }
        return descriptor;
    }

    private Bitmap drawUserIcon(String sex, String level) {
        float density = getResources().getDisplayMetrics().density;
        // A 30 dp square in pixels. At density 3 that is 90 px, giving a centre c = 45.
        int size = (int) (30 * density);
        boolean vip = "2".equals(level);
        int color = "1".equals(sex) ? COLOR_MALE : "2".equals(sex) ? COLOR_FEMALE : COLOR_UNKNOWN;

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float c = size / 2f;
        // outer ring: gold for VIP, white otherwise
        paint.setColor(vip ? COLOR_VIP : Color.WHITE);
        canvas.drawCircle(c, c, c, paint);
        paint.setColor(color);
        // The disc's radius is 3 dp smaller than the ring's. At density 3 the ring shows as a 9 px
        // band around a disc of radius 36 px.
        canvas.drawCircle(c, c, c - 3 * density, paint);
        if (vip) {
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextSize(14 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative, so subtracting half of (ascent + descent) from the centre moves
            // the baseline down just enough to centre the glyph vertically.
            canvas.drawText("V", c, c - (fm.ascent + fm.descent) / 2f, paint);
        }
        return bitmap;
    }

    /**
     * 在地图上标出这些用户（替换上一次画的），标记的 object 为对应的 Member。
     */
    public void drawMarkers(List<Member> members, AMap.OnMarkerClickListener listener) {
        AMap aMap = mapView.getMap();
        // Old member markers are removed from the map before new ones are added, so the map shows
        // only the latest list. A null list just clears them.
        for (Marker marker : memberMarkers) {
            marker.remove();
        }
        memberMarkers.clear();
        if (members != null) {
            for (Member member : members) {
                MarkerOptions options = new MarkerOptions()
                        .position(new LatLng(member.getLat(), member.getLng()))
                        .title(member.getNikename())
                        .icon(getBitmapDescriptor(member.getSex(), member.getLevel()));
                Marker marker = aMap.addMarker(options);
                // The Member is attached to the marker so the click listener can read it back with
                // getObject().
                marker.setObject(member);
                memberMarkers.add(marker);
            }
        }
        // The listener is set on the map, not on these markers. It is replaced on every call and
        // also receives clicks on route markers.
        aMap.setOnMarkerClickListener(listener);
    }

    /**
     * 显示从 start 到 end 的路线：两端各放一个标记，中间连一条直线，并让两点都在视野内。
     */
    public void showRoute(LatLng start, BitmapDescriptor startIcon, LatLng end, BitmapDescriptor endIcon) {
        final AMap aMap = mapView.getMap();
        // Clears the previous route's markers and line so only one route is shown. Member markers
        // are left untouched.
        for (Marker marker : routeMarkers) {
            marker.remove();
        }
        routeMarkers.clear();
        if (routeLine != null) {
            routeLine.remove();
        }
        routeMarkers.add(aMap.addMarker(new MarkerOptions().position(start).icon(startIcon)));
        routeMarkers.add(aMap.addMarker(new MarkerOptions().position(end).icon(endIcon)));
        float density = getResources().getDisplayMetrics().density;
        // A single straight segment between the two points, 4 dp wide. It does not follow roads.
        routeLine = aMap.addPolyline(new PolylineOptions().add(start, end)
                .color(COLOR_ROUTE).width(4 * density));

        final LatLngBounds bounds = LatLngBounds.builder().include(start).include(end).build();
        // 60 dp of padding keeps both end markers clear of the map edges.
        final int padding = (int) (60 * density);
        // the bounds need the map's size, so wait until it has been laid out
        post(new Runnable() {
            @Override
            public void run() {
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
            }
        });
    }
}

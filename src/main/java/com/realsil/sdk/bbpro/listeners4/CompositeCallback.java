/*
 * One class serves many callback interfaces, and an int mode picks the body wherever an interface
 * method branches. The JSON callback hands geo positions, line strings, points, linear rings,
 * polygons, response errors or JSON elements to a JsonWriter; modes 12 and 16 create mode 11 and
 * 15 instances of this class for their nested items. Other methods pad a view by window insets,
 * forward RefreshLayout events to two list activities, return a fixed number from a task
 * continuation, or build the Firebase installations component.
 */
package com.realsil.sdk.bbpro.listeners4;

import android.view.View;

import androidx.camera.core.internal.utils.RingBuffer;
import androidx.camera.video.internal.encoder.EncoderFactory;
import androidx.camera.video.internal.encoder.OutputConfig;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.androidnetworking.interfaces.DownloadProgressListener;
import com.azure.core.implementation.GeoObjectHelper;
import com.azure.core.models.GeoLineString;
import com.azure.core.models.GeoLineStringCollection;
import com.azure.core.models.GeoLinearRing;
import com.azure.core.models.GeoPoint;
import com.azure.core.models.GeoPointCollection;
import com.azure.core.models.GeoPolygon;
import com.azure.core.models.GeoPolygonCollection;
import com.azure.core.models.GeoPosition;
import com.azure.core.models.ResponseError;
import com.azure.json.JsonWriter;
import com.azure.json.WriteValueCallback;
import com.azure.json.models.JsonElement;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.branorel.smart.ui.activity.test.TestActivity;
import com.branorel.smart.ui.config.birthday.surprise.StarActivity;
import com.branorel.smart.ui.friends.LoverInviteListActivity;
import com.branorel.smart.ui.friends.LoverStepListActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.OnRenameListener;

/**
 * All methods read the same mode, so an instance built for one interface answers the others
 * through that method's default branch; for example mode 5 used as a RefreshLayout listener
 * reaches LoverStepListActivity.
 */
public final class CompositeCallback implements OnRefreshListener, OnLoadMoreListener, EncoderFactory, OnApplyWindowInsetsListener, ComponentFactory, Continuation, Transformer, OutputConfig, WriteValueCallback, GeoObjectHelper.GeoObjectAccessor, TransportScheduleCallback, OnRenameListener, CompressionPredicate, RingBuffer.OnRemoveCallback, DownloadProgressListener {
    // Selects which callback body runs for the shared callback methods
    public final int mode;

    public CompositeCallback(int i) {
        this.mode = i;
    }

    /**
     * Modes 12 and 16 pass the item's c field to jsonWriter.c with a mode 11 or 15 instance, whose
     * own call of this method then takes the GeoPosition or GeoLinearRing case.
     */
    @Override
    public void a(JsonWriter jsonWriter, Object obj) {
        switch (this.mode) {
            case 11:
                jsonWriter.w((GeoPosition) obj);
                return;
            case 12:
                GeoLineString geoLineString = (GeoLineString) obj;
                int i = GeoLineStringCollection.d;
                CompositeCallback compositeCallback = new CompositeCallback(11);
                jsonWriter.c(geoLineString.c, compositeCallback);
                return;
            case 14:
                GeoPoint geoPoint = (GeoPoint) obj;
                int i2 = GeoPointCollection.d;
                // Mode 14 does not use jsonWriter.w; it gives the writer to the point's c field
                // instead.
                geoPoint.c.a(jsonWriter);
                return;
            case 15:
                jsonWriter.w((GeoLinearRing) obj);
                return;
            case 16:
                GeoPolygon geoPolygon = (GeoPolygon) obj;
                int i3 = GeoPolygonCollection.d;
                CompositeCallback compositeCallback2 = new CompositeCallback(15);
                jsonWriter.c(geoPolygon.c, compositeCallback2);
                return;
            case 17:
                jsonWriter.w((ResponseError) obj);
                return;
            // Every mode not listed above, including 0 to 10 and 13, falls here and casts to
            // JsonElement.
            default:
                jsonWriter.w((JsonElement) obj);
                return;
        }
    }

    /**
     * Pads the view by the Insets that windowInsetsCompat.d returns for a fixed mask (647 in mode
     * 5, 655 otherwise), using its fields as left, top, right and bottom, and returns the insets
     * unconsumed so they still reach child views.
     */
    @Override
    public WindowInsetsCompat c(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (this.mode) {
            case 5:
                int i = StarActivity.initFlag;
                Insets d = windowInsetsCompat.d(647);
                view.setPadding(d.a_3, d.b, d.c, d.d);
                return windowInsetsCompat;
            default:
                int i2 = TestActivity.initFlag;
                Insets d2 = windowInsetsCompat.d(655);
                view.setPadding(d2.a_3, d2.b, d2.c, d2.d);
                return windowInsetsCompat;
        }
    }

    @Override
    public void d(long downloaded, long total) {
    }

    /**
     * Ignores the mode and forwards the container to FirebaseInstallationsRegistrar.a.
     */
    @Override
    public Object e(ComponentContainer componentContainer) {
        return FirebaseInstallationsRegistrar.a(componentContainer);
    }

    /**
     * Mode 0 goes to LoverInviteListActivity and every other mode to LoverStepListActivity, while
     * g uses mode 1 for the invite list, so no single mode sends both RefreshLayout callbacks to
     * LoverInviteListActivity.
     */
    @Override
    public void f(RefreshLayout refreshLayout) {
        switch (this.mode) {
            case 0:
                LoverInviteListActivity.handleRefreshLayoutOther(refreshLayout);
                return;
            default:
                LoverStepListActivity.ignoreRefreshLayoutOther(refreshLayout);
                return;
        }
    }

    @Override
    public void g(RefreshLayout refreshLayout) {
        switch (this.mode) {
            case 1:
                LoverInviteListActivity.handleRefreshLayout(refreshLayout);
                return;
            default:
                LoverStepListActivity.ignoreRefreshLayout(refreshLayout);
                return;
        }
    }

    /**
     * Ignores the task and returns a boxed Integer: 403 in mode 7, -1 in every other mode.
     */
    @Override
    public Object then(Task task) {
        switch (this.mode) {
            case 7:
                return 403;
            default:
                return -1;
        }
    }
}

/*
 * Gathers many unrelated callbacks in one class: a heart-rate response, a Picasso image loader, a
 * health-service version getter, a CameraX surface provider, Firebase component hooks, Guava
 * functions and pull-to-refresh listeners. The final kind field, set once in the constructor,
 * selects the branch taken in onRefresh, onLoadMore, create, extract and apply. The other methods
 * ignore kind. The kind values that these switches name do not overlap between methods, so each
 * value selects one explicit branch in at most one of them.
 */
package com.realsil.sdk.bbpro.callbacks2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.Surface;
import android.widget.ImageView;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.health.platform.client.impl.ipc.Client;
import androidx.health.platform.client.impl.ipc.RemoteOperation;
import androidx.health.platform.client.service.IHealthDataService;

import com.azure.core.implementation.http.HttpPipelineNextSyncPolicyHelper;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.net.MediaType;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.components.Lazy;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.inject.Deferred;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.lanriren.ble.base.communication.bigData.bean.ManualHeartRate;
import com.lanriren.ble.base.communication.bigData.resp.ILargeDataManualHeartRateResponse;
import com.branorel.smart.ui.friends.FriendStepListActivity;
import com.branorel.smart.ui.friends.FriendsInviteListActivity;
import com.branorel.smart.ui.friends.LikeFriendsListActivity;
import com.branorel.smart.ui.friends.LoverCertificateListActivity;
import com.branorel.smart.ui.mine.chat.ChatBaseActivity;
import com.realsil.sdk.bbpro.screenflash.SurfaceOutputCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;
import com.squareup.picasso.RequestCreator;
import com.stfalcon.chatkit.commons.ImageLoader;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public final class SwitchAdapter implements ILargeDataManualHeartRateResponse, ImageLoader, Function, Client.ServiceGetter, RemoteOperation, Preview.SurfaceProvider, LibraryVersionComponent.VersionExtractor, HttpPipelineNextSyncPolicyHelper.HttpPipelineNextSyncPolicyAccessor, ComponentRegistrarProcessor, Deferred.DeferredHandler, ComponentFactory, OnRefreshListener, OnLoadMoreListener {
    /**
     * This value is fixed per instance. Each switching method maps its own values to branches and
     * sends every other value to its default, or in extract to the installer lookup.
     */
    public final int kind;

    public SwitchAdapter(int i) {
        this.kind = i;
    }

    @Override // com.lanriren.ble.base.communication.bigData.resp.ILargeDataManualHeartRateResponse
    public final void manualHeart(ManualHeartRate manualHeartRate) {
    }

    @Override // androidx.camera.core.Preview.SurfaceProvider
    public final void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        // Creates a texture with name 0, sizes its buffers from the width and height read from the
        // request, and detaches it from the GL context before wrapping it in a Surface.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(surfaceRequest.b.getWidth(), surfaceRequest.b.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // The same Surface and texture are also given to a SurfaceOutputCallback, which is passed
        // to the request together with an executor from CameraXExecutors.
        surfaceRequest.a(surface, CameraXExecutors.a(), new SurfaceOutputCallback(surface, 0, surfaceTexture));
    }

    public final void loadImage(ImageView imageView, String str) {
        int i = ChatBaseActivity.IDLE;
        // Double-checked locking: the shared Picasso instance is built under the class lock only
        // if it is still unset. It is built from the context PicassoProvider holds, and a missing
        // context throws IllegalStateException instead.
        if (Picasso.k == null) {
            synchronized (Picasso.class) {
                if (Picasso.k == null) {
                    Context context = PicassoProvider.a;
                    if (context == null) {
                        throw new IllegalStateException("context == null");
                    }
                    Picasso.k = new Picasso.Builder(context).a();
                }
            }
        }
        Picasso picasso = Picasso.k;
        picasso.getClass();
        RequestCreator creator;
        // A null path still creates a request, with a null Uri. A blank or whitespace-only path
        // throws IllegalArgumentException, and any other path is parsed as a Uri.
        if (str == null) {
            creator = new RequestCreator(picasso, null);
        } else {
            if (str.trim().length() == 0) {
                throw new IllegalArgumentException("Path must not be empty.");
            }
            creator = new RequestCreator(picasso, Uri.parse(str));
        }
        creator.a(imageView);
    }

    /**
     * Casts the bound interface to IHealthDataService, so any other interface type throws
     * ClassCastException.
     */
    public final Integer getServiceVersion(IInterface iInterface) throws RemoteException {
        return ((IHealthDataService) iInterface).h();
    }

    @Override // com.google.firebase.components.ComponentRegistrarProcessor
    public final List processRegistrar(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Kinds 22, 24 and 26 go to the FriendStepListActivity, FriendsInviteListActivity and
        // LikeFriendsListActivity handlers. Any other kind goes to
        // LoverCertificateListActivity.handleRefresh.
        switch (this.kind) {
            case 22:
                FriendStepListActivity.onRefresh(refreshLayout);
                return;
            case 24:
                FriendsInviteListActivity.ignoreLoadMore(refreshLayout);
                return;
            case 26:
                LikeFriendsListActivity.ignoreRefresh(refreshLayout);
                return;
            default:
                LoverCertificateListActivity.handleRefresh(refreshLayout);
                return;
        }
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // Kinds 23, 25 and 27, each one above a refresh kind, reach the same three activities. Any
        // other kind goes to LoverCertificateListActivity.handleLoadMore.
        switch (this.kind) {
            case 23:
                FriendStepListActivity.onLoadMore(refreshLayout);
                return;
            case 25:
                FriendsInviteListActivity.ignoreRefresh(refreshLayout);
                return;
            case 27:
                LikeFriendsListActivity.ignoreLoadMore(refreshLayout);
                return;
            default:
                LoverCertificateListActivity.handleLoadMore(refreshLayout);
                return;
        }
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        // Kinds 15 to 17 return values fetched with get() from ExecutorsRegistrar fields and cast
        // to ScheduledExecutorService. Kind 18 returns the shared UiExecutor. Kinds 19, 20 and
        // every other kind return a TransportRegistrar result built from the container.
        switch (this.kind) {
            case 15:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 16:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 17:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 18:
                Lazy lazy = ExecutorsRegistrar.a;
                return UiExecutor.INSTANCE;
            case 19:
                return TransportRegistrar.c(componentContainer);
            case 20:
                return TransportRegistrar.b(componentContainer);
            default:
                return TransportRegistrar.a(componentContainer);
        }
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public final String extract(Context context) {
        Object version;
        int i = this.kind;
        // Kind 8 reports targetSdkVersion and kind 9 reports minSdkVersion as decimal strings,
        // such as "33". A missing ApplicationInfo gives an empty result.
        if (i != 8) {
            if (i != 9) {
                if (i == 10) {
                    // Features are checked in a fixed order, so a device reporting both television
                    // and watch gets "tv". A device with none of the four gets an empty result.
                    return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
                }
                // Any kind other than 8, 9 or 10 reports the installer of this app's package,
                // passed through FirebaseCommonRegistrar.a. The result is empty when the package
                // manager returns no installer.
                String packageName = context.getPackageName();
                String installerPackageName = context.getPackageManager().getInstallerPackageName(packageName);
                return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
            }
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            version = applicationInfo != null ? Integer.valueOf(applicationInfo.minSdkVersion) : "";
        } else {
            ApplicationInfo appInfo = context.getApplicationInfo();
            version = appInfo != null ? Integer.valueOf(appInfo.targetSdkVersion) : "";
        }
        return String.valueOf(version);
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        // Kind 2 turns a Map into an iterator over its keys, and kind 5 quotes a string. Every
        // other kind copies a Collection into an ImmutableMultiset. The default label sits before
        // case 5, but Java still matches case 5 first.
        switch (this.kind) {
            case 2:
                return ((Map) obj).keySet().iterator();
            default:
                return ImmutableMultiset.copyOf((Collection) obj);
            case 5:
                String str = (String) obj;
                // Strings that are empty or fail the MediaType.g.n test are wrapped in double
                // quotes. All other strings pass through unchanged.
                if (!MediaType.g.n(str) || str.isEmpty()) {
                    StringBuilder sb = new StringBuilder(str.length() + 16);
                    sb.append('\"');
                    for (int i = 0; i < str.length(); i++) {
                        char charAt = str.charAt(i);
                        // A carriage return, backslash or double quote gets a backslash in front
                        // of it. Example: a"b becomes "a\"b".
                        if (charAt == '\r' || charAt == '\\' || charAt == '\"') {
                            sb.append('\\');
                        }
                        sb.append(charAt);
                    }
                    str = sb.append('\"').toString();
                }
                return str;
        }
    }
}

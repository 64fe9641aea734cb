/*
 * apply branches on the id given at construction. Each branch casts the argument to the type it
 * expects, so a value of another type throws ClassCastException. Ids 0, 2 and 6 return null, 1
 * maps a list, 3 and 4 build surface or encoder objects, 5 returns true, and any other id tests a
 * list for Boolean.TRUE.
 */
package com.realsil.sdk.bbpro.functions;

import android.hardware.camera2.TotalCaptureResult;

import androidx.arch.core.util.Function;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Logger;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.video.internal.encoder.InvalidConfigException;
import androidx.camera.video.internal.encoder.VideoEncoderConfig;
import androidx.camera.video.internal.encoder.VideoEncoderInfoImpl;
import androidx.camera.video.internal.workaround.VideoEncoderInfoWrapper;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

// Shared function whose behaviour is selected by classId.
public final class ResultFunction implements Function {
    /**
     * The id is final, so an instance takes the same branch on every call.
     */
    public final int classId;

    public ResultFunction(int i) {
        this.classId = i;
    }

    @Override
    public final Object apply(Object obj) {
        Object result = null;
        switch (this.classId) {
            case 0: {
                List list = (List) obj;
                result = null;
                break;
            }
            case 1: {
                List list = (List) obj;
                String str = WorkSpec.x;
                if (list != null) {
                    // A null list yields null. Otherwise the new list is created from
                    // CollectionsKt.o(list) and receives a() of each element, cast to
                    // WorkSpec.WorkInfoPojo, in iteration order.
                    ArrayList arrayList = new ArrayList(CollectionsKt.o(list));
                    result = arrayList;
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        arrayList.add(((WorkSpec.WorkInfoPojo) it.next()).a());
                    }
                }
                break;
            }
            case 2: {
                List list = (List) obj;
                ImageCapture.Defaults defaults = ImageCapture.A;
                result = null;
                break;
            }
            case 3:
                // Each call builds a new DefaultSurfaceProcessor for the given DynamicRange.
                result = new DefaultSurfaceProcessor((DynamicRange) obj);
                break;
            case 4: {
                VideoEncoderConfig videoEncoderConfig = (VideoEncoderConfig) obj;
                try {
                    // If either call throws InvalidConfigException, it is logged and the result
                    // stays null, so the caller gets null instead of the exception.
                    result = VideoEncoderInfoWrapper.k(VideoEncoderInfoImpl.k(videoEncoderConfig), null);
                } catch (InvalidConfigException e) {
                    Logger.f("VideoEncoderInfoImpl", "Unable to find a VideoEncoderInfoImpl", e);
                }
                break;
            }
            case 5: {
                Void unused = (Void) obj;
                // The argument is ignored, so any input, null included, gives Boolean.TRUE.
                result = Boolean.TRUE;
                break;
            }
            case 6: {
                TotalCaptureResult captureResult = (TotalCaptureResult) obj;
                result = null;
                break;
            }
            default:
                // Any element equal to Boolean.TRUE makes this true: [false, true] gives true, and
                // an empty list gives false. A null argument throws NullPointerException.
                result = ((List) obj).contains(Boolean.TRUE);
                break;
        }
        return result;
    }
}

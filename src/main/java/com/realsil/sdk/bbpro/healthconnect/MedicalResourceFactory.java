/*
 * Static helpers that construct Android Health Connect medical-record objects: a
 * MedicalResourceId, a read-request builder with an optional data-source filter, and builders for
 * FhirResource, MedicalDataSource and MedicalResource. Each builder is returned unbuilt, so the
 * caller can set more fields and then call build(). The class is abstract and is used through its
 * static methods.
 */
package com.realsil.sdk.bbpro.healthconnect;

import android.health.connect.DeleteMedicalResourcesRequest;
import android.health.connect.GetMedicalDataSourcesRequest;
import android.health.connect.MedicalResourceId;
import android.health.connect.ReadMedicalResourcesInitialRequest;
import android.health.connect.datatypes.FhirResource;
import android.health.connect.datatypes.FhirVersion;
import android.health.connect.datatypes.MedicalDataSource;
import android.health.connect.datatypes.MedicalResource;
import android.net.Uri;

import java.util.Set;

public abstract class MedicalResourceFactory {
    public static void prepare() {}

    public static void newDeleteRequestBuilder() {
        new DeleteMedicalResourcesRequest.Builder();
    }

    public static void newGetDataSourcesBuilder() {
        new GetMedicalDataSourcesRequest.Builder();
    }

    public static void start() {}

    /**
     * The parameter order differs from the MedicalResourceId constructor, which takes the data
     * source id first and the resource type second. The swap happens here, so callers pass the
     * type first.
     */
    public static MedicalResourceId createResourceId(int resourceType, String dataSourceId, String fhirResourceId) {
        return new MedicalResourceId(dataSourceId, resourceType, fhirResourceId);
    }

    public static ReadMedicalResourcesInitialRequest.Builder newReadRequestBuilder(int resourceType) {
        // The resource type given here fixes which kind of medical resource the initial read
        // request returns.
        return new ReadMedicalResourcesInitialRequest.Builder(resourceType);
    }

    /**
     * Adds the given data source ids as a filter; the builder rejects a null set.
     */
    public static ReadMedicalResourcesInitialRequest.Builder withDataSource(ReadMedicalResourcesInitialRequest.Builder builder, Set<String> dataSourceIds) {
        return builder.addDataSourceIds(dataSourceIds);
    }

    public static FhirResource.Builder newFhirResourceBuilder(int type, String id, String data) {
        return new FhirResource.Builder(type, id, data);
    }

    public static MedicalDataSource.Builder newMedicalDataSourceBuilder(
            String id, String packageName, Uri portraitImageUri, String displayName, FhirVersion supportedFhirVersion) {
        return new MedicalDataSource.Builder(id, packageName, portraitImageUri, displayName, supportedFhirVersion);
    }

    public static MedicalResource.Builder newMedicalResourceBuilder(
            int type, String dataSourceId, FhirVersion version, FhirResource resource) {
        return new MedicalResource.Builder(type, dataSourceId, version, resource);
    }

    public static void initialize() {}

    public static void verifyDataSource(Object o) {
        // The cast is the method's only effect: a non-null argument of another type throws
        // ClassCastException, while null passes.
        MedicalDataSource dataSource = (MedicalDataSource) o;
    }

    public static void release() {}

    public static void verifyResource(Object o) {
        // Same check as verifyDataSource, but for MedicalResource.
        MedicalResource resource = (MedicalResource) o;
    }

    public static void stop() {}

    public static void reset() {}
}

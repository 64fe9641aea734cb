/*
 * Computes a value when called, choosing the work by kind. Kind 0 hands out the next alarm id from
 * the work database's preference table, kind 1 returns a new AccessToken, and any other kind
 * returns the source cast to StreamResponse.
 */
package com.realsil.sdk.bbpro.job;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;
import androidx.work.impl.utils.IdGenerator;

import com.azure.core.credential.AccessToken;
import com.azure.core.credential.BasicAuthenticationCredential;
import com.azure.core.http.rest.StreamResponse;

import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

public final class SuppliedValueTask implements Callable {

    public final int kind;
    public final Object source;

    public SuppliedValueTask(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object call() {
        Object value = this.source;
        switch (kind) {
            case 0:
                IdGenerator idGenerator = (IdGenerator) value;
                WorkDatabase workDatabase = idGenerator.a;
                // A missing preference reads as null and is treated as id 0.
                Long storedId = workDatabase.preferenceDao().a("next_alarm_manager_id");
                int nextId = 0;
                int currentId = storedId != null ? (int) storedId.longValue() : 0;
                // Wraps around to 0 once the maximum id has been handed out
                if (currentId != Integer.MAX_VALUE) {
                    nextId = currentId + 1;
                }
                // The id for next time is stored, while the current id is returned. Example:
                // stored 41 returns 41 and stores 42. Stored Integer.MAX_VALUE returns that value
                // and stores 0.
                workDatabase.preferenceDao().insertPreference(new Preference("next_alarm_manager_id", Long.valueOf((long) nextId)));
                return Integer.valueOf(currentId);
            case 1:
                ((BasicAuthenticationCredential) value).getClass();
                OffsetDateTime maxValue = OffsetDateTime.MAX;
                return new AccessToken();
            default:
                int staticValue = StreamResponse.b;
                // Throws ClassCastException when source is not a StreamResponse. Otherwise the
                // same object is returned unchanged.
                StreamResponse streamResponse = (StreamResponse) value;
                streamResponse.getClass();
                return streamResponse;
        }
    }
}

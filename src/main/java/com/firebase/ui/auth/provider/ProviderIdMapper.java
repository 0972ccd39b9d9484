package com.firebase.ui.auth.provider;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.ProviderQueryResult;

import java.util.List;

/**
 * Maps a providers query result to the id of the last provider it lists. Note that this relies
 * on the ordering of the returned providers. In the event that no providers are listed, this
 * will be null.
 */
final class ProviderIdMapper implements Continuation<ProviderQueryResult, String> {
    @Override
    public String then(Task<ProviderQueryResult> task) {
        // Map result Success to the last provider id and map Failure to null.
        if (!task.isSuccessful()) return null;
        // A null or empty list gives null; for example, [a, b, c] gives c.
        List<String> providers = task.getResult().getProviders();
        return providers != null && !providers.isEmpty()
                ? providers.get(providers.size() - 1)
                : null;
    }
}

package com.firebase.ui.auth.provider;

import com.google.firebase.auth.w;

import java.util.List;

/**
 * Maps a providers query result to the id of the last provider it lists. Note that this relies
 * on the ordering of the returned providers. In the event that no providers are listed, this
 * will be null.
 */
final class ProviderIdMapper implements b.b.a.a.d.a_2<w, String> {
    @Override
    public String a(b.b.a.a.d.f<w> task) {
        // Map result Success to the last provider id and map Failure to null.
        if (!task.c()) return null;
        // A null or empty list gives null; for example, [a, b, c] gives c.
        List<String> providers = task.b().a();
        return providers != null && !providers.isEmpty()
                ? providers.get(providers.size() - 1)
                : null;
    }
}

// Stand-in for Google Play services' Filters (not served): builds query filters.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public class Filters {
    public static Filter eq(final SearchableField field, final Object value) {
        // Checked in memory against each Metadata, whereas Google Play services applies query
        // filters in its own Drive service.
        return new Filter() {
            @Override
            public boolean matches(Metadata metadata) {
                return value.equals(field.valueOf(metadata));
            }
        };
    }

    public static Filter and(final Iterable<Filter> filters) {
        return new Filter() {
            @Override
            public boolean matches(Metadata metadata) {
                for (Filter filter : filters) {
                    if (!filter.matches(metadata)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }
}

// Stand-in for Google Play services' SearchableField (not served): the metadata fields a query
// may test.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public abstract class SearchableField {
    public static final SearchableField TITLE = new SearchableField() {
        @Override
        Object valueOf(Metadata metadata) {
            return metadata.getTitle();
        }
    };

    abstract Object valueOf(Metadata metadata);
}

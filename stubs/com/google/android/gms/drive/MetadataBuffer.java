// Stand-in for com.google.android.gms.drive.MetadataBuffer (Drive Android API, not served): the results of a query.
package com.google.android.gms.drive;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MetadataBuffer implements Iterable<Metadata>, Closeable {
    private List<Metadata> rows;

    MetadataBuffer(List<Metadata> rows) {
        this.rows = new ArrayList<>(rows);
    }

    public int getCount() {
        return rows.size();
    }

    public Metadata get(int row) {
        return rows.get(row);
    }

    @Override
    public Iterator<Metadata> iterator() {
        return rows.iterator();
    }

    public void release() {
        rows = new ArrayList<>();
    }

    @Override
    public void close() {
        release();
    }
}

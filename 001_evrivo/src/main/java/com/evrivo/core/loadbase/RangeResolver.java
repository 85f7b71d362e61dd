package com.evrivo.core.loadbase;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the ids of the chosen parts into the ranges still to load, on the storage each part uses.
 */
public final class RangeResolver {

    private final Context context;

    public RangeResolver(Context context) {
        this.context = context;
    }

    /**
     * Unknown ids are skipped. An installed part counts as fully loaded; otherwise the bytes
     * already loaded are the length of its load file, 0 when there is none.
     */
    public List<FileRange> resolve(ArrayList ids) {
        List<FileRange> ranges = new ArrayList<FileRange>(ids.size());
        for (PartInfo part : (List<PartInfo>) DownloadPartList.getInstance(context).getParts()) {
            if (!ids.contains(part.id)) {
                continue;
            }
            String path = DownloadPartList.getPartPath(context, part, part.format);
            FileRange range = new FileRange();
            range.url = part.url;
            range.path = path + PartInfo.LOAD_ENDING;
            range.size = part.size;
            range.downloaded = new File(path).exists() ? part.size : DownloadUtils.getFileSize(range.path);
            ranges.add(range);
        }
        return ranges;
    }
}

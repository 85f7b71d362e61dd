/*
 * Process-wide registry of the downloadable parts: two word parts and two sound parts, each
 * described entirely by string resources. The first getInstance call builds the list from its
 * context, and later calls return the same instance whatever context they pass. Callers filter the
 * list by type, skipping excluded parts, to find or size what to download. getPartPath and
 * buildPath turn a part into a file path under the base directory for its storage setting.
 */
package com.evrivo.core.loadbase;

import android.content.Context;

import com.evrivo.core.AppSettings;
import com.evrivo.core.EngineLoader;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DownloadPartList {

    private static DownloadPartList instance;
    private Context context;
    private List parts;

    private DownloadPartList(Context context) {
        this.context = context;
        if (parts == null) {
            parts = new ArrayList<PartInfo>(6);
            // The parts are added in a fixed order: word part 1, word part 2, sound part 1, sound
            // part 2. getParts returns them in that order.
            parts.add(createPart(
                    R.string.shdd_id_dictionary_part1,
                    R.string.shdd_url_dictionary1,
                    R.string.shdd_id_dictionary_size1,
                    R.string.shdd_id_dictionary_version1,
                    PartType.WORDS,
                    PartFormat.SDC,
                    -1));

            parts.add(createPart(
                    R.string.shdd_id_dictionary_part2,
                    R.string.shdd_url_dictionary2,
                    R.string.shdd_id_dictionary_size2,
                    R.string.shdd_id_dictionary_version2,
                    PartType.WORDS,
                    PartFormat.SDC,
                    -1));

            parts.add(createPart(
                    R.string.shdd_id_sound_part1,
                    R.string.shdd_url_sound1,
                    R.string.shdd_id_sound_size1,
                    R.string.shdd_id_sound_version1,
                    PartType.SOUND,
                    "sdc".equals(this.context.getString(R.string.shdd_sound_format1)) ? PartFormat.SDC : PartFormat.PRC,
                    R.string.shdd_sound_language1));

            parts.add(createPart(
                    R.string.shdd_id_sound_part2,
                    R.string.shdd_url_sound2,
                    R.string.shdd_id_sound_size2,
                    R.string.shdd_id_sound_version2,
                    PartType.SOUND,
                    "sdc".equals(this.context.getString(R.string.shdd_sound_format2)) ? PartFormat.SDC : PartFormat.PRC,
                    R.string.shdd_sound_language2));
        }
    }

    public static DownloadPartList getInstance(Context context) {
        if (instance == null)
            instance = new DownloadPartList(context);
        return instance;
    }

    /**
     * All fields come from resources, and a languageId of -1 leaves language unset, as for both
     * word parts. The size resource must hold a decimal number, or Long.valueOf throws
     * NumberFormatException and the instance is never built.
     */
    private PartInfo createPart(int id, int urlId, int sizeId, int versionId, PartType partType, PartFormat partFormat, int languageId) {
        PartInfo part = new PartInfo();
        part.id = getString(id);
        // The title is the part id followed directly by the format's string form.
        part.title = part.id + partFormat;
        part.url = getString(urlId);
        part.size = Long.valueOf(getString(sizeId));
        part.version = getString(versionId);
        part.format = partFormat;
        part.type = partType;
        if (languageId != -1)
            part.language = getString(languageId);
        return part;
    }

    private String getString(int id) {
        return context.getString(id);
    }

    public static String getPartPath(Context context, PartInfo partInfo, PartFormat format) {
        // Storage stays at 2 for any other part type. Word parts follow the global base setting,
        // and sound parts follow their own setting.
        int storage = 2;
        switch (partInfo.type) {
            case WORDS:
                storage = AppSettings.getStorageBase();
                break;
            case SOUND:
                storage = partInfo.getStorage(context);
                break;
        }
        return buildPath(context, partInfo.id, format, storage);

    }

    public static String buildPath(Context context, String partId, PartFormat format, int storage) {
        String base = EngineLoader.getBasePath(context, storage);
        final StringBuilder path = new StringBuilder();
        // The path is the base, a slash, the part id, then the format's string form with no
        // separator. Example: base "/b", id "w1" and a format printing "F" give "/b/w1F".
        path.append(base).append("/").append(partId).append(format.toString());
        return path.toString();
    }

    public final List getParts() {
        return parts;
    }

    public final List getPartsOfType(PartType type) {
        List list = new ArrayList<PartInfo>(2);
        for (Iterator iterator = parts.iterator(); iterator.hasNext(); ) {
            PartInfo part = (PartInfo) iterator.next();
            // Excluded parts are skipped. The result is a new list, so callers can change it
            // without altering the registry.
            if (part.isExcluded() || part.type != type)
                continue;
            list.add(part);
        }

        return list;
    }

    public final long getTotalSize(PartType partType) {
        long total = 0;
        for (Iterator iterator = parts.iterator(); iterator.hasNext(); ) {
            PartInfo part = (PartInfo) iterator.next();
            // Sums the resource-declared sizes of the non-excluded parts of one type. Example:
            // word parts of 300 and 200 bytes give 500, or 300 when the second is excluded.
            if (!part.isExcluded() && part.type == partType)
                total += part.size;
        }
        return total;
    }
}
